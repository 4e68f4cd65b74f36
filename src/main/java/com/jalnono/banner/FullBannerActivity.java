/*
 * Full-screen banner that shows an image for a set time and then moves on. onResume hides the
 * title and action bar and loads the banner named by the "banner" extra. It displays the image
 * with Picasso and schedules a task after the banner's preview time. The task opens the next
 * screen according to "eventType", returns RESULT_OK with that type and finishes. onPause drops
 * the pending task, so leaving cancels the hand-off, and a later resume schedules it again with
 * the full delay.
 */
package com.jalnono.banner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.navigation.StartupRouter;

public class FullBannerActivity  extends BaseActivity implements BaseResponseListener{

    public androidx.appcompat.app.AppCompatActivity activity;

    /**
     * Created with the activity on the main thread, so the delayed task runs on the UI thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, so this must stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityFullBanner);
    }

    @Override
    protected void onResume() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        ImageView imageView = findViewById(ViewIds2.bannerImage);
        Bundle b = getIntent().getExtras();
        // Kept in a field so the delayed task can hand the activity to the router.
        activity = this;
        if (b != null) {
            String bannerId = b.getString("banner");
            Banner bannerObj = BannerDao.getInstance(this).getBannerById(bannerId);
            final int eventType = b.getInt("eventType");
            final String eventId = b.getString("eventId");
            Picasso.with(getApplicationContext()).load(bannerObj.getImagePath()).into(imageView);
            Long TimeBanner = bannerObj.getTimePreviewLong();

            // A preview time of 0 falls back to one second; for example, 3000 waits 3000 ms and 0
            // waits 1000 ms.
            Long timerView = (TimeBanner != 0) ? TimeBanner : (Long) 1000L;

            // Opens the next screen once the banner has been shown
            handler.postDelayed(new Runnable() {

                @Override
                    public void run() {
                    // Type 1 opens the main screen with login, types 2 and 3 open the main menu.
                    // Any other value, including 0 when the extra is absent, routes nowhere and
                    // only returns the result.
                    if(eventType == 1){
                        StartupRouter.getInstance().openMainActivityAndLogin(activity);
                    }else if(eventType == 2 ||eventType == 3 ){
                        StartupRouter.getInstance().openMainMenuActivity(activity);
                    }
                    // Reuses the launching intent as the result, so its original extras go back to
                    // the caller along with eventType.
                    Intent returnIntent = getIntent();
                    returnIntent.putExtra("eventType",eventType);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            }, timerView);

        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Null removes every pending task on this handler, so the banner cannot finish or route
        // while paused.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public void onResponse(Object result, int code) {

    }

    @Override
    public void onError(String error) {

    }
}
