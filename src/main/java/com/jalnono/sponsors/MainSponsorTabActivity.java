/*
 * Reads the eventId and result extras and hands them to StartupRouter, which places the sponsor
 * fragment. While the activity is resumed it listens for banner broadcasts and runs
 * BannerController on the banner container, and onPause undoes both, so each resume registers
 * exactly once. Each broadcast's "banner" extra is looked up in BannerDao, and the matching image
 * is drawn into bannerImage.
 */
package com.jalnono.sponsors;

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

/**
 * Hosts the sponsor fragment under a banner that changes when a "com.jalnono.banner" broadcast
 * arrives.
 */
public class MainSponsorTabActivity extends BaseActivity {
	private String eventId;
	private String resultValue;
	private RelativeLayout bannerContainer;
	private ImageView bannerImage ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(LayoutIds.activity_main_sponsor_tab);
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// Without extras, eventId and resultValue stay null and are passed on as null.
		if (extras != null) {
			eventId = extras.getString("eventId");
			resultValue = extras.getString("result");
		}

		bannerImage = findViewById(ViewIds2.banner_image) ;
		bannerContainer = findViewById(ViewIds2.banner_container);
		setActionBarStyle(eventId,this);
		StartupRouter.getInstance().openSponsorFragment(getSupportFragmentManager(),eventId, resultValue);
	}

	@Override
	public void onBackPressed() {
		StartupRouter.getInstance().openMainMenuActivity(this);
		super.onBackPressed();
	}

	private BroadcastReceiver bannerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateUI(intent);
		}
	};

	/**
	 * An id with no stored banner returns null here and leaves the current image unchanged.
	 */
	private void updateUI(Intent intent) {
		String bannerId = intent.getStringExtra("banner");
		Banner banner = BannerDao.getInstance(this).getBannerById(bannerId);
		if(banner != null){
			AppUtils.uploadColoredbanner(this, bannerImage, banner.getImagePath());
		}
	}

	@Override
	public void onPause() {
		// Unregistering pairs with the registration in onResume; Android throws if a receiver that
		// was never registered is unregistered.
		unregisterReceiver(bannerReceiver);
		BannerController.getInstance(this).stopService();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(bannerReceiver, new IntentFilter("com.jalnono.banner"));
		// The banner service is started on the container with both extra arguments null, and
		// stopped again in onPause.
		BannerController.getInstance(this).startService(bannerContainer, null,null);
	}
}
