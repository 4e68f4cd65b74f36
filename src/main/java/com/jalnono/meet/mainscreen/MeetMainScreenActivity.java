/*
 * In-meeting screen with audio, camera and end-call buttons and a publisher layout. onCreate reads
 * the toggles from the extras, builds the presenter around a MeetingSessionStarter, starts the
 * connection and then draws the buttons. audioState and cameraState draw the effective state,
 * which is permission AND toggle. They also store that state in the presenter and push it to the
 * live session. onPause ends the connection and onResume restarts it. End-call and back both
 * return to the home screen with the current toggles.
 */
package com.jalnono.meet.mainscreen;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleObserver;

import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.customviews.CustomConstraintLayout;
import com.jalnono.eccore.customviews.CustomImageButton;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.tasks.meeting.MeetingSessionStarter;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.bindings.ControlsBinding;
import com.jalnono.main.navigation.StartupRouter;

public class MeetMainScreenActivity extends BaseActivity implements
        LifecycleObserver,
        MeetMainScreenView {

    private MeetMainScreenPresenter presenter;

    private CustomImageButton audioButton;
    private CustomImageButton cameraButton;
    private CustomImageButton endCallButton;
    private ControlsBinding binding;
    private CustomConstraintLayout publisherLayout;
    /**
     * Set to this in onCreate and used only as the Context for the audio permission check.
     */
    private MeetMainScreenActivity activity10;
    private boolean hasCameraPermission = false;
    private boolean hasAudioPermission = false;
    private boolean cameraOn = false;
    private boolean audioOn = false;
    /**
     * onResume also runs right after onCreate, which has already started the connection. This flag
     * limits the restart to resumes that follow an onPause, so no second session is started.
     */
    private boolean connectionEnded = false;

    /**
     * Besides drawing, stores the effective flag in presenter.audioEnabled so that a later
     * starConnection reapplies it. It then pushes the flag to the connection, which does nothing
     * while there is no connection.
     */
    private void audioState() {
        if (hasAudioPermission && audioOn) {
            audioButton.setImageDrawable(getResources().getDrawable(DrawableIds.audioOnIcon));
            audioButton.setBackground(getResources().getDrawable(DrawableIds.selectedBackground));
        } else {
            audioButton.setImageDrawable(getResources().getDrawable(DrawableIds.audioOffIcon));
            audioButton.setBackground(getResources().getDrawable(DrawableIds.defaultBackground));
        }
        presenter.audioEnabled = hasAudioPermission && audioOn;
        presenter.updateAudioFromConnection(hasAudioPermission && audioOn);
    }

    /**
     * Unlike the home screen, this does no initial drawing; onCreate calls the init methods after
     * the connection has started.
     */
    private void bindingViews() {
        cameraButton = binding.cameraButton;
        audioButton = binding.audioButton;
        endCallButton = binding.endCallButton;
        publisherLayout = binding.publisherLayout;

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
        endCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disconnects before routing. The toggles go back to the home screen, which reads
                // them from the "camara" and "audio" extras.
                presenter.endConnection();
                StartupRouter.getInstance().openActivityAndHomeActivity(view.getContext(), cameraOn, audioOn);
                MeetMainScreenActivity.this.finish();
            }
        });
    }

    private void cameraState() {

        if (hasCameraPermission && cameraOn) {
            cameraButton.setImageDrawable(getResources().getDrawable(DrawableIds.cameraOnIcon));
            cameraButton.setBackground(getResources().getDrawable(DrawableIds.selectedBackground));
        } else {
            cameraButton.setImageDrawable(getResources().getDrawable(DrawableIds.cameraOffIcon));
            cameraButton.setBackground(getResources().getDrawable(DrawableIds.defaultBackground));
        }
        // Stored so that starConnection can reapply video visibility to a freshly created session
        // after a pause.
        presenter.videoEnabled = hasCameraPermission && cameraOn;
        presenter.updateVideoFromConnection(hasCameraPermission && cameraOn);
    }

    private void initAudioButton() {
        audioState();
    }

    private void initCameraButton() {

        cameraState();
    }

    private void initUserView() {
        // The starting tile shows the user's first name in the video-off style, in white.
        publisherLayout.refreshPublisherVideoOff(UserDao.getInstance(this).getUser().getFirst_name(),false,false, Color.WHITE);
    }

    public void onAudioClick() {
        if (hasAudioPermission) {
            audioOn = !audioOn;
            audioState();
        } else {
            presenter.checkForPermissions(android.Manifest.permission.RECORD_AUDIO);
        }
    }

    @Override
    public void onBackPressed() {
        // Opens the home screen before the default handling finishes this activity. The session is
        // then ended by onPause, which runs as the activity goes away.
        StartupRouter.getInstance().openActivityAndHomeActivity(this, cameraOn, audioOn);
        super.onBackPressed();
    }

    /**
     * Camera changes also rebuild the publisher tile, because it switches between the live video
     * and the name-only view.
     */
    public void onCameraClick() {
        if (hasCameraPermission) {
            cameraOn = !cameraOn;
            cameraState();
            updatePublisher();
        } else {
            presenter.checkForPermissions(Manifest.permission.CAMERA);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutIds.mainScreen);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cameraOn = bundle.getBoolean("camara");
            audioOn = bundle.getBoolean("audio");
        }

        MeetingSessionStarter fact = new MeetingSessionStarter(this, this);
        // The presenter must exist before any permission or state method runs, since cameraState
        // and audioState write to it.
        presenter = new MeetMainScreenPresenter(this, this, fact);

        presenter.checkForPermissions();

        activity10 = this;
        // requestPermissions is asynchronous, so these flags reflect the grants at creation time;
        // later grants arrive through onRequestPermissionsResult.
        hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        hasAudioPermission = ContextCompat.checkSelfPermission(activity10, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

        presenter.OnViewCreated();
        // Buttons are bound before the init calls that draw them, and the connection is started
        // first so the first cameraState and audioState reach a live session.
        bindingViews();
        presenter.starConnection();
        initCameraButton();
        initAudioButton();
        initUserView();
    }

    @Override
    protected void onPause() {
        // Safe to call before any connection exists, because endConnection returns early on null.
        presenter.endConnection();
        connectionEnded = true;

        super.onPause();
    }

    public void onPublisherViewReady(View v) {
        // Rebuilds the publisher tile once the session's publisher view exists.
        updatePublisher();
    }

    @Override
    public void onPublisherViewRemoved(View v) {
        publisherLayout.removeView(v);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Same handling as the home screen. Redrawing here also pushes the new effective state to
        // the session.
        if ((requestCode == 0) && (grantResults.length > 0)) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.CAMERA)) {
                    hasCameraPermission = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    cameraState();
                }
                if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                    hasAudioPermission = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    audioState();
                }
            }
        }
    }

    /**
     * Restarts the connection ended in onPause, then reapplies the camera state and pushes
     * videoEnabled to the session again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (connectionEnded) {
            connectionEnded = false;
            presenter.starConnection();
        }
        cameraState();
    }

    @Override
    public void recalculateLayout(int number) {
        // Lays out the subscriber and publisher views for the given subscriber count.
        publisherLayout.recalculateLayout(ViewIds2.subscriberLayoutId, ViewIds2.publisherViewId, number);
    }

    @Override
    public void setUpActionBar() {
        hideActionbar(true);
    }

    /**
     * The camera-on branch reads presenter.connection without a null check, so it needs a started
     * connection. The branch uses the raw cameraOn toggle, not the permission. The layout is
     * recalculated afterwards, with a count of 0 when there is no connection.
     */
    public void updatePublisher() {
        if (cameraOn) {
            View pub = presenter.connection.getPublisherView();
            CardView view = presenter.getPublisherStyledView(UserDao.getInstance(this).getUser().getFirst_name(),pub);
            publisherLayout.refreshPublisherVideoOn(view,Color.WHITE);
        } else {
            publisherLayout.refreshPublisherVideoOff(UserDao.getInstance(this).getUser().getFirst_name(),false,false,Color.WHITE);
        }
        presenter.calculateLayout();
    }
}
