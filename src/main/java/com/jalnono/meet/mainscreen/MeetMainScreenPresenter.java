/*
 * Owns the video session behind the meeting screen. starConnection gets a VideoSessionManager from
 * the MeetingSessionStarter, registers this presenter as its subscriber listener, and reapplies
 * the stored videoEnabled and audioEnabled flags. The activity writes those flags and calls the
 * update methods; each update does nothing until a connection exists. The presenter also wraps the
 * publisher view in a labelled card and reports the subscriber count for layout. It requests
 * permissions with code 0, the same way the home presenter does.
 */
package com.jalnono.meet.mainscreen;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.database.EventActualDao;
import com.jalnono.eccore.manager.VideoSessionManager;
import com.jalnono.eccore.callbacks.EmptyTag;
import com.jalnono.eccore.tasks.meeting.MeetingSessionStarter;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;

import java.util.ArrayList;
import java.util.List;

public class MeetMainScreenPresenter implements EmptyTag {

    /**
     * Null until starConnection. endConnection only disconnects it and keeps the reference, so
     * later calls still reach the same object.
     */
    public VideoSessionManager connection;
    public boolean videoEnabled = false;
    /**
     * Defaults to false like videoEnabled, so a session started before any state is drawn begins
     * with audio off.
     */
    public boolean audioEnabled;
    private MeetingSessionStarter sessionFactory;
    private MeetMainScreenView view;
    private Activity activity;

    public MeetMainScreenPresenter(Activity activity, MeetMainScreenView view, MeetingSessionStarter factory) {
        this.activity = activity;
        this.view = view;
        sessionFactory = factory;
    }

    /**
     * Looks up the resource id at the given index of the LayoutIds.firstLayout typed array,
     * returning 0 when that entry has none. The array is recycled right away because TypedArray
     * instances are pooled.
     */
    private int getResIdForTextrIndex(int index) {
        final TypedArray ta = activity.getResources().obtainTypedArray(LayoutIds.firstLayout);
        final int resourceId = ta.getResourceId(index, 0);
        ta.recycle();
        return resourceId;
    }

    /**
     * Builds a CardView that holds the given view with a name label gravity-aligned to the bottom,
     * backed by the event's primary color.
     */
    private CardView getStyledView(String textName, View view, final int viewPos, String tag, boolean hasApperanceText, boolean verticalOffset) {

        TextView tv = new TextView(activity);
        tv.setText(textName);
        tv.setTextColor(Color.WHITE);

        int primaryColor = ColorManager.getInstance().getPrimaryColor(EventActualDao.getInstance(activity).getEventActual());
        tv.setBackgroundColor(primaryColor);

        FrameLayout.LayoutParams lpText = new FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
        lpText.gravity = Gravity.BOTTOM;
        tv.setLayoutParams(lpText);
        tv.setPadding(AppUtils.convertPxToDp(activity,20), AppUtils.convertPxToDp(activity,25), AppUtils.convertPxToDp(activity,20), AppUtils.convertPxToDp(activity,25));

        CardView cvroot = new CardView(activity);
        // A View may have only one parent, and Android throws if a view that still has one is
        // added elsewhere, so both children are detached first.
        ViewGroup vg = (ViewGroup) view.getParent();
        if (vg != null) {
            vg.removeView(view);
        }
        vg = (ViewGroup) tv.getParent();
        if (vg != null) {
            vg.removeView(tv);
        }
        cvroot.setBackgroundColor(Color.TRANSPARENT);
        cvroot.addView(view);
        cvroot.addView(tv);
        // Position -1 gives the publisher id; any other position gives an id from the typed array.
        cvroot.setId(getIdForView(viewPos));
        cvroot.setTag(tag);
        cvroot.setRadius((float) 50.0);
        return cvroot;


    }

    public void OnViewCreated() {
        view.setUpActionBar();
        checkForPermissions();
    }

    public void calculateLayout() {
        // Without a session there are no subscribers to count, so the layout is sized for 0.
        if (connection == null) {
            view.recalculateLayout(0);
            return;
        }

        int number = connection.getSuscribersOnConnection();
        view.recalculateLayout(number);
    }

    public void checkForPermissions() {

        final List<String> permissionsList = new ArrayList<>();

        // Each flag is true when the permission is not yet granted; the result is handled by the
        // activity's code-0 branch.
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
            // The result arrives in MeetMainScreenActivity.onRequestPermissionsResult, which
            // matches entries by name.
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA,
                    Manifest.permission.INTERNET
            }, 0);
        }
    }


    public void checkForPermissions(String permission) {
        // Used by button taps when their single permission is missing.
        ActivityCompat.requestPermissions(activity, new String[]{
                permission
        }, 0);
    }

    public void endConnection() {
        // A no-op before the first start.
        if(connection == null) return;
        connection.disconnectSession();
    }

    /**
     * For example, pos 2 returns the resource id stored at the third entry of firstLayout, and -1
     * returns the publisher view id.
     */
    public int getIdForView(int pos) {
        if (pos == -1) {
            return ViewIds2.publisherViewId;
        } else {
            return getResIdForTextrIndex(pos);
        }
    }

    public CardView getPublisherStyledView(String text, View pubView) {
        // The publisher card uses position -1, so it gets the publisher view id, and an empty tag.
        return getStyledView(text,pubView,-1,"",false,false);
    }

    public void starConnection() {
        // Each call creates a new session through the starter. The stored flags are then reapplied
        // so toggles changed while disconnected take effect.
        connection = sessionFactory.execute();
        connection.setVideoSuscriberListener(this);

        updateVideoFromConnection(videoEnabled);
        updateAudioFromConnection(audioEnabled);

    }

    public void updateAudioFromConnection(boolean flag) {
        // Before starConnection the flag is only kept in audioEnabled, which the caller sets
        // beforehand.
        if (connection != null) {
            connection.setAudioOnPublisher(flag);
        }
    }

    public void updateVideoFromConnection(boolean flag) {
        // Before starConnection the flag is only kept in videoEnabled and applied when the session
        // starts.
        if (connection != null) {
            connection.setVideoVisibility(flag);
        }
    }
}
