/*
 * Shows one saved or new lead for an event attendee: name, company, role, avatar, a free-text note
 * and a star rating, plus a row of action buttons and a rotating banner. onCreate reads the
 * attendee and event id from the intent, looks up any stored lead and hands it to LeadPresenter.
 * The presenter makes the save, chat, more, menu and back decisions and answers through the
 * LeadView methods near the end (showChat, showMore, showMenu, dismissView and the two dialogs).
 * onResume rebuilds the buttons and starts the banner service and receiver, and onPause stops
 * them. obtainLead snapshots the current note and rating whenever the presenter needs the lead.
 */
package com.jalnono.myleads;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.jalnono.eccore.StaticResources;
import com.jalnono.attendees.AttendeesDetail;
import com.jalnono.attendees.adapters.ActionCardAdapter;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseActivity2;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CropCircleTransformation;
import com.jalnono.eccore.customviews.SimpleRatingBar;
import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.eccore.manager.BannerController;
import com.jalnono.eccore.manager.FirebaseManager;
import com.jalnono.eccore.manager.UserStatusManager;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.Lead;
import com.jalnono.eccore.model.LeadDTO;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.database.LeadDao;
import com.jalnono.eccore.database.RegistrationDao;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.ShareDao;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.callbacks.DialogButtonListener;
import com.jalnono.eccore.callbacks.CompletionListener;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.ResponseWithTagListener;
import com.jalnono.eccore.callbacks.SimpleRefreshListener;
import com.jalnono.eccore.activities.UserOnlineStatusResources;
import com.jalnono.eccore.network.tasks.UserOnlineCommand;
import com.jalnono.eccore.preferences.RecyclerItemClickListener;
import com.jalnono.main.R;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.myleads.contract.LeadView;
import com.jalnono.myleads.presenter.LeadPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Receives network, registration, menu and online-status callbacks as well as LeadView calls; the
 * activity itself is passed to LeadPresenter in two argument positions at construction.
 */
public class LeadsDetail extends BaseActivity2 implements BaseResponseListener, ResponseWithTagListener, UserRegistrationListener, SimpleRefreshListener, MenuClickListener, ResponseCallback, LeadView {


    ScrollView scrollView;

    private ImageView bannerImage;
    /**
     * Kept so anonymous listeners can pass the activity to alert helpers without qualifying this.
     */
    private LeadsDetail self;
    private ImageView onlineIcon;
    private RecyclerView buttonsList;
    private ActionCardAdapter buttonsAdapter;
    private RecyclerView.OnItemTouchListener buttonsTouchListener;
    private LinearLayout actionLayout;
    private RelativeLayout bannerLayout;
    private CircleImageView avatar;
    private EditText noteEdit;
    private SimpleRatingBar ratingBar;

    private LeadPresenter leadPresenter;

    private Attendee attendee;
    private Lead lead;
    /**
     * Event id from the "eventID" extra; it keys colors, analytics, menu checks, the stored lead
     * lookup and every LeadDTO.
     */
    private String eventId4;

    private UserOnlineStatusResources onlineStatusManager;
    private UserOnlineCommand chatController;

    /**
     * Read once in onCreate and not refreshed on resume; compared with USER_STATUS_USER_ATTENDEE
     * to pick star colors and to decide whether a logged-in user gets the login-required alert.
     */
    private int userStatus2;

    /**
     * Registered in onResume for the "com.jalnono.banner" action and unregistered in onPause, so
     * banners only update while the screen is in front.
     */
    private BroadcastReceiver bannerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUI(intent);
        }
    };
    private UserRegistrationListener actionListener;

    private final StartupRouter navigator = StartupRouter.getInstance();

    @TargetApi(21)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leads_detail);
        int pagination;
        boolean fromFavorites;
        Bundle extras = getIntent().getExtras();
        self = this;
        if (extras != null) {
            this.attendee = (Attendee) extras.getSerializable("attendee");
            this.eventId4 = (String) extras.get("eventID");
            // A null result is treated throughout as the new-lead case: nothing is prefilled,
            // rating changes are not copied into a lead, and the save button asks about sharing
            // first.
            this.lead = LeadDao.getInstance(this).getLeadByAttendeeIdEvetnId(attendee.getId(), eventId4);
            if (extras.get("pagination") != null) {
                pagination = (Integer) extras.get("pagination");
            }
            if (extras.get("fromfavs") != null) {
                fromFavorites = (Boolean) extras.get("fromfavs");
            }
        }

        this.onlineStatusManager = new UserOnlineStatusResources(this);
        this.chatController = new UserOnlineCommand(this.onlineStatusManager);
        // The last argument tells the presenter whether a stored lead existed when the screen was
        // created.
        leadPresenter = new LeadPresenter(chatController,this, this, lead != null);
        setFirebaseAnalitycs(eventId4, attendee.getId());
        setGeneralFirebaseAnalitycs(AnalyticsManager.getInstance(this).attendeesGeneralDetail, eventId4, attendee.getId());

        bannerImage = findViewById(R.id.banner_image);
        bannerLayout = findViewById(R.id.banner_layout);
        actionLayout = findViewById(R.id.action_layout);
        ratingBar = findViewById(R.id.rating_bar);

        onlineIcon = findViewById(R.id.online_icon);
        setActionBarStyle(this.eventId4, this);
        AppUtils.setStatusBarCustomColor(this, eventId4);

        scrollView = findViewById(R.id.scroll_view);
        userStatus2 = UserStatusManager.getInstance(getApplicationContext()).userStatus(eventId4);

        this.avatar = findViewById(R.id.avatar);

        TextView nameLabel = findViewById(R.id.name_label);
        TextView roleLabel = findViewById(R.id.role_label);
        TextView companyLabel = findViewById(R.id.company_label);

        this.noteEdit = findViewById(R.id.note_edit);
        this.buttonsList = findViewById(R.id.buttons_list);

        boolean hasAttendeeRightForChat = true;

        User currentUser = this.getDatabaseHandler(this).getUser();

        // Without a logged-in user the chat right stays true, but exhibitorVisible still ends
        // false because it also requires currentUser.
        if(currentUser != null) {
            hasAttendeeRightForChat =  AttendeeDao.getInstance(this).hasAttendeeRightForChat(this.getDatabaseHandler(this).getUser().getId(), eventId4);
        }

        if (this.lead != null) {
            noteEdit.setText(lead.getNote());
            // The stored rate is text, so a value like "4.5" becomes 4.5f; non-numeric text makes
            // Float.parseFloat throw NumberFormatException.
            ratingBar.setRating(Float.parseFloat(lead.getRate()));

        }

        // All five conditions must hold; for example, opening your own lead (attendee user id
        // equals the current user id) makes this false even with the attendees menu item present.
        exhibitorVisible =  MenuRepository.getInstance(this).isItemOnMenu(this.eventId4,"attendees") && currentUser != null &&  !attendee.getUser_id().equals(currentUser.getId()) && hasAttendeeRightForChat && getResources().getBoolean(R.bool.primaryViewId);

        this.ratingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rating confirmation is shown on every tap, then a missing user gets the
                // login prompt and a logged-in non-attendee gets the login-required alert.
                showRateConfirmationDialog(v.getContext());
                if (getDatabaseHandler(getApplicationContext()).getUser() == null) {
                    showUserAlertForLogin(actionListener, self);

                } else {
                    if (userStatus2 != StaticResources.USER_STATUS_USER_ATTENDEE) {
                        showUserAlert(getString(com.jalnono.eccore.R.string.loginRequired), self);
                    }
                }

            }
        });

        this.ratingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                // Only the in-memory lead is updated, as text (3.5f becomes "3.5"); saving still
                // reads the bar itself through obtainLead.
                if (getDatabaseHandler(getApplicationContext()).getUser() != null) {
                    if (lead != null) {
                        lead.setRate(rating + "");
                    }
                }

            }
        });


        if (this.attendee != null) {
            // An empty name, company or role hides its label instead of leaving a blank line.
            if (!attendee.getFullName().equals(""))
                nameLabel.setText(attendee.getFullName());
            else
                nameLabel.setVisibility(View.GONE);

            if (!attendee.getCompanyString().equals(""))
                companyLabel.setText(attendee.getCompanyString());
            else
                companyLabel.setVisibility(View.GONE);

            if (!attendee.getRoleString().equals(""))
                roleLabel.setText(attendee.getRoleString());
            else
                roleLabel.setVisibility(View.GONE);
        }

        // The dimension is a float in pixels; rounding gives the square size used for the initials
        // placeholder shown while the photo loads.
        int size = Math.round(getResources().getDimension(R.dimen.avatarSize));

        DrawableTypeRequest<String> photoBuilder = Glide.with(getApplicationContext())
                .load(attendee.getPhoto_url() + "");
        photoBuilder.placeholder(ColorManager.getInstance().generateAvatar(attendee.getInitials(), size, size, this.eventId4));
        photoBuilder.bitmapTransform(new CropCircleTransformation(getApplicationContext()));
        photoBuilder.into(avatar);
        // Called last so the presenter acts on views that are already filled in.
        leadPresenter.onViewCreated(attendee);
    }

    /**
     * Snapshot of what is on screen right now; the share flag is always false and the user id
     * comes from the attendee, unlike saveAndShare below.
     */
    private LeadDTO obtainLead(){
        return new LeadDTO(this.eventId4, this.attendee.getUser_id(), this.attendee.getId(), this.noteEdit.getText().toString(), this.ratingBar.getRating(), false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(com.jalnono.eccore.R.menu.menu_detail, menu);

        // The delete-favorite item is reused as the save button with a tinted save icon, and the
        // favorite item is hidden.
        MenuItem favoriteItem = menu.findItem(R.id.favorite_item);
        MenuItem deleteFavItem = menu.findItem(R.id.delete_fav_item);

        Drawable drawable = getResources().getDrawable(com.jalnono.eccore.R.drawable.ic_save_bar_basics_24dp);
        ColorManager.getInstance().getDrawableBarTintColorEvent(drawable, eventId4, this);

        deleteFavItem.setIcon(drawable);
        deleteFavItem.setVisible(true);
        favoriteItem.setVisible(false);

        setMenuIcon(getSupportActionBar(), this, eventId4);
        // A second copy tinted with the application context replaces the first icon after
        // setMenuIcon has styled the action bar.
        Drawable appContextDrawable = getResources().getDrawable(com.jalnono.eccore.R.drawable.ic_save_bar_basics_24dp);
        ColorManager.getInstance().getDrawableBarTintColorEvent(appContextDrawable, eventId4, getApplicationContext());

        deleteFavItem.setIcon(appContextDrawable);

        deleteFavItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            // Builds the lead with an empty user id and the share answer from the dialog.
            private void saveAndShare(@NonNull Boolean share) {
                LeadDTO leadDTO = new LeadDTO(eventId4, "", attendee.getId(), noteEdit.getText().toString(), ratingBar.getRating(), share);
                leadPresenter.saveRemotelly(leadDTO);
            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // With a stored lead the save goes out directly without sharing; otherwise the
                // share dialog runs first and either answer saves, with TRUE from the positive
                // button and FALSE from cancel as the share flag.
                boolean mustShowDialog = lead != null;
                if(mustShowDialog){
                    leadPresenter.saveRemotelly(obtainLead());
                }else{
                    showShareMyContactDialog(data-> saveAndShare(data));
                }
                return true;
            }
        });

        return true;
    }

    @Override
    public void onError(String error) {
        // Errors only hide the progress indicator; the screen keeps its current note and rating.
        dismissProgress();
    }

    @Override
    public void onMenuClicked() {
        // The presenter receives the current snapshot and may answer with showMenu.
        leadPresenter.doShowMenu(obtainLead());
    }

    @Override
    protected void onPause() {
        // Undoes what onResume set up, so each resume and pause pair registers the receiver and
        // runs the banner service once.
        AppUtils.unregisterFromReceiver(this, bannerReceiver);
        BannerController.getInstance(this).stopService();
        this.onlineStatusManager.removeUserOnlineListener();
        super.onPause();
    }

    @Override
    public void onRefreshRequest() {

    }

    @Override
    public void onResponse(Object response, int serviceType) {
        // The service type is checked before the response class, so an Attendee response arriving
        // with type 14 or 23 is not written to the attendee table.
        dismissProgress();
        if (serviceType == 23) {
            ArrayList<Object> list = new ArrayList<>();
            list.addAll(RegistrationDao.getInstance(this).getRegistrationList(attendee.getId()));

        } else if (serviceType == 14) {
            // Service type 14 replaces the button items with a fresh array for this attendee and
            // redraws the grid.
            buttonsAdapter.refreshlist(getUpdatedItemsArray(attendee.getId(), "user", buttonsList));
            buttonsAdapter.notifyDataSetChanged();
        } else if (response instanceof Attendee) {
            Attendee attendee = (Attendee) response;
            // Any other Attendee response overwrites the stored copy of that attendee.
            AttendeeDao.getInstance(this).updateAttendee(attendee);
        }
    }

    @Override
    public void onResponse(Object response, int serviceType, String tag) {
        dismissProgress();
        // Type 7 removes the attendee named by the tag from favorites and type 6 adds it with "0";
        // other types only dismiss progress.
        if (serviceType == 7) {
            //Remove from favs table
            getFavoriteManager().removeAttendeeFromFavorites(tag);
        } else if (serviceType == 6) {
            getFavoriteManager().addAttendeeToFavorites(tag, "0");
            //  Add to favs table
        }
    }

    @Override
    protected void onResume() {
        // Logged-in attendees get normal primary-colored stars; everyone else gets the
        // not-logged-in coloring.
        if (this.getDatabaseHandler(getApplicationContext()).getUser() != null && userStatus2 == StaticResources.USER_STATUS_USER_ATTENDEE) {
            this.ratingBar.setStarsColor(ColorManager.getInstance().getPrimaryColor(eventId4));
        } else {
            this.ratingBar.setColorForAttendeeNotLoggedIn(ColorManager.getInstance().getPrimaryColor(eventId4));
        }
        ShareDao.getInstance(this).hasShare("leads", attendee.getId());
        isFavorite = false;
        buttonItems = getActivityButtonsArray("detailLeads");
        // The adapter is rebuilt on every resume so the buttons reflect the current button
        // configuration.
        buttonsAdapter = new ActionCardAdapter(getApplicationContext(), buttonItems, eventId4);
        buttonsList.setAdapter(buttonsAdapter);

        GridLayoutManager glm = null;

        // One column per button puts all of them in a single row, e.g. 3 buttons give 3 columns;
        // with none the list is hidden, since GridLayoutManager rejects a span count below 1.
        if (buttonItems.size() > 0) {
            glm = new GridLayoutManager(getApplicationContext(), buttonItems.size());
            buttonsList.setLayoutManager(glm);
            buttonsList.setItemAnimator(new DefaultItemAnimator());
        } else {
            buttonsList.setVisibility(View.GONE);
        }

        // Without removing the old listener each resume would stack another one and a single tap
        // would fire several actions.
        if (buttonsTouchListener != null) {
            buttonsList.removeOnItemTouchListener(buttonsTouchListener);
        }
        buttonsTouchListener = new RecyclerItemClickListener(getApplicationContext(), buttonsList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

                ActionCardAdapter adapter = (ActionCardAdapter) buttonsList.getAdapter();

                // The item's detail id is matched against view ids; only the chat and more buttons
                // act, and any other id is ignored.
                long id = adapter.getItem(position).getIdDetail();

                if (id == R.id.chat_button) {
                    leadPresenter.doShowChat(obtainLead());
                } else if (id == R.id.more_button) {
                    leadPresenter.doShowMore(obtainLead());
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }) {};
        buttonsList.addOnItemTouchListener(buttonsTouchListener);
        // The banner service gets the banner, action and scroll views so it can lay out banners
        // around the content.
        BannerController.getInstance(this).startService(5, bannerLayout, actionLayout, scrollView);

        registerReceiver(bannerReceiver, new IntentFilter("com.jalnono.banner"));
        super.onResume();
    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        StartupRouter.getInstance().openMainActivityAndLogin(this);
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context, String eventId) {

    }
    /**
     * The extra holds a banner id; when BannerDao finds no banner for it the banner area is
     * hidden.
     */
    private void updateUI(@NonNull Intent intent) {

        String imagePath = intent.getStringExtra("banner");
        Banner banner = BannerDao.getInstance(this).getBannerById(imagePath);

        if (banner != null) {
            bannerLayout.setVisibility(View.VISIBLE);

            AppUtils.uploadColoredbanner(this, bannerImage, banner.getImagePath());

        } else {
            bannerLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public void refreshOnlineUX(Boolean isOnline) {
        // A null status counts as offline because only Boolean.TRUE shows the icon.
        this.onlineIcon.setVisibility(Boolean.TRUE.equals(isOnline) ? View.VISIBLE : View.GONE);
    }

    ///////////////////////////////LEADS
    
    @Override
    public void showMenu() {
        // Any value other than 17 makes openActivity open the main menu.
        this.openActivity(2);
    }

    @Override
    public void showChat() {
        LeadDTO lead = this.obtainLead();
        // Assumes a logged-in user; the room id is derived from the current user id and the lead's
        // user id.
        User current = this.getDatabaseHandler(this).getUser();
        FirebaseManager firebaseManager = FirebaseManager.getInstance();
        String chatRoomId = firebaseManager.getRoomId(current.getId(), lead.getUserId());

        StartupRouter.getInstance().openChatActivity(this, chatRoomId,lead.getUserId(), lead.getEventId(),13);
    }
    @Override
    public void showMore() {
        // Opens the full attendee detail with the same extras plus AttendeesFrom 2;
        // FLAG_ACTIVITY_NO_HISTORY keeps that screen off the back stack once the user leaves it.
        Intent intent = new Intent(this, AttendeesDetail.class);
        intent.putExtra("attendee", (Serializable) this.attendee);
        intent.putExtra("eventID", this.eventId4);
        intent.putExtra("AttendeesFrom", 2);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    @Override
    public void dismissView() {
        // 17 is the value openActivity treats as finish.
        openActivity(17);
    }

    @Override
    public void showSaveConfirmationDialog(@NonNull final CompletionListener listener) {
        this.showDialog(this.getString(R.string.save_confirmation_title), this.getString(R.string.save_confirmation_message), this.getString(R.string.save_confirmation_button), listener);
    }
    @Override
    public void showShareMyContactDialog(@NonNull final CompletionListener listener) {
        this.showDialog(String.format(this.getString(R.string.share_contact_title), this.attendee.getFullName()), this.getString(R.string.share_contact_message), this.getString(R.string.share_contact_button), listener);
    }
    @Override
    public void onBackPressed() {
        // Back does not finish directly; the presenter gets the current lead and decides, reaching
        // dismissView when the screen should close.
        leadPresenter.doDismissView(obtainLead());
    }

    /**
     * Turns the two dialog buttons into one Boolean callback: cancel gives FALSE and the positive
     * button gives TRUE.
     */
    private void showDialog(@NonNull final String title, @NonNull final String description, @NonNull final String buttonText, @NonNull final CompletionListener completionListener){
        AppUtils.showAlertPossitiveAndNegative(title, description, buttonText,
                self, false, new DialogButtonListener() {
                    @Override
                    public void OnCancelButton() {
                        completionListener.completion(Boolean.FALSE);
                    }

                    @Override
                    public void OnPositiveButton() {
                        completionListener.completion(Boolean.TRUE);
                    }
                });
    }

    /**
     * Only 17 closes this screen; every other value routes to the main menu through StartupRouter.
     */
    private void openActivity(int container_main_id) {
        if (container_main_id == 17) {
            finish();
        } else {
            navigator.openMainMenuActivity(this);
        }
    }
}
