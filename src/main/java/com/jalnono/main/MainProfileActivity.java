/*
 * Shows the profile fragment for the event id passed in the intent, with the banner views hidden,
 * and opens the main menu on back.
 */
package com.jalnono.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.ecfirebase.FirebaseResourceIds;
import com.jalnono.main.navigation.StartupRouter;

public class MainProfileActivity extends BaseActivity {

    private String eventId;
    private RelativeLayout bannerLayout;
    private ImageView bannerImage;


    private void hideBanner(){

        bannerImage = findViewById(ViewIds2.banner_image);
        bannerLayout = findViewById(ViewIds2.banner_layout);
        LinearLayout questionare = findViewById(FirebaseResourceIds.questionnaire_layout);

        // Either banner view may be absent from the layout, hence the null checks.
        if(bannerImage!=null)
            bannerImage.setVisibility(View.GONE);

        if(bannerLayout!=null)
            bannerLayout.setVisibility(View.GONE);

    }

    @Override
    public void onBackPressed() {

        // The main menu is opened before the default back handling runs.
        StartupRouter.getInstance().openMainMenuActivity(this);

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(LayoutIds.activity_main_profile);
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            eventId = extras.getString("eventId");
        }

        // Called even when the intent has no extras, in which case eventId is null.
        setActionBarStyle(eventId,this);

        hideBanner();

        StartupRouter.getInstance().openMyProfileFragment(getSupportFragmentManager(),eventId);

    }

}
