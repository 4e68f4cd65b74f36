/*
 * Hosts one content screen chosen by the launching intent and keeps a broadcast-driven banner
 * above it. On resume it reads the intent extras and falls back to the stored event id. Only on
 * the first resume, it maps the fragment type to a fragment placed in the shared container, or to
 * another activity through StartupRouter. A BannerController built in onCreate prepares the banner
 * and header on every resume and leaves the banner on every pause. Banner broadcasts reach
 * RefreshUIBanner through the receiver registered in registerBanner, which redraws the image view
 * found in setUpBanner.
 */
package com.jalnono.main.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.jalnono.attendees.fragments.ChatAttendeesListFragment;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.ecfirebase.FirebaseResourceIds;
import com.jalnono.events.fragment.EventListFragment;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.banner.BannerController;
import com.jalnono.main.banner.view.BannerRefreshable;
import com.jalnono.main.login.LoginFragment;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.myschedule.fragments.DayTabsFragment;
import com.jalnono.schedule.agenda.AgendaTabsFragment;
import app.attendees.EventTabsFragment;
import app.floormap.ui.FloorMapFragment;
import app.onetoone.OneToOneFragment;
import qr.fragment.AttendeeQrFragment;

public class LoadContentActivity extends BaseActivity implements BannerRefreshable {
    /**
     * Screen selector read from the "fragmenttype" extra; it decides both the fragment loaded and
     * where back-press goes. It stays 0 when the intent has no extras, which falls to the default
     * case and opens the main menu.
     */
    private int fragmentType;
    /**
     * Read from the same "object" extra key as objectName, but as an int; only the QR fragment
     * receives it.
     */
    private int objectId;
    private String objectName;
    private ImageView imageView;
    private String filter;
    private BannerController bannerController;
    /**
     * Holds this activity; the receiver calls RefreshUIBanner through it, so it is set in
     * onCreate.
     */
    private BannerRefreshable bannerListener;
    private RelativeLayout bannerLayout;
    private LinearLayout bannerContainer;
    private String eventId;
    /**
     * Guards loadFragmentOnContent so a fragment is placed only on the first resume; later resumes
     * keep the fragment already in the container.
     */
    private boolean contentLoaded;
    // -----------------------------------------------------------------------------------
    // LIFECYCLE Activity
    // -----------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(LayoutIds.activityLoadContent);
        super.onCreate(savedInstanceState);
        bannerListener=this;
        // The controller gets this activity both as context and as banner view, plus a BannerDao.
        bannerController = new BannerController(this,this, new BannerDao(this));
    }

    @Override
    protected void onPause() {
        // Runs before super.onPause so the controller leaves the banner while the activity is
        // still resumed.
        bannerController.leavingBanner();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Extras are re-read on every resume, so the fields follow the intent currently set on the
        // activity.
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            objectName = extras.getString("object");
            fragmentType = extras.getInt("fragmenttype");
            objectId = extras.getInt("object");
            filter = extras.getString("filter");
            eventId = extras.getString("e");
        }
        // An event id from the intent wins; otherwise the one saved under "eventId" in preferences
        // is used.
        if(eventId==null){
            eventId = PreferencesUtils.getString("eventId","",this);
        }
        if(!contentLoaded){
            loadFragmentOnContent();
            contentLoaded = true;
        }
        bannerController.prepareBanner();
        bannerController.setUpActivityHeader();
        bannerController.prepareBanner();
    }

    // fragmentType comes from the "fragmenttype" extra of the launching intent
    private void loadFragmentOnContent() {
        // Example: fragmenttype 6 with filter "x" places AgendaTabsFragment tagged "agenda"; type
        // 29 loads no fragment but shows the action bar and opens a web activity; any unlisted
        // type opens the main menu with the application context.
        switch (fragmentType) {
            case 4:
                loadFragment(EventListFragment.newInstance("",filter),"events");
                break;
            case 6:
                loadFragment(AgendaTabsFragment.newInstance(eventId,filter),"agenda");
                break;
            case 27:
                loadFragment(DayTabsFragment.newInstance(eventId,filter),"my_schedule");
                break;
            case 13:
                // getState is read before saveState(13) records this screen, so the fragment
                // receives the previously saved state.
                BaseFragment profileFragment = EventTabsFragment.newInstance(eventId,getState());
                saveState(13);
                loadFragment(profileFragment,"my_profile");
                break;
            case 29:
                getSupportActionBar().show();
                StartupRouter router = StartupRouter.getInstance();
                // The event id is passed for both of the router's string arguments.
                router.openWebctivity(this,eventId,eventId,2);
                break;
            case 26:
                loadFragment(AttendeeQrFragment.newInstance(eventId,objectId),"agenda");
                break;
            case 19:
                loadFragment(ChatAttendeesListFragment.newInstance(eventId),"chats");
                break;
            case 32:
                loadFragment(FloorMapFragment.newInstance(eventId),"floor_map");
                break;
            case 31:
                loadFragment(OneToOneFragment.newInstance(eventId,objectName),"121");
                break;
            case 1:
                loadFragment(LoginFragment.newInstance(eventId),"login");
                break;
            default:
                StartupRouter.getInstance().openMainMenuActivity(getApplicationContext());
                break;
        }
    }

    @Override
    public void RefreshUIBanner(Intent intent) {
        bannerController.refreshBannerContent(intent,imageView,this);
    }
    /**
     * replace removes any fragment already in the container, and the tag lets it be found later by
     * name; commit is asynchronous, so the fragment attaches after this method returns.
     */
    public void loadFragment(BaseFragment newInstance, String destinationTag) {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(ViewIds2.fragmentContainer, newInstance, destinationTag);
        t.commit();
    }

    @Override
    public void onBackPressed() {
        // Back routes by the same type: the event list closes the whole task, agenda and
        // my-schedule return to the main menu, chats go to the chat list, and other types use the
        // default back behaviour.
        switch (fragmentType){
            case 4:
                finishAffinity();
                break;
            case 6:
            case 27:
                StartupRouter.getInstance().openMainMenuActivity(this);
                break;
            case 19:
                StartupRouter.getInstance().openListChatActivity(this);
                break;
                default:
                    super.onBackPressed();
                    break;
        }

    }
    @Override
    public void setUpActionBar() {
        setActionBarStyle(eventId,this);
        AppUtils.setStatusBarCustomColor(this,eventId);
    }
    @Override
    public void registerBanner() {
        // Only broadcasts with the "com.jalnono.banner" action reach the receiver.
        registerReceiver(bannerReceiver,new IntentFilter("com.jalnono.banner"));
    }

    @Override
    public void setUpBanner() {
        imageView = findViewById(ViewIds2.bannerImage);
        bannerLayout = findViewById(ViewIds2.bannerLayout);
        bannerContainer = findViewById(FirebaseResourceIds.bannerContainer);
        // The fully qualified name picks the core library's BannerController, not the field's
        // type; it is started with the views just looked up.
        com.jalnono.eccore.manager.BannerController.getInstance(this).startService(bannerLayout,bannerContainer,null);
    }
    @Override
    public void unregisterBanner() {
        // Undoes setUpBanner and registerBanner: the receiver is unregistered and the core banner
        // service stopped.
        AppUtils.unregisterFromReceiver(this,bannerReceiver);
        com.jalnono.eccore.manager.BannerController.getInstance(this).stopService();
    }
    private BroadcastReceiver bannerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Routes through bannerListener, which is this activity, so each banner broadcast ends
            // in the controller redrawing imageView.
            bannerListener.RefreshUIBanner(intent);
        }
    };
}
