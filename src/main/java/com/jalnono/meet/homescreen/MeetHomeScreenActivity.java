/*
 * Pre-join screen where the user turns camera and microphone on or off before entering a meeting.
 * onCreate reads the granted permissions and the starting toggles from the intent extras, then
 * binds the buttons and draws them. A button shows as on only when both its permission and its
 * toggle are true. Permission requests go through the presenter with request code 0, and their
 * results return to onRequestPermissionsResult, which updates the flags and redraws. Join hands
 * the raw toggles to the router and closes this screen.
 */
package com.jalnono.meet.homescreen;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleObserver;

import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CustomButtom;
import com.jalnono.eccore.customviews.CustomImageButton;
import com.jalnono.eccore.database.EventActualDao;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.bindings.HomeScreenBinding;
import com.jalnono.main.navigation.StartupRouter;

public class MeetHomeScreenActivity extends BaseActivity implements
        MeetHomeScreenView, LifecycleObserver {

    private CustomButtom joinButton;
    private MeetHomeScreenPresenter presenter;
    private CustomImageButton audioButton;
    private CustomImageButton cameraButton;
    private HomeScreenBinding binding;
    /**
     * The permission flags are set in onCreate and refreshed by permission results; the on/off
     * toggles come from the intent extras and from button taps.
     */
    private boolean hasCameraPermission = false;
    private boolean hasAudioPermission = false;
    private boolean cameraOn = false;
    private boolean audioOn = false;

    /**
     * The drawn state is the AND of permission and toggle. For example, audioOn true without
     * permission shows the off icon, but audioOn itself stays true.
     */
    private void audioState(){
        if(hasAudioPermission && audioOn){
            audioButton.setImageDrawable(getResources().getDrawable(DrawableIds.audioOnIcon));
            audioButton.setBackground(getResources().getDrawable(DrawableIds.selectedBackground));
        }else{
            audioButton.setImageDrawable(getResources().getDrawable(DrawableIds.audioOffIcon));
            audioButton.setBackground(getResources().getDrawable(DrawableIds.defaultBackground));
        }
    }

    /**
     * Must run after binding is set in onCreate. The init calls draw the first state from the
     * flags that onCreate has already filled in.
     */
    private void bindingViews() {
        audioButton = binding.audioButton;
        cameraButton = binding.cameraButton;
        joinButton = binding.joinButton;

        initCameraButton();
        initAudioButton();
        initJoinMeet();

        audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAudioClick();
            }
        });
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCameraClick();
            }
        });

        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the toggles as they are, not ANDed with permission, so a toggle drawn as
                // off for lack of permission can still reach the meeting as true.
                StartupRouter.getInstance().openActivityAndMeetActivity(view.getContext(), cameraOn, audioOn);
                MeetHomeScreenActivity.this.finish();
            }
        });
    }

    private void cameraState(){
        if(hasCameraPermission && cameraOn){
            cameraButton.setImageDrawable(getResources().getDrawable(DrawableIds.cameraOnIcon));
            cameraButton.setBackground(getResources().getDrawable(DrawableIds.selectedBackground));
        }else{
            cameraButton.setImageDrawable(getResources().getDrawable(DrawableIds.cameraOffIcon));
            cameraButton.setBackground(getResources().getDrawable(DrawableIds.defaultBackground));
        }
    }

    private void initAudioButton(){
        audioState();
    }

    private void initCameraButton(){
        cameraState();
    }

    private void initJoinMeet() {
        // The join button takes the primary color of the current event's id and white text.
        joinButton.setBackgroundColor(ColorManager.getInstance().getPrimaryColor(EventActualDao.getInstance(this).getEventId()));
        joinButton.setTextColor(android.graphics.Color.WHITE);
    }

    /**
     * With permission, flips the toggle and redraws. Without it, only RECORD_AUDIO is requested
     * and the toggle is left unchanged until the result arrives.
     */
    public void onAudioClick() {
        if (hasAudioPermission){
            audioOn = !audioOn;
            audioState();
        } else {
            presenter.checkForPermissions(android.Manifest.permission.RECORD_AUDIO);
        }
    }

    public void onCameraClick() {
        if (hasCameraPermission){
            cameraOn = !cameraOn;
            cameraState();
        } else {
            presenter.checkForPermissions(android.Manifest.permission.CAMERA);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutIds.homeScreen);
        // The presenter is created before bindingViews because the click handlers call it.
        binding.setPresenter(presenter = new MeetHomeScreenPresenter(this, this));

        // Read before bindingViews so the first drawing of the buttons reflects the current
        // grants.
        hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        hasAudioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The keys are "camara" and "audio". Bundle.getBoolean returns false for a missing
            // key, so both toggles default to off.
            cameraOn = bundle.getBoolean("camara");
            audioOn = bundle.getBoolean("audio");
        }

        bindingViews();
        // Hides the action bar and asks for any missing meeting permissions.
        presenter.OnViewCreated();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 0 is handled, and both presenter request methods use it. An empty
        // result array, as when the request is cancelled, is skipped. INTERNET results match
        // neither branch and are ignored.
        if ((requestCode == 0) && (grantResults.length > 0)) {
            for (int i = 0; i < permissions.length; i++) {
                if(permissions[i].equals(Manifest.permission.CAMERA)){
                    hasCameraPermission = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    cameraState();
                }
                if(permissions[i].equals(Manifest.permission.RECORD_AUDIO)){
                    hasAudioPermission = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    audioState();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void setUpActionBar() {
        hideActionbar(true);
    }
}
