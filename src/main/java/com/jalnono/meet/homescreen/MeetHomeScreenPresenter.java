/*
 * Requests runtime permissions for the pre-join screen. OnViewCreated first has the view set up
 * its action bar, then checks camera, microphone and internet permissions. If any of them is
 * missing, one request covers all three. The single-permission overload serves button taps. Both
 * methods use request code 0, the only code the activity's result handler acts on.
 */
package com.jalnono.meet.homescreen;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class MeetHomeScreenPresenter {

    private MeetHomeScreenView view;
    private Activity activity;


    public MeetHomeScreenPresenter(Activity activity, MeetHomeScreenView view) {
        this.view = view;
        this.activity = activity;
    }

    public void OnViewCreated() {
        view.setUpActionBar();
        checkForPermissions();
    }

    public void checkForPermissions() {

        final List<String> permissionsList = new ArrayList<>();

        // Each flag is true when the permission is not yet granted.
        boolean addCamera = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
        boolean addAudio = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED;
        boolean addInternet = ContextCompat.checkSelfPermission(activity, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED;

        if (addCamera) {
            permissionsList.add(Manifest.permission.CAMERA);
        }
        if (addAudio) {
            permissionsList.add(Manifest.permission.RECORD_AUDIO);
        }
        if (addInternet) {
            permissionsList.add(Manifest.permission.INTERNET);
        }

        String[] permisionList = new String[permissionsList.size()];
        int index = 0;
        for (String a : permissionsList){
            permisionList[index] = a;
            index++;
        }

        // When any permission is missing, all meeting permissions are requested together
        if (addCamera | addAudio | addInternet) {
            // The order here is audio, camera, internet. The result arrays come back in the order
            // requested, and the activity matches them by name, not by position.
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA,
                    Manifest.permission.INTERNET
            }, 0);
        }
    }


    /**
     * Requests just the one permission a tapped button needs, with the same request code 0.
     */
    public void checkForPermissions(String permission) {
        ActivityCompat.requestPermissions(activity, new String[]{
                permission
        }, 0);
    }
}
