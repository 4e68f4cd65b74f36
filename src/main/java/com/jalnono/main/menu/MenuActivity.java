/*
 * Shows an event's main menu screen and turns each menu action into navigation, analytics logging
 * or a login change. onCreate binds the layout, builds the repositories and the task objects that
 * share them, and copies the bound views into fields. onResume then builds a new MenuPresenter for
 * the current event and runs its setup calls. The presenter calls back through MenuView to render
 * rows and open screens. onPause removes the presenter's Firebase listeners and stops the banner,
 * so onResume must always have run before onPause.
 */
package com.jalnono.main.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.ViewIds;
import com.jalnono.eccore.activities.ChatMessagesRepository;
import com.jalnono.eccore.activities.ConversationsRepository;
import com.jalnono.eccore.activities.FeedsRepository;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.callbacks.BannerDataSource;
import com.jalnono.eccore.customviews.MenuRowLayout;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.EventActualDao;
import com.jalnono.eccore.database.EventConfigRepository;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.database.TabsDao;
import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.eccore.manager.BannerController;
import com.jalnono.eccore.manager.FirebaseManager;
import com.jalnono.eccore.manager.TopicManager;
import com.jalnono.eccore.manager.UserStatusManager;
import com.jalnono.eccore.model.Tabs;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.tasks.conversation.ConversationListenersRemover;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.tasks.conversation.PendingToReadFetcher;
import com.jalnono.eccore.tasks.feed.LastFeedFetcher;
import com.jalnono.eccore.tasks.feed.LastFeedsListenerRemover;
import com.jalnono.eccore.tasks.menu.MenuFetcher;
import com.jalnono.eccore.tasks.menu.MenuSaver;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.banner.data.BannerLoader;
import com.jalnono.main.bindings.ContentBinding;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.tabs.TabsActivity;

public class MenuActivity extends BaseActivity implements MenuView,
        View.OnClickListener {


    private LinearLayout languageButtons;
    private TextView languageTextFirst;
    private TextView languageTextSecond;


    private ContentBinding binding;
    private ImageView bottomImage;
    private ImageView topImage;
    private ScrollView menuScrollView;


    private RelativeLayout contentLayout;
    private RelativeLayout bannerContainer;
    private MenuRowLayout menuContainer;
    private ImageView bannerImage;

    /**
     * Points at this activity so the anonymous bannerReceiver can forward broadcasts to
     * RefreshUIBanner.
     */
    private MenuActivity activityRef;
    private ImageView profileImage;


    private MenuPresenter presenter;
    private BannerDataSource bannerDataSource;
    /**
     * Read again on every onResume, so each presenter and each analytics call uses the event that
     * is current at that moment.
     */
    private String eventId;


    private MenuFetcher favsManager;

    private LastFeedFetcher meetingsInteractor;
    private LastFeedsListenerRemover eventsInteractor;
    private PendingToReadFetcher chatInteractor;
    private ConversationListenersRemover feedInteractor;
    private MenuSaver leadsInteractor;
    private BannerLoader bannerPresenter;
    private FeedsRepository sessionHelper;
    private ConversationsRepository cacheHelper;
    private ChatMessagesRepository preferencesHelper;
    private com.jalnono.eccore.datasource.remote.MenuRepository menuRepository;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate; the view fields are filled later by
        // doBinding at the end of this method.
        binding= DataBindingUtil.setContentView(this,LayoutIds.activity_menu);
        super.onCreate(savedInstanceState);
        activityRef = this;

        // One MenuRepository instance is shared by MenuFetcher and MenuSaver.
        MenuRepository menuHelper = MenuRepository.getInstance(this);

        sessionHelper= new FeedsRepository(this);
        cacheHelper=new ConversationsRepository(this);
        preferencesHelper =new ChatMessagesRepository(this);
        menuRepository=new com.jalnono.eccore.datasource.remote.MenuRepository(this);
        bannerDataSource=new BannerDao(this);

        // Interactors
        favsManager = new MenuFetcher(menuHelper);
        // sessionHelper is shared by the last-feed fetcher and its listener remover, and
        // cacheHelper by the pending-to-read fetcher and the conversation listener remover.
        meetingsInteractor = new LastFeedFetcher(sessionHelper);
        eventsInteractor = new LastFeedsListenerRemover(sessionHelper);
        chatInteractor = new PendingToReadFetcher(cacheHelper);
        feedInteractor = new ConversationListenersRemover(cacheHelper, preferencesHelper);
        leadsInteractor = new MenuSaver(menuRepository,menuHelper);

        // Banner
        bannerPresenter = new BannerLoader((BannerDao) bannerDataSource);
        // Fills the view fields that onResume passes into the presenter, so it has to run before
        // the first onResume.
        doBinding();

    }

    /**
     * Forwards every banner broadcast to RefreshUIBanner; registerBanner and unregisterBanner
     * control when it is attached.
     */
    private BroadcastReceiver bannerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            activityRef.RefreshUIBanner(intent);
        }
    };

    @Override
    protected void onResume() {
        eventId= EventActualDao.getInstance(this).getEventActual();
        // A new presenter is built on every resume, so one that holds an old event id or stale
        // views is never reused. The activity is passed three times, filling three separate
        // constructor parameters.
        presenter=new MenuPresenter(this
                ,this
                ,eventId
                ,favsManager
                ,meetingsInteractor
                ,eventsInteractor
                ,chatInteractor
                ,feedInteractor
                ,leadsInteractor
                ,bannerPresenter
                ,this
                ,menuScrollView
                ,topImage
                ,bottomImage
                ,profileImage
                ,contentLayout);
        // The presenter's setup steps run in this fixed order on every resume.
        presenter.syncFavs();
        presenter.onViewCreated();
        presenter.prepareBanner();
        presenter.lookForFirebaseUpdates();
        presenter.lookForMeetings();
        presenter.refreshMenu();
        setFirebaseAnalitycs(eventId,"");
        // super.onResume runs only after the presenter has been set up.
        super.onResume();

    }
    @Override
    protected void onPause() {
        // Uses the presenter built in onResume, so it relies on Android always running onResume
        // before onPause.
        presenter.removeFirebaseListeners();
        unregisterBanner();
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the activity does not finish by default; the
        // presenter alone decides what Back does.
        presenter.clickOnBack();
    }

    @Override
    public void onClick(View v) {
        // Each menu row carries three tags: its default tag is a String, tag_menu_flag a Boolean
        // and tag_menu_value a String. A tag of another type throws ClassCastException, while a
        // missing tag reaches the presenter as null.
        presenter.onClick((String)v.getTag(), (Boolean)v.getTag(ViewIds2.tag_menu_flag), (String)v.getTag(ViewIds.tag_menu_value));
    }

    @Override
    public void RefreshUIBanner(Intent intent)
    {
        // Draws the broadcast's banner content into the bound banner image.
        presenter.refreshBannerContent(intent, this.bannerImage, this);
    }

    // Comandos de actividad
    @Override
    public void exit() {
        // finishAffinity finishes this activity and every activity below it in the task that
        // shares its affinity.
        this.finishAffinity();
    }
    @Override
    public void exitToEvents() {
        // Uses the same arguments as clickOnEvents uses when no categories are stored.
        StartupRouter.getInstance().openEmptyActivityAndEventfragment(this, "", "-2");
    }


    // Interacciones menú
    @Override
    public void clickOn121(String linkedLast) {
        AnalyticsManager.getInstance(this);
        setFirebaseAnalitycs(eventId,"menu_onetoone");
        StartupRouter.getInstance().openEmptyActivityAnd121fragment(this, linkedLast);
    }
    @Override
    public void clickOnAgenda() {
        AnalyticsManager.getInstance(this);
        setFirebaseAnalitycs(eventId,"menu_agenda");
        StartupRouter.getInstance().openEmptyActivityAndAgendafragment(this, "");
    }
    @Override
    public void clickOnAttendees() {
        AnalyticsManager.getInstance(this);
        setFirebaseAnalitycs(eventId,"menu_attendees");
        StartupRouter.getInstance().openAttendeesTabActivityFragment(this, eventId, false, 0);
    }
    @Override
    public void clickOnChat() {
        AnalyticsManager.getInstance(this);
        setFirebaseAnalitycs(eventId,"menu_chat");
        StartupRouter.getInstance().openListChatActivity(this);
    }
    @Override
    public void clickOnEmbedWeb(String url) {
        StartupRouter.getInstance().openWebctivity(this, eventId, url, 0);
    }
    @Override
    public void clickOnEvents() {
        AnalyticsManager.getInstance(this);
        setFirebaseAnalitycs(eventId,"menu_events");
        SharedPreferences defaultPrefs = PreferencesUtils.getDefaultSharedPreferences(this);
        boolean hasCategories = defaultPrefs.getBoolean("hasCategories", false);
        // The "hasCategories" preference defaults to false. When it is true, the categories
        // fragment opens inside this activity's fragment manager; otherwise a separate activity
        // opens the event fragment.
        if(hasCategories){
            StartupRouter.getInstance().openCategoryEventsFragment(getSupportFragmentManager(), this);
        } else {
            StartupRouter.getInstance().openEmptyActivityAndEventfragment(this, "", "-2");
        }
    }
    @Override
    public void clickOnExhibitorGame() {
        // The user status for this event chooses the screen: status 2 opens the visited-exhibitors
        // activity, and any other value opens the exhibitor tabs with the last flag set to true.
        if(UserStatusManager.getInstance(getApplicationContext()).userStatus(eventId) == 2) {
            StartupRouter.getInstance().openActivityAndExhibitorsVisitedActivity(this, eventId, "", null, 1);
        } else {
            StartupRouter.getInstance().openExhibitorsTabActivity(this, eventId, "", null, true);
        }
    }
    @Override
    public void clickOnExhibitors() {
        AnalyticsManager.getInstance(this);
        setFirebaseAnalitycs(eventId,"menu_exhibitors");
        StartupRouter.getInstance().openExhibitorsTabActivity(this, eventId, "", null, false);
    }
    @Override
    public void clickOnFeed() {
        AnalyticsManager.getInstance(this);
        setFirebaseAnalitycs(eventId,"menu_feed");
        StartupRouter.getInstance().openMainFeedActivity(this, eventId);
    }
    @Override
    public void clickOnGame() {

    }
    @Override
    public void clickOnLeaderBoard() {
        StartupRouter.getInstance().openActivityAndLeaderboardActivity(this, eventId);
    }

    @Override
    public void clickOnMaps() {
        AnalyticsManager.getInstance(this);
        setFirebaseAnalitycs(eventId,"menu_floormap");
        StartupRouter.getInstance().openEmptyActivityAndMapsfragment(this);
    }
    @Override
    public void clickOnMyProfile() {
        AnalyticsManager.getInstance(this);
        setFirebaseAnalitycs(eventId,"menu_myprofile");
        StartupRouter.getInstance().openEmptyActivityAndMyprofileFragment(this);
    }
    @Override
    public void clickOnMySchedule() {
        AnalyticsManager.getInstance(this);
        setFirebaseAnalitycs(eventId,"menu_myagenda");
        StartupRouter.getInstance().openEmptyActivityAndMySchedulefragment(this, "");
    }
    @Override
    public void clickOnPostSurvey() {
        AnalyticsManager.getInstance(this);
        setFirebaseAnalitycs(eventId,"menu_postsurvey");
        int surveyResult = EventConfigRepository.getInstance(this).getSurveyPostSession(eventId);
        // The post-session survey opens only when the event config returns 1. For any other value
        // the click just records the analytics event above.
        if (surveyResult == 1) {
            // The event id is formatted into the survey web page path, so each event gets its own
            // survey page.
            String url = String.format("https://www.eventsite.example/api/v2/events/%s/webview_post_event_survey", eventId);
            StartupRouter.getInstance().openSurveyActivity(this, eventId, url, 2);
        }
    }
    @Override
    public void clickOnQA(String url) {
        AnalyticsManager.getInstance(this);
        setFirebaseAnalitycs(eventId,"menu_qa");
        StartupRouter.getInstance().openWebctivity(this, eventId, url, 0);
    }
    @Override
    public void clickOnQR() {
        AnalyticsManager.getInstance(this);
        setFirebaseAnalitycs(eventId,"menu_qr");
        StartupRouter.getInstance().openEmptyActivityAndQRfragment(this, 3);
    }
    @Override
    public void clickOnSpeakers() {
        AnalyticsManager.getInstance(this);
        setFirebaseAnalitycs(eventId,"menu_speakers");
        StartupRouter.getInstance().openSpeakersTabActivity(this, eventId, false);
    }
    @Override
    public void clickOnSponsors() {
        AnalyticsManager.getInstance(this);
        setFirebaseAnalitycs(eventId,"menu_sponosrs");
        StartupRouter.getInstance().openSponsorsTabActivity(this, eventId, "");
    }
    @Override
    public void clickOnTabs(String id) {
        AnalyticsManager.getInstance(this);
        setFirebaseAnalitycs(eventId,"menu_tab");
        TabsDao tabsDao=TabsDao.getInstance(this);
        // Looks up the tab by the id that came from the clicked row; the Tabs object is then
        // passed whole as the "sss" extra.
        Tabs tab=tabsDao.getTabByIdByEventId(id);
        Intent i = new Intent(this, TabsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is added to the intent even though it is started from this
        // activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("eventId",eventId);
        i.putExtra("sss",tab);
        startActivity(i);

    }
    @Override
    public void clickOnTwitter(String tagHandle) {
        AnalyticsManager.getInstance(this);
        setFirebaseAnalitycs(eventId,"menu_twitter");
        StartupRouter.getInstance().openTwitterActivity(this, eventId, tagHandle);
    }
    @Override
    public void clickOnWeb(String url) {
        StartupRouter.getInstance().openExternalLink(this, url);
    }
    @Override
    public void clickOnLogin(User user) {
        AnalyticsManager.getInstance(this);
        setFirebaseAnalitycs(eventId,"menu_login");
        // Works as a toggle: with no user the login screen opens, and with a user the presenter
        // logs out.
        if (user == null) {
            StartupRouter.getInstance().openEmptyActivityAndLoginFragment(this);
        } else {
            presenter.doLogout();
        }
    }
    @Override
    public void clickOnLeads() {
        AnalyticsManager.getInstance(this);
        setFirebaseAnalitycs(eventId,"menu_leads");
        StartupRouter.getInstance().openMainMyLeadsActivity(this, eventId);
    }

    @Override
    public void subscribeToTopics() {
        // Signs in to Firebase when needed before subscribing the presenter's user to this event's
        // topics.
        FirebaseManager.getInstance().signToFirebaseIfNeeded(this);
        TopicManager.getInstance().suscribreToTopics(this, presenter.getUser(), eventId);
        // Suscripción tópico evento
    }
    @Override
    public void singToFirebase() {
        FirebaseManager.getInstance().signToFirebaseIfNeeded(this);
    }
    @Override
    public void showAlert(String message){
        AppUtils.showAlertFromActivity(message, this);
    }

    // Refrescamos valores del menú
    @Override
    public void addItemsToMenuLayout(MenuRowLayout menuLayout) {

        // Clearing first keeps menuContainer at exactly one child, so repeated menu refreshes
        // replace the rows instead of stacking them.
        menuContainer.removeAllViews();
        menuContainer.addView(menuLayout);

    }
    @Override
    public void setVisibilityIfLanguageButtons(boolean isVisible) {

        // false gives GONE, which removes the footer and both language texts from the layout, and
        // true gives VISIBLE.
        int visibility =(Boolean.FALSE.equals(isVisible))?View.GONE:View.VISIBLE;
        languageButtons.setVisibility(visibility);
        languageTextFirst.setVisibility(visibility);
        languageTextSecond.setVisibility(visibility);

    }
    @Override
    public void setUpActionBar() {
        hideActionbar(true);
    }

    // Banner
    @Override
    public void setUpBanner() {
        // The banner service draws into bannerContainer; the two other arguments are passed as
        // null.
        BannerController.getInstance(this).startService(bannerContainer, null, null);
    }
    @Override
    public void unregisterBanner() {
        // Detaches bannerReceiver and stops the banner service, so no banner updates arrive while
        // the activity is paused.
        AppUtils.unregisterFromReceiver(this, bannerReceiver);
        BannerController.getInstance(this).stopService();
    }
    @Override
    public void registerBanner() {
        // Only broadcasts with action "com.jalnono.banner" reach bannerReceiver, and the sender
        // must use the same string.
        registerReceiver(bannerReceiver, new IntentFilter("com.jalnono.banner"));
    }

    /**
     * Copies the bound views into fields. The field names differ from the binding names, for
     * example topImage takes cardImage and profileImage takes closeImage.
     */
    public void doBinding(){
        contentLayout = binding.detailsContainer;
        menuScrollView = binding.scrollView;
        topImage = binding.cardImage;
        bottomImage = binding.iconImage;
        profileImage = binding.closeImage;
        menuContainer = binding.menuRow;
        languageTextFirst = binding.languageTextFirst;
        languageTextSecond = binding.languageTextSecond;
        languageButtons = binding.footerLayout;
        ProgressBar progressBar = binding.progressBar;
        bannerImage =binding.logoImage;
        bannerContainer = binding.contentContainer;
    }

}
