/*
 * Hosts the exhibitors tab fragment for one event and shows banners above it. The event id,
 * attendees parameter and filter map come from the intent extras and are passed to the fragment.
 * The banner views start hidden, and the BannerController service runs only between onResume and
 * onPause. Broadcasts named "com.jalnono.banner" carry a banner id, which is looked up in
 * BannerDao and drawn into bannerImage. The receiver is registered in onCreate and released in
 * onDestroy.
 */
package com.jalnono.exhibitors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.manager.BannerController;
import com.jalnono.eccore.model.Banner;
import com.jalnono.ecfirebase.FirebaseResourceIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;

import java.util.ArrayList;
import java.util.HashMap;

public class MainExhibitorsTabActivity extends BaseActivity {
	
	private String eventId;
	private String attendeesParam;
	private RelativeLayout bannerLayout;
	private ImageView bannerImage;
	/**
	 * Group id to selected category ids, as built by the filter screen, handed to the fragment
	 * unchanged.
	 */
	HashMap<String, ArrayList<String>> filterMap;

	private BroadcastReceiver bannerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateUI(intent);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(LayoutIds.activity_main_exhibitors_tab);
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			eventId = extras.getString("eventId");
			attendeesParam = extras.getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT);
			eventId = extras.getString("eventId");
			boolean isGame = extras.getBoolean("isgame");

			Bundle bundle = new Bundle();
			bundle = extras.getBundle("bundle");
			// When extras exist, they must include a "bundle" Bundle, because it is dereferenced
			// directly.
			filterMap = (HashMap<String, ArrayList<String>>) bundle.getSerializable("map");
		}

		super.setActionBarStyle(eventId,this);
		AppUtils.setStatusBarCustomColor(this, eventId);

		// Runs before the receiver and service start, which later use the fields it sets.
		hideBanner();

		StartupRouter.getInstance().openExhibitorsTabFragment(this.getSupportFragmentManager(), eventId, attendeesParam,filterMap);

		// Each "com.jalnono.banner" broadcast carries a banner id that updateUI resolves.
		registerReceiver(bannerReceiver, new IntentFilter("com.jalnono.banner"));

		setFirebaseAnalitycs(eventId,"");

	}

	/**
	 * Also caches bannerImage and bannerLayout for later use by onResume and updateUI; either may
	 * be absent from the layout, hence the null checks.
	 */
	private void hideBanner() {
		bannerImage = findViewById(ViewIds2.banner_image);
		bannerLayout = findViewById(ViewIds2.banner_layout);
		LinearLayout linearLayout = findViewById(FirebaseResourceIds.banner_container);
		if (bannerImage != null) {
			bannerImage.setVisibility(View.GONE);
		}
		if (bannerLayout != null) {
			bannerLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		BannerController.getInstance(this).stopService();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Started here, not in onCreate, so the service stopped in onPause runs again.
		BannerController.getInstance(this).startService(bannerLayout, null, null);
	}

	private void updateUI(Intent intent) {
		String bannerID = intent.getStringExtra("banner");
		// An unknown id returns null, and the image then keeps whatever it showed before.
		Banner temp = BannerDao.getInstance(this).getBannerById(bannerID);
		if(temp != null) {
			AppUtils.uploadColoredbanner(this, bannerImage, temp.getImagePath());
		}
	}

	@Override
	public void onBackPressed() {
		// Only finishes; nothing is routed back to the filter screen.
		finish();
	}

	@Override
	protected void onDestroy() {
		// Registered in onCreate, so released here.
		unregisterReceiver(bannerReceiver);
		super.onDestroy();
	}

}
