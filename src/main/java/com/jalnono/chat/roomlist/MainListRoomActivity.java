/*
 * Shows the conversations for the event whose id is stored in preferences, along with a rotating
 * banner and an optional all-chats menu action. onCreate wires the repositories into fetchers,
 * gets ConversationViewModel through a provider, and observes its LiveData so that each published
 * list rebuilds the RecyclerView adapter. RoomListPresenter makes the action bar, analytics and
 * menu decisions and reports them back through the RoomListView callbacks. Banner updates arrive
 * as broadcasts, registered in onResume and removed in onPause. A ConversationListenersRemover
 * runs when the screen pauses or stops, and an optional ChatRequestListener taken from the
 * launching intent is told about back navigation and menu clicks.
 */
package com.jalnono.chat.roomlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DTO.ChatConversationDTO;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.activities.ChatMessagesRepository;
import com.jalnono.eccore.activities.ConversationsRepository;
import com.jalnono.eccore.activities.UserOnlineStatusResources;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.ChatRequestListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.manager.BannerController;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.tasks.conversation.ConversationListenersRemover;
import com.jalnono.eccore.tasks.conversation.ConversationsFetcher;
import com.jalnono.eccore.tasks.conversation.OrganizerConversationsFetcher;
import com.jalnono.eccore.network.tasks.AllUsersOnlineCommand;
import com.jalnono.ecfirebase.FirebaseResourceIds;
import com.jalnono.ecfirebase.LayoutIds;
import com.jalnono.ecfirebase.binding.ActivityCvMainRoomChatBindingBase;

import java.util.ArrayList;

/**
 * Activity principal das conversas de um evento
 */

public class MainListRoomActivity
        extends BaseActivity
        implements LifecycleObserver, RoomListView, MenuClickListener {
    private RecyclerView recyclerView;
    private ConversationAdapter conversationAdapter;
    ConversationsRepository firebaseUserRepository;
    ChatMessagesRepository eventRepository;
    ConversationsFetcher conversationListLoader;
    OrganizerConversationsFetcher conversationMessagesLoader;
    ConversationListenersRemover conversationSyncTask;
    AllUsersOnlineCommand conversationListUseCase;
    private ConversationViewModel viewModel;
    private RoomListPresenter presenter;
    /**
     * Kept so the anonymous observer and listeners can pass the activity as a Context without
     * qualifying this.
     */
    private MainListRoomActivity activityContext;
    private String eventId;
    private MenuItem hiddenMenuItem;
    private ImageView bannerImage;
    private RelativeLayout bannerContainer;
    private LinearLayout emptyStateLayout;
    /**
     * Stays null when the intent has no extras; onBackPressed and onMenuClicked check it before
     * calling it.
     */
    private ChatRequestListener chatRequestListener;
    UserOnlineStatusResources analyticsHelper;
    @Override
    public void onBackPressed() {
        if (chatRequestListener != null) {
            // Code 1 reports a back navigation to the listener before super finishes the activity.
            chatRequestListener.onChatRequestBack(1, this, eventId);
        }
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Bundle bundle1 = getIntent().getExtras();
        if(bundle1 != null){
            // The listener arrives as a Serializable extra under the key "s".
            chatRequestListener = (ChatRequestListener) bundle1.getSerializable("s");
        }

        activityContext = this;
        // Falls back to an empty id, which RoomListPresenter treats as no event when it checks
        // chat rights.
        eventId = PreferencesUtils.getString("eventId", "", this);
        firebaseUserRepository
                = new ConversationsRepository(this);
        eventRepository = new ChatMessagesRepository(this);
        conversationListLoader = new ConversationsFetcher(firebaseUserRepository);
        conversationMessagesLoader = new OrganizerConversationsFetcher(eventId,  firebaseUserRepository);
        conversationSyncTask = new ConversationListenersRemover(firebaseUserRepository, eventRepository);
        analyticsHelper = new UserOnlineStatusResources(this);
        conversationListUseCase = new AllUsersOnlineCommand(analyticsHelper);
        // This ConversationViewModel serves only as the factory; the provider keeps the instance
        // it creates and returns it, and that instance survives configuration changes.
        viewModel = new ViewModelProvider(this, new ConversationViewModel(conversationMessagesLoader, conversationListLoader,getApplication(), this, firebaseUserRepository)).get(ConversationViewModel.class);
        // Registered before the layout is set. This works because LiveData delivers to an observer
        // only once the activity is at least started, and by then recyclerView has been assigned
        // below.
        viewModel.getConversationMutableLiveData().observe(activityContext, conversationObserver);
        ActivityCvMainRoomChatBindingBase binding = (ActivityCvMainRoomChatBindingBase) DataBindingUtil.setContentView(this, LayoutIds.roomChatLayout);
        recyclerView = binding.chatList;
        // updateUI draws banner images into this view.
        bannerImage = binding.backButton;
        bannerContainer = binding.contentLayout;
        presenter = new RoomListPresenter(eventId, this, this);
        // Calls back setUpActionBar and setFirebaseAnalitics on this activity.
        presenter.OnViewCreated();

    }

    Observer<ArrayList<ChatConversationDTO>> conversationObserver = new Observer<ArrayList<ChatConversationDTO>>() {
        @Override
        public void onChanged(ArrayList<ChatConversationDTO> conversations) {
            // Each new list replaces the adapter and the layout manager outright instead of
            // updating the existing adapter.
            conversationAdapter = new ConversationAdapter(activityContext, conversationListUseCase, conversations, chatRequestListener);
            recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
            recyclerView.setAdapter(conversationAdapter);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu paramMenu) {
        getMenuInflater().inflate(MenuResIds.menuId, paramMenu);
        // The presenter answers through showAllChats, saying whether the all-chats item is
        // enabled.
        presenter.doShowAllChats(paramMenu);
        return true;
    }
    @Override
    public void onMenuClicked() {
        // finish is requested before the listener runs, and the listener gets the base context
        // rather than the activity.
        finish();
        if (chatRequestListener != null) {
            chatRequestListener.onChatRequestBack(1, this.getBaseContext(), eventId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        return super.onOptionsItemSelected(paramMenuItem);
    }
    @Override
    protected void onPause() {
        // Unregisters the receiver that onResume registered. The pairing matters because
        // unregisterReceiver throws for a receiver that is not registered.
        stopBanner();
        conversationSyncTask.execute();
        super.onPause();
    }
    @Override
    protected void onResume() {
        startBanners();
        super.onResume();
    }
    @Override
    protected void onStop() {
        conversationSyncTask.execute();
        super.onStop();
    }
    @Override
    public void setFirebaseAnalitics() {
        setFirebaseAnalitycs(eventId, "");
    }

    @Override
    public void setUpActionBar() {
        setActionBarStyle(eventId, this);
        AppUtils.setStatusBarCustomColor(this, eventId);
        ActionBar supportActionBar = getSupportActionBar();
        setTitle("chats", eventId, supportActionBar, this.getApplicationContext(), 1);
        hideActionbar(false);
        setMenuIcon(supportActionBar, this,eventId);

    }

    @Override
    public void showAllChats(Menu paramMenu, boolean enable) {
        // This item is hidden whatever enable says.
        hiddenMenuItem = paramMenu.findItem(FirebaseResourceIds.hiddenMenuItem);
        hiddenMenuItem.setVisible(false);
        MenuItem itemChats = paramMenu.findItem(FirebaseResourceIds.allChatsMenuItem);
        ColorManager colorManager = ColorManager.getInstance();
        Drawable background = getResources().getDrawable(DrawableIds.barTintIcon);
        colorManager.getDrawableBarTintColorEvent(background, eventId, activityContext);
        // The icon is tinted with the event's bar colour and shown first; the branch below then
        // keeps it or hides it.
        itemChats.setIcon(background);
        itemChats.setVisible(true);
        if(enable) {
            colorManager = ColorManager.getInstance();
            background = getResources().getDrawable(DrawableIds.barTintIcon);
            colorManager.getDrawableBarTintColorEvent(background, eventId, activityContext);
            itemChats.setIcon(background);
            itemChats.setVisible(true);

            itemChats.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Code 123 asks the listener to open all chats for this event.
                    chatRequestListener.onChatRequestBack(123, MainListRoomActivity.this.getBaseContext(), eventId);
                    return true;
                }

            });
        }else{

            // With enable false the item ends up invisible, so it only shows when the presenter
            // allows it.
            itemChats.setVisible(false);
        }
    }

    private void startBanners(){
        BannerController bannerController = BannerController.getInstance(this);
        // Starts banner rotation in the container; the registration below then listens for the
        // broadcast that names each banner to show.
        bannerController.startService(bannerContainer, emptyStateLayout, null);
        IntentFilter filter = new IntentFilter("com.jalnono.banner");
        registerReceiver(bannerReceiver, filter);
    }

    private void stopBanner(){
        unregisterReceiver(bannerReceiver);
        BannerController bannerController = BannerController.getInstance(this);
        bannerController.stopService();
    }

    private void updateUI(Intent paramIntent) {
        // The broadcast carries the banner id under "banner"; an id with no stored Banner leaves
        // the current image as it is.
        String imageId = paramIntent.getStringExtra("banner");
        Banner banner = BannerDao.getInstance(this).getBannerById(imageId);
        if (banner != null){
            AppUtils.uploadColoredbanner(activityContext, bannerImage, banner.getImagePath());
        }
    }

    private BroadcastReceiver bannerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            // Receivers registered this way run on the main thread, so updateUI can touch views
            // directly.
            updateUI(paramIntent);
        }
    };
}
