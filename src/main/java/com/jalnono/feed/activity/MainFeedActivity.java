/*
 * Shows the event's feed list with rotating banners and opens AddFeedActivity for logged-in users.
 * onCreate builds one FeedsRepository shared by AllFeedsFetcher, FeedsListenerRemover and
 * FeedLikeSaver, and hands them to FeedPresenter. It takes eventId from the presenter and then
 * calls OnViewCreated. The FeedMessagesView callbacks bindingViews, initListView, setUpBanner,
 * fillWithMessages and unregisterBanner let the presenter set up and update the screen. Banners
 * start on resume through BannerController and a broadcast receiver, and stop on pause. The feed
 * listener is removed only in onDestroy.
 */
package com.jalnono.feed.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import app.feed.adapter.FeedAdapter;
import app.feed.presenter.FeedPresenter;
import app.feed.view.FeedMessagesView;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.activities.FeedsRepository;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.ChatRequestListener;
import com.jalnono.eccore.callbacks.EmptyMarker;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.manager.BannerController;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.FeedMessage;
import com.jalnono.eccore.tasks.feed.AllFeedsFetcher;
import com.jalnono.eccore.tasks.feed.FeedLikeSaver;
import com.jalnono.eccore.tasks.feed.FeedsListenerRemover;
import com.jalnono.ecfirebase.DrawableRes;
import com.jalnono.ecfirebase.FirebaseResourceIds;
import com.jalnono.ecfirebase.LayoutIds;
import com.jalnono.ecfirebase.binding.ActivityMainFeedBindingBase;

import java.io.Serializable;
import java.util.ArrayList;

public class MainFeedActivity extends BaseActivity implements MenuClickListener, EmptyMarker, Serializable, FeedMessagesView {

    private ListView lvFeed;
    private FeedAdapter feedAdapter;
    private Context appContext;
    /**
     * Set to this in onCreate and passed to the adapter.
     */
    private EmptyMarker parentEmptyMarker;
    private ChatRequestListener chatRequestListener;
    private String eventId;
    private UserRegistrationListener registeredListener;
    private ImageView imageViewForChat;
    private RelativeLayout lytbannerContainerId;

    private FeedPresenter feedPresenter;
    private LinearLayout bannerLayout;
    /**
     * Set to this in onCreate and passed to the adapter.
     */
    private MainFeedActivity mainFeedActivityr;
    private RelativeLayout relativeLayoutviewForEmptyFeed;
    private FeedsRepository feedsRepository;
    private AllFeedsFetcher feedsFetcher;
    private FeedsListenerRemover feedsListenerRemover;
    private FeedLikeSaver feedLikeSaver;

    private ActivityMainFeedBindingBase binding;
    /**
     * Kept as a field so that the same instance registered in startBanners can be unregistered in
     * unregisterBanner.
     */
    private BroadcastReceiver bannerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUI(intent);
        }
    };

    /**
     * Runs on every resume and uses the banner views found by setUpBanner.
     */
    private void startBanners() {
        BannerController bannerController = BannerController.getInstance(MainFeedActivity.this);
        bannerController.startService(lytbannerContainerId, bannerLayout, null);
        // Only broadcasts with the action "com.jalnono.banner" reach updateUI.
        registerReceiver(bannerReceiver, new IntentFilter("com.jalnono.banner"));
    }

    private void updateUI(Intent intent) {
        // The "banner" extra is mapped by the presenter to a Banner. A null result hides the
        // banner layout, and nothing in this class makes it visible again.
        String banner_url = intent.getStringExtra("banner");
        Banner banner = feedPresenter.getbanner(banner_url);

        if (banner != null) {
            AppUtils.uploadColoredbanner(this, imageViewForChat, banner.getImagePath());
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads from binding, which onCreate assigns before the presenter is created.
     */
    @Override
    public void bindingViews() {
        //set relative layout for empty feed
        relativeLayoutviewForEmptyFeed = binding.emptyFeedLayout;
        //set image view
        binding.imgPlaceholder.setImageDrawable(getResources().getDrawable(DrawableRes.bannerPlaceholder), eventId);
        lvFeed = binding.lvFeed;
    }

    @Override
    public void fillWithMessages(ArrayList<FeedMessage> messageList) {
        // The adapter is refreshed first, so initListView must already have created it.
        this.feedAdapter.refresh(messageList);

        // A null or empty list shows the empty-feed layout; for example, 0 messages show it and 3
        // messages hide it.
        if (messageList != null && messageList.size() > 0) {
            relativeLayoutviewForEmptyFeed.setVisibility(View.GONE);

        } else {
            relativeLayoutviewForEmptyFeed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter receives the presenter, the listener and this activity; it has to exist before
     * fillWithMessages runs.
     */
    @Override
    public void initListView() {
        feedAdapter = new FeedAdapter(appContext, eventId, mainFeedActivityr, chatRequestListener, parentEmptyMarker, feedPresenter);
        lvFeed.setAdapter(this.feedAdapter);
    }

    @Override
    public void onBackPressed() {
        this.finish();
        // This screen reports code 1, while the other feed screens send 3.
        chatRequestListener.onChatRequestBack(1, getBaseContext(), eventId);
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            chatRequestListener = (ChatRequestListener) extras.getSerializable("s");
        }
        // These self references are set before the presenter is created, so the callbacks it
        // triggers can use them.
        mainFeedActivityr = this;
        appContext = this;
        parentEmptyMarker = this;
        // The binding is created before the presenter is built and started.
        binding = DataBindingUtil.setContentView(this, LayoutIds.activityMainFeed);

        feedsRepository = new FeedsRepository(this);
        feedsFetcher = new AllFeedsFetcher(feedsRepository);
        feedsListenerRemover = new FeedsListenerRemover(feedsRepository);
        feedLikeSaver = new FeedLikeSaver(feedsRepository);
        feedPresenter = new FeedPresenter(appContext, this, feedsFetcher, feedsListenerRemover, feedLikeSaver);
        // Unlike the other screens, eventId comes from the presenter rather than the intent, and
        // it is read before OnViewCreated.
        eventId = feedPresenter.getEventId();
        feedPresenter.OnViewCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(MenuResIds.menuId, menu);
        MenuItem menuItem = menu.findItem(FirebaseResourceIds.menuItemFirst);
        MenuItem menuItemEventsList = menu.findItem(FirebaseResourceIds.menuItemSecond);
        menuItem.setVisible(false);
        // The second item is shown here and used as the add-post button, with its icon tinted for
        // the event.
        menuItemEventsList.setVisible(true);
        setMenuIcon(getSupportActionBar(), this, eventId);
        ColorManager manager = ColorManager.getInstance();
        Drawable menuDrawable = getResources().getDrawable(DrawableIds.addIcon);
        manager.getDrawableBarTintColorEvent(
                menuDrawable,
                eventId,
                this);
        menuItemEventsList.setIcon(menuDrawable);
        menuItemEventsList.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // A logged-in user opens AddFeedActivity with the "eventId" and "s" keys it reads,
                // using request code 1234. Anyone else gets the login alert.
                if (feedPresenter.isUseLogged()) {
                    Intent activityAddFeed = new Intent(MainFeedActivity.this, AddFeedActivity.class);
                    activityAddFeed.putExtra("eventId", eventId);
                    activityAddFeed.putExtra("s", chatRequestListener);
                    MainFeedActivity.this.startActivityForResult(activityAddFeed, 1234);
                } else {
                    showUserAlertForLogin(registeredListener, appContext);
                }
                return true;
            }
        });
        return true;
    }

    @Override
    public void onMenuClicked() {
        this.finish();
        chatRequestListener.onChatRequestBack(1, getBaseContext(), eventId);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        saveChatStateReading(false);
        // stopServices stops the banners (unregisterBanner); onResume starts them again. The feed
        // event listener is removed in onDestroy, so the feed keeps updating after a resume.
        feedPresenter.stopServices();
        super.onPause();
    }

    @Override
    protected void onResume() {

        // Banners start on every resume, which pairs with stopping them in onPause.
        startBanners();
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The feed event listener is removed only when the activity is destroyed, not on pause.
        feedPresenter.removeEventListener();
        super.onDestroy();
    }

    @Override
    public void setUpActionBar() {
        setActionBarStyle(eventId, this);
        AppUtils.setStatusBarCustomColor(this, eventId);
        // Unlike the other screens, the title is a fixed literal rather than a string resource.
        setTitle("feeds", eventId);
    }

    @Override
    public void setUpBanner() {
        // These views must be found before startBanners hands them to BannerController.
        imageViewForChat = findViewById(FirebaseResourceIds.bannerImageId);
        lytbannerContainerId = findViewById(FirebaseResourceIds.bannerContainerId);
        bannerLayout = findViewById(FirebaseResourceIds.bannerLayoutId);

    }

    @Override
    public void unregisterBanner() {
        // Undoes startBanners: it unregisters the receiver and stops the banner service.
        AppUtils.unregisterFromReceiver(this, bannerReceiver);
        BannerController.getInstance(MainFeedActivity.this).stopService();
    }
}
