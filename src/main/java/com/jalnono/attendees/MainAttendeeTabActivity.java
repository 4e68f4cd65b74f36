/*
 * Screen that hosts the attendee list for one event, with the event id taken from the launching
 * intent. onCreate styles the status and action bars for that event, hides banner views, and has
 * StartupRouter place the attendees fragment. It then starts attendee-related requests through
 * AttendeeRequestHandler and records an analytics screen. Activity results are forwarded to every
 * attached fragment. Each time the screen stops, a stored filter flag is reset.
 */
package com.jalnono.attendees;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.jalnono.ecfirebase.FirebaseResourceIds;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.requests.AttendeeRequestHandler;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;

public class MainAttendeeTabActivity extends BaseActivity {

    private String eventId;
    private RelativeLayout bannerLayout;
    private ImageView bannerImage;

    /**
     * Looks the views up by id and hides each one only when it exists, so layouts without them do
     * not fail. The third lookup is not used further.
     */
    private void hideBanner() {
        bannerImage = findViewById(ViewIds2.L);
        bannerLayout = findViewById(ViewIds2.B4);
        LinearLayout infoEventBanner = findViewById(FirebaseResourceIds.R);
        if (bannerImage != null) {
            bannerImage.setVisibility(View.GONE);
        }
        if (bannerLayout != null) {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       // Passes the result to every fragment from the support fragment manager, so whichever
       // fragment started the request gets it before the activity's own handling.
       for(Fragment fragment : getSupportFragmentManager().getFragments()){
           fragment.onActivityResult(requestCode, resultCode, data);
       }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(LayoutIds.l);
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, eventId stays null and that null is passed to every later call.
            this.eventId = extras.getString("eventId");
        }


        AppUtils.setStatusBarCustomColor(this, eventId);
        setActionBarStyle(this.eventId, this);
        hideBanner();
        // The attendees fragment is added only after the bars are styled and the banner is hidden.
        StartupRouter.getInstance().openAttendeesFragment(getSupportFragmentManager(), this.eventId, false, 0);

        AttendeeRequestHandler.handleRequestAttendeeQuestions(this, this.eventId, new BaseResponseListener() {
            @Override
            public void onResponse(Object responseObj, int screenEvent) {

            }

            @Override
            public void onError(String errorType) {

            }
        });

        AttendeeRequestHandler.handleRequestAttendeeQuestionsResponse(this, this.eventId, new BaseResponseListener() {
            @Override
            public void onResponse(Object responseObj, int screenEvent) {

            }

            @Override
            public void onError(String errorType) {

            }
        });
        AttendeeRequestHandler.handleRequestAttendeeHightlighted(this, this.eventId, new BaseResponseListener() {
            @Override
            public void onResponse(Object responseObj, int screenEvent) {

            }

            @Override
            public void onError(String errorType) {

            }
        });
        AttendeeRequestHandler.handleRequestAttendeeHightlighted(this, this.eventId, new BaseResponseListener() {
            @Override
            public void onResponse(Object responseObj, int screenEvent) {


            }

            @Override
            public void onError(String errorType) {

            }
        });

        setFirebaseAnalitycs(this.eventId, "");
    }

    @Override
    protected void onStop() {

        // Writes Boolean.FALSE under "filteratttende" every time the activity stops, before
        // super.onStop runs.
        PreferencesUtils.put("filteratttende", Boolean.FALSE, this);

        super.onStop();
    }

}
