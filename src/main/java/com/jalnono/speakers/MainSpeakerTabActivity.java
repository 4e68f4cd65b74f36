/*
 * Hosts the speakers screen for one event. onCreate reads "eventId" from the launching intent's
 * extras and uses it to style the status and action bars and to open the speakers fragment. It
 * then starts BannerController on the root layout. A receiver registered for "com.jalnono.banner"
 * broadcasts swaps the banner image, and onDestroy unregisters it.
 */
package com.jalnono.speakers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.manager.BannerController;
import com.jalnono.eccore.model.Banner;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;

public class MainSpeakerTabActivity extends BaseActivity {


	private String eventId;
	private ImageView bannerView;
	private RelativeLayout rootLayout;
	private BroadcastReceiver bannerReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			updateUI(intent);
		}
	};

	/**
	 * Looks up the banner whose id comes in the "banner" extra; when BannerDao returns null, the
	 * current image stays as it is.
	 */
	private void updateUI(Intent intent){
		String bannerId = intent.getStringExtra("banner");
		Banner banner = BannerDao.getInstance(this).getBannerById(bannerId);
		if(banner!=null){
			AppUtils.uploadColoredbanner(this,bannerView,banner.getImagePath());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(LayoutIds.l);
		super.onCreate(savedInstanceState);

		Bundle b = getIntent().getExtras();
		// Without extras, eventId stays null and is passed along as null to the styling and
		// routing calls below.
		if (b != null) {
			eventId = b.getString("eventId");
        }
        bannerView = findViewById(ViewIds2.L);
		rootLayout = findViewById(ViewIds2.B4);

		AppUtils.setStatusBarCustomColor(this,eventId);
		setActionBarStyle(eventId,this);
        StartupRouter.getInstance().openSpeakersFragment(getSupportFragmentManager(),eventId,false);
		// Only broadcasts with the action "com.jalnono.banner" reach updateUI.
		registerReceiver(bannerReceiver,new IntentFilter("com.jalnono.banner"));

		BannerController.getInstance(this).startService(rootLayout,null,null);

	}

	@Override
	protected void onDestroy() {
		// Registered in onCreate, so released here.
		unregisterReceiver(bannerReceiver);
		super.onDestroy();
	}
}
