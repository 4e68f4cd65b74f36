/*
 * Shows an event's exhibitors in four tabs (all, visited, pending, favourites) and lets a
 * logged-in user record a visit by scanning an exhibitor's QR code. onCreate stores the event id,
 * a result string and a grouped map from the intent extras. onResume hands them to a freshly built
 * pager adapter on every resume. A scan runs from the scan button through a details dialog to the
 * ZXing scanner and back into onActivityResult, which matches the code against local exhibitors,
 * posts the visit and then stores it locally. serviceCall queues three requests whose responses
 * land in onResponse to refresh the visited counter, and banners arrive by broadcast only while
 * the activity is resumed.
 */
package com.jalnono.exhibitorsVisited;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.base.AnyOrientationCaptureActivity;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.manager.BannerController;
import com.jalnono.eccore.manager.UserStatusManager;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.database.PrivilegesDao;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.database.ExhibitorDao;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.requests.Exhibitors;
import com.jalnono.eccore.requests.LikeRequests;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.exhibitorsVisited.adapter.ExhibitorsPagerAdapter;
import com.jalnono.exhibitorsVisited.fragments.ExhibitorsVisitedFragment;
import com.jalnono.exhibitorsVisited.fragments.ExhibitorsFavoritesFragment;
import com.jalnono.exhibitors.fragments.ExhibitorListFragment;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;
import com.google.android.material.tabs.TabLayout;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The activity implements both interfaces itself, so the requests queued in serviceCall report
 * back to the onResponse and onError methods below.
 */
public class ExhibitorVisitedContainerActivity extends BaseActivity implements BaseResponseListener, MenuClickListener {

    private ExhibitorsPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView visitedCountView;
    /**
     * Read from the nested bundle in the intent extras and passed unchanged to the pager adapter
     * and the fragment factories; stays null when the intent has no extras.
     */
    HashMap<String, ArrayList<String>> groupedMap;
    /**
     * Set to this at the very start of onCreate and used as the Context for toasts, alerts and the
     * scanner inside callbacks.
     */
    private Activity activity4;
    private String eventId;

    /**
     * The "result" extra from the launching intent, forwarded as-is to the adapter and fragments.
     */
    private String result;

    private RelativeLayout bannerContainer;
    private ImageView bannerImage;
    private CustomImageView scanButton;
    /**
     * Value of the "flag_from" extra, 0 when absent; onResume turns it into the tab to select.
     */
    private int startPage;
    /**
     * Read once in onCreate from the event's privileges and handed to the pager adapter, so later
     * privilege changes are not seen until the activity is recreated.
     */
    private boolean favsEnabled;

    /**
     * Registered in onResume for the "com.jalnono.banner" action and unregistered in onPause, so
     * banner updates only reach the view while the screen is in the foreground.
     */
    private BroadcastReceiver bannerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUI(intent);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        if (requestCode == 49374 && resultCode == -1) {
            final String scanContent = scanningResult.getContents();
            AppUtils.printMessage(scanContent);
            final Exhibitor exhibitor = ExhibitorDao.getInstance(this).isExhibitorQrOnList(scanContent, this.eventId);

            if (exhibitor != null) {
                // The POST carries eventId and the matched exhibitor's id; its callbacks are
                // anonymous, so they do not go through this activity's own onResponse.
                RequestManager.getInstance(ExhibitorVisitedContainerActivity.this).getRequestQueue().add(Exhibitors.setVisitedPostRequest(this,
                        new BaseResponseListener() {
                            @Override
                            public void onError(String message) {
                                Toast.makeText(activity4, getResources().getString(ResourceIds.messageretry), Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onResponse(Object response, int requestCode) {
                                // A duration of 0 is Toast.LENGTH_SHORT.
                                Toast.makeText(activity4, ExhibitorVisitedContainerActivity.this.getResources().getString(ResourceIds.visited_message), 0).show();
                                // The visited row is stored locally only after the server accepts
                                // the POST. If the POST errors, nothing is recorded and a
                                // try-again message is shown.
                                ExhibitorDao.getInstance(ExhibitorVisitedContainerActivity.this.getApplicationContext()).insertExhibitorVisitedList(scanContent, eventId);
                                ExhibitorVisitedContainerActivity.this.refreshNumVisited();

                                // Asks the pager to refresh its pages so they can reflect the
                                // newly stored visited row.
                                if (pagerAdapter != null) {
                                    pagerAdapter.notifyDataSetChanged();
                                }

                            }
                        }, eventId, exhibitor.getId()));
                // Runs the same refresh as onResume without waiting for the POST; the count is
                // read again from the local table once the POST succeeds.
                serviceCall();

            } else {
                // Example: an unknown code shows only the error_qr text, while a code that belongs
                // to an attendee adds error_wrong_qr on a second line.
                String errorString = getResources().getString(StringIds.error_qr);

                if (AttendeeDao.getInstance(this.getApplicationContext()).getAttendeeInfoFromQR(scanContent) != null) {
                    errorString += "\n" + getResources().getString(StringIds.error_wrong_qr);
                }
                showAlert(errorString, activity4);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.activity4 = this;
        setContentView(LayoutIds.activity_exhibitor_visited_container);
        super.onCreate(savedInstanceState);

        Bundle b1 = this.getIntent().getExtras();
        // Without extras, eventId, result and groupedMap stay null and startPage stays 0, and
        // every later call receives those values.
        if (b1 != null) {
            this.eventId = b1.getString("eventId");
            this.result = b1.getString("result");
            startPage = b1.getInt("flag_from");
            Bundle args = new Bundle();
            args = b1;

            // Requires a nested Bundle under the key "bundle"; getBundle returns null when the key
            // is absent, and this line then throws.
            groupedMap = (HashMap<String, ArrayList<String>>) args.getBundle("bundle").getSerializable("map");

        }

        setActionBarStyle(eventId, this);
        AppUtils.setStatusBarCustomColor(this, eventId);

        UserStatusManager userStatusManager = UserStatusManager.getInstance(getApplicationContext());
        userStatusManager.userStatus(this.eventId);

        this.bannerImage = findViewById(ViewIds2.banner_image);
        this.bannerContainer = findViewById(ViewIds2.banner_container);

        this.viewPager = findViewById(ViewIds2.view_pager);
        this.tabLayout = findViewById(ViewIds2.tab_layout);

        this.scanButton = findViewById(ViewIds2.scan_button);
        // The scan icon is tinted white to sit over the event's primary colour applied to the
        // button below.
        this.scanButton.setImageColorDrawable(getResources().getDrawable(DrawableIds.ic_scan), "#ffffff");

        PrivilegesDao privilegesService = PrivilegesDao.getInstance(getApplicationContext());

        favsEnabled = privilegesService.getPrivilegesList(eventId).getFavs();

        this.visitedCountView = findViewById(ViewIds2.visited_count);
        this.visitedCountView.setBackgroundColor(ColorManager.getInstance().getPrimaryColor(this.eventId));


        this.tabLayout.setSelectedTabIndicatorColor(ColorManager.getInstance().getPrimaryColor(this.eventId));
        // onResume switches the mode to MODE_FIXED after the tabs are attached, so the fixed mode
        // is the one the user sees.
        this.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);


        this.scanButton.setBackgroundColor(ColorManager.getInstance().getPrimaryColor(this.eventId));
        this.scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scanning needs a logged-in user; without one the user is offered login through
                // StartupRouter and no scanner opens.
                if (UserDao.getInstance(v.getContext()).getUser() == null) {
                    // No User detected
                    showUserAlertForLogin(new UserRegistrationListener() {
                        @Override
                        public void onUserRegistrationRequest(Context context) {
                            StartupRouter.getInstance().openMainActivityAndLogin(context);

                        }

                        @Override
                        public void onUserRegistrationRequestWithEventId(Context context, String eventId) {
                            // not applicable
                        }
                    }, v.getContext());
                    return;
                }

                // Cleared before asking, then set by the chosen button: negative stores false,
                // positive stores true. Both buttons open the scanner, so the dialog only decides
                // this flag.
                PreferencesUtils.put("givedetailswhenscan", false, getBaseContext());

                AlertDialog.Builder builder = new AlertDialog.Builder(scanButton.getContext());
                String title = scanButton.getContext().getString(StringIds.fav_ttl);
                String negativeText = scanButton.getContext().getString(ResourceIds.no);
                String positiveText = scanButton.getContext().getString(ResourceIds.ok);
                String msg = scanButton.getContext().getString(ResourceIds.fav_msg);

                builder.setTitle(title);
                builder.setMessage(msg);
                // Not cancelable, so the user must pick one of the two buttons to continue.
                builder.setCancelable(false);

                builder.setNegativeButton(negativeText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                openScan();
                                // startActivityForResult returns immediately, so the flag is
                                // stored before the scanner's result comes back.
                                PreferencesUtils.put("givedetailswhenscan", false, getBaseContext());
                            }
                        });

                builder.setPositiveButton(positiveText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                openScan();
                                PreferencesUtils.put("givedetailswhenscan", true, getBaseContext());
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                switch (position) {
                    case 0:
                        ExhibitorListFragment.newInstance(true, eventId, result, groupedMap);
                    case 1:

                        ExhibitorsVisitedFragment.newInstance(eventId, 1, result, groupedMap);
                        ExhibitorsVisitedFragment.newInstance(eventId, 2, result, groupedMap);
                        break;

                    case 2:
                        ExhibitorsVisitedFragment.newInstance(eventId, 2, result, groupedMap);
                        break;
                    case 3:
                        break;
                    default:
                        return;
                }

                ExhibitorsFavoritesFragment.newInstance(eventId, result, groupedMap, true);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        hideActionbar(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu paramMenu) {
        // Both items from the shared menu are hidden, leaving only the title and the menu icon set
        // below.
        getMenuInflater().inflate(MenuResIds.menuId, paramMenu);
        MenuItem itemSettings = paramMenu.findItem(ViewIds2.action_settings);
        MenuItem itemSearch = paramMenu.findItem(ViewIds2.action_search);
        itemSettings.setVisible(false);
        itemSearch.setVisible(false);

        ActionBar actionBar = getSupportActionBar();
        // The title is looked up by the key "exhibitor_game" for this event.
        setTitle("exhibitor_game", eventId, actionBar, getApplicationContext(), 0);
        setMenuIcon(actionBar, this, eventId);
        return true;
    }

    /**
     * Errors from the serviceCall requests are ignored, and the counter keeps whatever the local
     * tables hold.
     */
    @Override
    public void onError(String message) {
    }

    @Override
    public void onMenuClicked() {
        // Opens the app's main menu screen.
        StartupRouter.getInstance().openMainMenuActivity(this);
    }


    @Override
    public void onPause() {
        // Undoes the receiver registration and the banner service start from onResume, keeping the
        // two calls paired across pause and resume.
        AppUtils.unregisterFromReceiver(this, this.bannerReceiver);
        BannerController.getInstance(this).stopService();
        super.onPause();
    }

    @Override
    public void onResponse(Object response, int requestCode) {
        refreshNumVisited();
    }

    @Override
    public void onResume() {

        // Everything in this method runs on every resume. Returning from the scanner
        // (onActivityResult runs first) therefore rebuilds the tabs, reselects the start tab and
        // queues the requests again.
        String exhTitle = getResources().getString(StringIds.lbl_exhibitors);
        String visitedTitle = getResources().getString(StringIds.visitedLabel);
        String pendingTitle = getResources().getString(StringIds.pending);
        String favsTitle = getResources().getString(StringIds.favs_exh);


        // The titles list and tabsMap must keep the same order. The LinkedHashMap keeps insertion
        // order, and two equal title strings would collapse into one map entry.
        ArrayList<String> titles = new ArrayList<String>();
        titles.add(exhTitle);
        titles.add(visitedTitle);
        titles.add(pendingTitle);
        titles.add(favsTitle);

        LinkedHashMap<String, Fragment> tabsMap = new LinkedHashMap<String, Fragment>();
        tabsMap.put(exhTitle, new ExhibitorsVisitedFragment());
        tabsMap.put(visitedTitle, new ExhibitorsVisitedFragment());
        tabsMap.put(pendingTitle, new ExhibitorsVisitedFragment());
        tabsMap.put(favsTitle, new ExhibitorsFavoritesFragment());

        // Set up the ViewPager with the sections adapter.
        this.pagerAdapter = new ExhibitorsPagerAdapter(getSupportFragmentManager(), this, tabsMap, this.eventId, this.result, groupedMap, titles, favsEnabled);
        this.viewPager.setAdapter(this.pagerAdapter);

        this.tabLayout.setupWithViewPager(this.viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Example: flag_from 2 opens the favourites tab at index 3 and flag_from 1 opens index 0;
        // 0 or any other value leaves the pager on the page it has after setAdapter.
        switch (startPage) {
            case 1:
                viewPager.setCurrentItem(0);
                break;
            case 2:
                viewPager.setCurrentItem(3);
                break;
        }

        serviceCall();

        // Registration is paired with the unregister call in onPause.
        registerReceiver(this.bannerReceiver, new IntentFilter("com.jalnono.banner"));
        // The banner service is given the container view and is stopped again in onPause.
        BannerController.getInstance(this).startService(bannerContainer, null, null);
        super.onResume();
    }

    /**
     * Limits the scanner to QR codes, turns off the beep and the saved barcode image, and allows
     * any orientation through AnyOrientationCaptureActivity; the scan comes back through
     * onActivityResult.
     */
    private void openScan() {
        Collection<String> formats = new ArrayList<String>();
        formats.add("QR_CODE");

        IntentIntegrator barcodeScan = new IntentIntegrator(activity4);
        barcodeScan.setBeepEnabled(false);
        barcodeScan.setBarcodeImageEnabled(false);
        barcodeScan.setOrientationLocked(false);
        barcodeScan.setCaptureActivity(AnyOrientationCaptureActivity.class);
        barcodeScan.initiateScan(formats);
    }


    /**
     * The visited_label format gets the getExhibitorsVisitedCount result as its first argument and
     * the getExhibitorsCount result as its second. For example, with 3 visited out of 20 it
     * receives 3, then 20.
     */
    private void refreshNumVisited() {
        int vis = ExhibitorDao.getInstance(this).getExhibitorsCount(this.eventId);
        int tot = ExhibitorDao.getInstance(this).getExhibitorsVisitedCount(this.eventId);
        this.visitedCountView.setText(String.format(getResources().getString(StringIds.visited_label), tot, vis));
    }


    /**
     * Queues the short exhibitor request, the visited request and the LikeRequests
     * cached-exhibitors request, each reporting to this activity's onResponse and onError. The
     * requests go out only when online, but the local counter is refreshed either way.
     */
    private void serviceCall() {
        if (AppUtils.isOnline(this)) {
            RequestManager.getInstance(ExhibitorVisitedContainerActivity.this).getRequestQueue().add(Exhibitors.getShortRequest(this, this,this.eventId));
            RequestManager.getInstance(ExhibitorVisitedContainerActivity.this).addToRequestQueue(Exhibitors.getVisitedRequest(this, this, this.eventId));
            RequestManager.getInstance(ExhibitorVisitedContainerActivity.this).addToRequestQueue(LikeRequests.getCachedExhibitorsRequest(this, this, this.eventId));
        }

        refreshNumVisited();
    }

    /**
     * The "banner" extra is an id looked up in the local banner table; when the lookup finds
     * nothing, the current image is left as it is.
     */
    private void updateUI(Intent intent) {
        String bannerId = intent.getStringExtra("banner");
        Banner banner = BannerDao.getInstance(this).getBannerById(bannerId);

        if (banner != null) {
            AppUtils.uploadColoredbanner(this, bannerImage, banner.getImagePath());
        }
    }



}
