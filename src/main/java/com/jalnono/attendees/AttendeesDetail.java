/*
 * Shows one event attendee's details: name, company, role, confirmation badge, photo, bio, online
 * dot, registration answers and a row of action buttons. onCreate reads the attendee and event id
 * from the launching intent, starts network requests, and fills the views from local DAOs. Request
 * results come back through onResponse and onError, which store data locally and refresh the bio,
 * registration rows and buttons. Button taps open chat, toggle favourites, open the note dialog,
 * share, or launch social and web links. onResume and onPause start and stop the banner service
 * and receiver as a pair, and onDestroy detaches the online-status listener.
 */
package com.jalnono.attendees;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.jalnono.attendees.adapters.ActionCardAdapter;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.activities.UserOnlineStatusResources;
import com.jalnono.eccore.base.BaseActivity2;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.base.DialogHelper;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.ResponseWithTagListener;
import com.jalnono.eccore.callbacks.SimpleRefreshListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.EventDatabase;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.database.NoteDao;
import com.jalnono.eccore.database.RegistrationDao;
import com.jalnono.eccore.database.ShareDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.eccore.manager.BannerController;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.manager.FirebaseManager;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.ChatMessage;
import com.jalnono.eccore.model.ChatRoom;
import com.jalnono.eccore.model.ChatUser;
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.model.Note;
import com.jalnono.eccore.model.Registration;
import com.jalnono.eccore.model.Share;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.network.ParamsStringRequest;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.notes.NoteDialog;
import com.jalnono.eccore.preferences.RecyclerItemClickListener;
import com.jalnono.eccore.requests.AttendeeRequestHandler;
import com.jalnono.eccore.requests.RegistrationRequests;
import com.jalnono.eccore.requests.ShareRequests;
import com.jalnono.eccore.network.tasks.UserOnlineCommand;
import com.jalnono.ecstaticresources.BooleanFlags;
import com.jalnono.main.R;
import com.jalnono.main.navigation.StartupRouter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Serves as the listener for its own requests. Network and favourite callbacks, registration
 * prompts, note-dialog refreshes and the menu button all route back into the methods below.
 */
public class AttendeesDetail extends BaseActivity2 implements BaseResponseListener, ResponseWithTagListener, UserRegistrationListener, SimpleRefreshListener, MenuClickListener {

    /**
     * Set from the "attendee" intent extra. It is replaced when the Firebase info request returns
     * an Attendee, and nearly every method dereferences it.
     */
    private Attendee attendee;
    private String eventId2;
    private ImageView bannerImage;

    /**
     * Keeps the "AttendeesFrom" extra and defaults to 0. onBackPressed checks it for the value 2.
     */
    private int attendeesFrom = 0;
    private RecyclerView actionsRecycler;
    private ActionCardAdapter actionsAdapter;
    private GridLayoutManager gridLayoutManager;
    private LinearLayout bannerLayout;

    /**
     * These listener fields hold this activity, so the anonymous click and callback classes can
     * pass the activity as a listener, since inside them `this` is the inner object.
     */
    private BaseResponseListener responseListener;
    private ResponseWithTagListener favouriteListener;
    private UserRegistrationListener userRegistrationListener;
    private SimpleRefreshListener notesListener;

    private TextView bioText;
    private RelativeLayout bioContainer;
    private CircleImageView avatarImage;
    private LinearLayout registrationsContainer;
    private TextView registrationsLabel;
    private RelativeLayout bannerContainer;
    private ScrollView scrollView;

    private CustomImageView confirmedImage;

    private ImageView onlineIndicator;
    /**
     * Runs an asynchronous online check for the attendee's user id. userOnlineChecker supplies its
     * resources and is detached in onDestroy.
     */
    private UserOnlineCommand userOnlineTask;
    private UserOnlineStatusResources userOnlineChecker;
    /**
     * Holds the stored note for this attendee under the "user" resource type. It is re-read just
     * before the note dialog opens, so the dialog's flag reflects the current database.
     */
    private Note note;
    private User currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
         setContentView(R.layout.activity_attendeedetail);

        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        favouriteListener = this;
        responseListener = this;
        notesListener = this;

        if(extras != null)
        {
            // Callers must supply "attendee" and "eventID". The steps after this block read
            // attendee and eventId2 without a null check.
            attendee=(Attendee)extras.getSerializable("attendee");
            eventId2=(String) extras.get("eventID");

            int game=0;
            if(extras.get("pagination")!=null)
            {
                // Read only when present; otherwise game stays 0.
                game=(Integer)extras.get("pagination");
            }
            if(extras.get("AttendeesFrom")!=null)
            {
                attendeesFrom=(Integer) extras.get("AttendeesFrom");
            }
            // Its result is delivered to responseListener, which is this activity's two-argument
            // onResponse. That method persists an Attendee response and calls refreshUX with it.
            AttendeeRequestHandler.handleRequestAttendeeInfo(this, eventId2, attendee.getId(), responseListener);

        }

        AppUtils.setStatusBarCustomColor(this, eventId2);
        // Either queues the registration and Firebase requests with a progress dialog, or, when
        // offline, builds the registration rows straight from the local database.
        serviceCall();
        setFirebaseAnalitycs(eventId2, attendee.getId());
        setGeneralFirebaseAnalitycs(AnalyticsManager.getInstance(this).attendeesGeneralDetail, eventId2, attendee.getId());

        resourcesWithNotes = NoteDao.getInstance(getApplicationContext()).getResourcesWithNotes("user");
        note = NoteDao.getInstance(this).getNoteByResourceId(attendee.getId(), "user");
        bannerImage = findViewById(R.id.banner_image);
        currentUser = getDatabaseHandler(this).getUser();
        bannerContainer = findViewById(R.id.banner_layout);
        bannerLayout = findViewById(R.id.container_banner);

        userRegistrationListener = this;
        setActionBarStyle(eventId2, this);

        ImageView online;

        TextView name;
        TextView role_text;
        TextView company_text;

        //ONLINE
        online = findViewById(R.id.detail_dot_online);

        //CONFIRMED
        confirmedImage = findViewById(R.id.imgCircularProgress);

        //IMAGE
        avatarImage = findViewById(R.id.image_attendee);

        //TEXTVIEWS
        name = findViewById(R.id.tvItemName);
        role_text = findViewById(R.id.role);
        company_text = findViewById(R.id.company);

        bioText = findViewById(R.id.bio_text);
        bioContainer = findViewById(R.id.bio_container);

        //REGISTRATION
        registrationsLabel = findViewById(R.id.registrations_label);
        registrationsContainer = findViewById(R.id.registrations_container);

        //SCROLLVIEW
        scrollView = findViewById(R.id.scrollDetail);

        actionsRecycler = findViewById(R.id.activity_actions_detail);

        onlineIndicator = findViewById(R.id.online_indicator);

        userOnlineChecker = new UserOnlineStatusResources(this);

        //ONLINE
        userOnlineTask = new UserOnlineCommand(userOnlineChecker);
        // The callback casts the result to Boolean and toggles the indicator. Errors are ignored,
        // so the indicator keeps its layout state.
        userOnlineTask.execute(attendee.getUser_id(), new ResponseCallback() {
            @Override
            public void onResponse(Object response, int tag) {
                Boolean isOnline = (Boolean) response;
                refreshUserOnline(isOnline);
            }

            @Override
            public void onError(String error) {

            }
        });

        User user = UserDao.getInstance(this).getUser();
        // True only when the event's menu contains an "attendees" item and a user is stored
        // locally.
        boolean isFeatureAttendeesBoolean = MenuRepository.getInstance(this).isItemOnMenu(eventId2, "attendees") && user != null;

        if (!BooleanFlags.showLastNameFirst) {
            setTitle(attendee.getFullName());
        } else {
            setTitle(attendee.getFullNameLastNameFirst());
        }

        boolean currentUserCanShowChat = false;
        if (user != null) {
            // Checked only when a user is stored. Otherwise the flag stays false and chat stays
            // hidden.
            currentUserCanShowChat = AttendeeDao.getInstance(this).hasAttendeeRightForChat(getDatabaseHandler(this).getUser().getId(), eventId2);
        }
        // This is true only when the attendees menu item exists, a user is stored, chat is enabled
        // in resources, the attendee is not the current user and the current user has a chat
        // right. For example, viewing yourself with a chat right gives false.
        exhibitorVisible = isFeatureAttendeesBoolean && currentUser != null && (currentUser != null && !attendee.getUser_id().equals(currentUser.getId()) && currentUserCanShowChat) && getResources().getBoolean(R.bool.chat_enabled);

        if (attendee != null) {
            // The header name follows the same name order as the title set above.
            name.setText(BooleanFlags.showLastNameFirst ? attendee.getFullNameLastNameFirst() : attendee.getFullName());

            if (attendee.getCompanyString().equals("") || attendee.getCompanyString() == null) {
                company_text.setVisibility(View.GONE);
            } else {
                company_text.setText(attendee.getCompanyString());
            }
            if (attendee.getRoleString().equals("") || attendee.getRoleString() == null) {
                role_text.setVisibility(View.GONE);
            } else {
                role_text.setText(attendee.getRoleString());
            }
            // Only the value 1 shows the green badge; any other value hides it.
            if (attendee.getConfirmed() == 1) {
                confirmedImage.setVisibility(View.VISIBLE);
                confirmedImage.setImageDrawable(getResources().getDrawable(com.jalnono.eccore.R.drawable.greenbutton), eventId2);
            } else {
                confirmedImage.setVisibility(View.GONE);
            }
        }

        // Shows the bio block only for a non-empty long bio, and shows the registrations label
        // only if local registrations exist.
        refreshUX(attendee);

        // getDimension returns pixels as a float. Rounding gives an integer size for the generated
        // initials avatar, which is used as both width and height.
        int diameterDp = Math.round(getResources().getDimension(R.dimen.image_dimen));

        RequestCreator photoRequest = Picasso.with(getApplicationContext())
                .load(attendee.getPhoto_url() + "");
        photoRequest.placeholder(ColorManager.getInstance().generateAvatar(attendee.getInitials(), diameterDp, diameterDp, eventId2));
        photoRequest.into(avatarImage);

        ShareDao.getInstance(this).hasShare("attendee", attendee.getId());

        // These inherited flags are set from whether the LinkedIn, Twitter, Facebook and website
        // strings are empty, and the favourite state, before the button list is built from them.
        feedbackVisible = !attendee.getLinkedin().equals("");
        surveyVisible = !attendee.getAttendeeTwitter().equals("");
        chatVisible = !attendee.getAttendeeFacebook().equals("");
        // False when no user is stored.
        sponsorPaid = user != null && user.getPublic_account().equals("1");
        speakersVisible = !attendee.getWebsite().equals("");
        isFavorite = getFavoriteManager().isFavouriteAttendees(attendee.getId());

        // Builds the action buttons for the "detailAttendee" screen. Each item carries a view id
        // that the click handler below compares against.
        buttonItems = getActivityButtonsArray("detailAttendee");

        actionsAdapter = new ActionCardAdapter(getApplicationContext(), buttonItems, eventId2);
        actionsRecycler.setAdapter(actionsAdapter);

        if (buttonItems.size() > 0) {
            // The span count equals the number of buttons, so all of them share one row. For
            // example, 4 buttons give 4 columns, each a quarter of the width.
            gridLayoutManager = new GridLayoutManager(getApplicationContext(), buttonItems.size());
            actionsRecycler.setLayoutManager(gridLayoutManager);
            actionsRecycler.setItemAnimator(new DefaultItemAnimator());
        } else {
            actionsRecycler.setVisibility(View.GONE);
        }

        actionsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), actionsRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                ActionCardAdapter myAdapter = (ActionCardAdapter) actionsRecycler.getAdapter();
                // Dispatches on the item's detail id rather than on its position, so the order of
                // buttons does not matter.
                long idClicked = myAdapter.getItem(position).getIdDetail();

                if (idClicked == R.id.chat_button) {
                    if (getDatabaseHandler(getApplicationContext()).getUser() != null) {
                        User currentUser = getDatabaseHandler(view.getContext()).getUser();
                        // Both chat users are built from local data. The room id comes from the
                        // two app user ids, so both sides derive the same room.
                        ChatUser chatUser1 = new ChatUser(currentUser.getFirst_name(), currentUser.getPhoto_url(), currentUser.getId(), FirebaseManager.getInstance().getCurrentUserUid());
                        ChatUser chatUser2 = new ChatUser(attendee.getFirst_name(), attendee.getPhoto_url(), attendee.getUser_id(), attendee.getUid());
                        String id = FirebaseManager.getInstance().getRoomId(currentUser.getId(), attendee.getUser_id());
                        ChatRoom chat1 = new ChatRoom(id, chatUser1.getUserId(), chatUser2.getUserId(), new ChatMessage(chatUser1.getUserId(), "", 0, false, "", ""), "dialog");
                        ChatRoom chat2 = new ChatRoom(id, chatUser2.getUserId(), chatUser1.getUserId(), new ChatMessage(chatUser1.getUserId(), "", 0, false, "", ""), "dialog");
                        // Only the room id and the attendee's user id are passed on. The ChatRoom
                        // objects themselves are not handed to the chat screen.
                        StartupRouter.getInstance().openChatActivity(view.getContext(), chat1.getId(), chatUser2.getUserId(), eventId2, 11);
                    } else {
                        // Without a stored user, chat is replaced by a login prompt that reports
                        // back through userRegistrationListener.
                        showUserAlertForLogin(userRegistrationListener, view.getContext());
                    }
                } else if (idClicked == R.id.favorites) {
                    // The add or remove result arrives later in onResponse(Object, int, String).
                    // The immediate notify only redraws the current state.
                    FavouritesManager.getInstance(view.getContext()).manageFavourites(eventId2, 2, attendee.getUser_id(), favouriteListener, userRegistrationListener, getFavItem());
                    actionsAdapter.notifyDataSetChanged();
                } else if (idClicked == R.id.global_notes) {

                    int userStatus = UserDao.getInstance(view.getContext()).statusOfUserForThisEvent(eventId2, view.getContext());
                    // Status 2 opens the note dialog, 0 shows the temporary-account prompt, 1
                    // shows the not-attendee alert, and any other value does nothing.
                    if (userStatus == 2) {
                        note = NoteDao.getInstance(view.getContext()).getNoteByResourceId(attendee.getId(), "user");
                        // The last argument tells the dialog whether a note already exists. Saving
                        // in the dialog calls onRefreshRequest through notesListener.
                        NoteDialog dialog = NoteDialog.newInstance("user", attendee.getId(), eventId2, note != null);
                        dialog.setListener(notesListener);
                        dialog.show(getSupportFragmentManager(), "NotesDialog");
                    } else if (userStatus == 0) {
                        DialogHelper.showAlertUserLogged(getString(R.string.send_email_temporary_account_popup), userRegistrationListener, view.getContext());
                    } else if (userStatus == 1) {
                        DialogHelper.showAlertNotAttendee(view.getContext());
                    }

                    actionsAdapter.refreshlist(getUpdatedItemsArray(attendee.getId(), "user", actionsRecycler));
                    actionsAdapter.notifyDataSetChanged();
                } else if (idClicked == R.id.share) {
                    // The share record comes from the request queued in onResume. Nothing happens
                    // until a record with a non-empty URL is stored.
                    Share share = ShareDao.getInstance(view.getContext()).getShare(attendee.getId(), "attendee");
                    if (share != null && !(share.getUrl()).equals("")) {
                        StartupRouter.getInstance().shareIntent(view.getContext(), share.getUrl(), "");
                    }
                } else if (idClicked == R.id.linkedin) {

                    // Any exception while parsing or launching, such as no app able to open the
                    // link, is only printed. The user sees no message.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(attendee.getLinkedin()));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (idClicked == R.id.facebook) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(attendee.getAttendeeFacebook()));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (idClicked == R.id.twitter) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(attendee.getAttendeeTwitter()));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (idClicked == R.id.website) {
                    // The website link is validated first instead, so an invalid URL is silently
                    // ignored.
                    if (URLUtil.isValidUrl(attendee.getWebsite())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(attendee.getWebsite()));
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }) {
        });
    }

    /**
     * Chooses the on or off drawable from the favourites store and sets it on the favourites
     * button, if that button exists in the current list.
     */
    private void refreshfavs() {
        if (getFavItem() != null) {
            // Looks up the favourite by the attendee's user id, which is also the id
            // manageFavourites receives.
            int idDrawable = getFavoriteManager().isFavouriteAttendees(attendee.getUser_id()) ? R.drawable.activity_detail_favourite_on : R.drawable.activity_detail_favourite_off;
            getFavItem().setButtonResource(idDrawable);
        }
    }

    /**
     * When online, queues the registration request and starts the Firebase info request, then
     * shows a progress dialog. onResponse or onError dismisses the dialog.
     */
    private void serviceCall() {
        if (AppUtils.isOnline(this)) {
            ParamsStringRequest registrationRequest = RegistrationRequests.getRegistrationRequest(this, this, eventId2, attendee.getId());
            if (registrationRequest != null) {
                RequestManager.getInstance(this).getRequestQueue().add(registrationRequest);
            }
            AttendeeRequestHandler.handleRequestAttendeeFirebaseInfoIfNeeded(this, eventId2, attendee, new BaseResponseListener() {
                @Override
                public void onResponse(Object response, int tag) {
                    // A null response leaves the current attendee in place. Otherwise the field is
                    // replaced and written to the local database.
                    if (response != null) {
                        attendee = (Attendee) response;
                        AttendeeDao.getInstance(getApplicationContext()).update(attendee);
                    }
                }

                @Override
                public void onError(String error) {

                }
            });
            showProgress(getString(R.string.activity_detail_loading_attendee), getString(R.string.please_wait));
        } else {
            // Offline, the registration rows come only from previously stored data.
            registrationDetailList();
        }

    }

    /**
     * Reads the banner id from the broadcast's "banner" extra. An id with no stored banner leaves
     * the image unchanged.
     */
    private void updateUI(Intent intent) {
        String bannerId = intent.getStringExtra("banner");
        Banner banner = BannerDao.getInstance(this).getBannerById(bannerId);

        if (banner != null) {
            AppUtils.uploadColoredbanner(this, this.bannerImage, banner.getImagePath());
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs first on both paths. When attendeesFrom is 2, the default back handling is
        // skipped.
        finish();
        // Opened from my leads: return to that screen instead
        if (attendeesFrom != 2) {
            super.onBackPressed();
        } else {
            StartupRouter.getInstance().openMainMyLeadsActivity(this, eventId2);
        }
    }

    /**
     * Registered in onResume and unregistered in onPause, so banner updates reach only a visible
     * screen.
     */
    private BroadcastReceiver bannerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUI(intent);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The shared main menu is reused with search and filter hidden. The action bar title and
        // icon come from the stored event, which must exist for eventId2.
        getMenuInflater().inflate(com.jalnono.eccore.R.menu.menumain, menu);

        MenuItem itemSearch = menu.findItem(R.id.action_search);
        MenuItem itemFilter = menu.findItem(R.id.action_filter);
        itemSearch.setVisible(false);
        itemFilter.setVisible(false);

        ActionBar actionBar;
        actionBar = getSupportActionBar();
        Event myEvent = EventDatabase.getInstance(this).getEventById(eventId2);
        setTitle(actionBar, myEvent.getTitle(), myEvent.getId());

        setMenuIcon(actionBar, this, myEvent.getId());

        return true;
    }

    @Override
    public void onError(String error) {
        // Any failed request still clears the progress dialog and redraws the favourite state and
        // buttons from local data.
        dismissProgress();
        refreshfavs();
        actionsAdapter.refreshlist(getUpdatedItemsArray(attendee.getId(), "user", actionsRecycler));
        actionsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMenuClicked() {
        onBackPressed();
    }

    @Override
    protected void onPause() {
        // Undoes in reverse what onResume started: first the banner receiver, then the banner
        // service.
        AppUtils.unregisterFromReceiver(this, bannerReceiver);
        BannerController.getInstance(this).stopService();
        super.onPause();
    }

    @Override
    public void onRefreshRequest() {
        // Called after the note dialog changes a note, so the buttons can reflect the new state.
        actionsAdapter.refreshlist(getUpdatedItemsArray(attendee.getId(), "user", actionsRecycler));
        refreshfavs();
        actionsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponse(Object response, int request) {
        dismissProgress();
        // Tag 23 appends registration rows, and tag 14 refreshes the buttons and exports the
        // database. Any other tag with an Attendee response stores it and refreshes the bio and
        // label.
        if (request == 23) {
            registrationDetailList();
        } else if (request == 14) {
            actionsAdapter.refreshlist(getUpdatedItemsArray(attendee.getId(), "user", actionsRecycler));
            actionsAdapter.notifyDataSetChanged();
            actionsRecycler.invalidate();
            AppUtils.exportDatabase(getApplicationContext());
        } else if (response instanceof Attendee) {
            AttendeeDao.getInstance(this).updateAttendee((Attendee) response);
            // Uses the response object directly. The attendee field itself is not replaced here.
            refreshUX((Attendee) response);
        }
    }

    @Override
    public void onResponse(Object response, int request, String idAttendee) {
        dismissProgress();
         // Tag 7 removes the attendee from local favourites and tag 6 adds it. With any other tag,
         // only the display is refreshed.
         if (request == 7) {
            getFavoriteManager().removeAttendeeFromFavorites(idAttendee);
        } else if (request == 6) {
            getFavoriteManager().addAttendeeToFavorites(idAttendee, "0");
        }
        refreshfavs();
        actionsAdapter.refreshlist(getUpdatedItemsArray(attendee.getId(), "user", actionsRecycler));
        actionsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {

        // Requests the attendee's share record on each resume, so the share button works once the
        // record is stored.
        RequestManager.getInstance(this).addToRequestQueue(ShareRequests.getShareAttendeeRequest(this, this, eventId2, attendee.getId()));
        BannerController.getInstance(this).startService(bannerContainer, bannerLayout, scrollView);
        // Must stay paired with the unregister call in onPause.
        registerReceiver(bannerReceiver, new IntentFilter("com.jalnono.banner"));

        super.onResume();

        // Redraws after returning from other screens, for example after a favourite or note
        // changed elsewhere.
        refreshfavs();
        actionsAdapter.refreshlist(getUpdatedItemsArray(attendee.getId(), "user", actionsRecycler));
        actionsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Detaches the online-status listener created in onCreate.
        userOnlineChecker.removeUserOnlineListener();
        super.onDestroy();
    }

    @Override
    public void onUserRegistrationRequest(Context context) {
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context, String idEvent) {

    }

    /**
     * Works on the attendee passed in, so it can show a fresh server copy before the field is
     * updated.
     */
    public void refreshUX(Attendee attendee) {
        if (!attendee.getLong_bio().equals("")) {
            bioContainer.setVisibility(View.VISIBLE);
            this.bioText.setText(attendee.getLong_bio());
        } else {
            bioContainer.setVisibility(View.GONE);
        }

        // The label appears only for a non-null, non-empty list. For example, 0 stored
        // registrations hide it.
        if (RegistrationDao.getInstance(this).getRegistrationList(attendee.getId()) != null && RegistrationDao.getInstance(this).getRegistrationList(attendee.getId()).size() > 0) {
            registrationsLabel.setVisibility(View.VISIBLE);
        } else {
            registrationsLabel.setVisibility(View.GONE);
        }
    }

    public void refreshUserOnline(boolean isOnline) {
        onlineIndicator.setVisibility(isOnline ? ImageView.VISIBLE : ImageView.GONE);
    }

    /**
     * Appends one row per stored registration to whatever the container already holds, so each
     * call adds a full set of rows.
     */
    public void registrationDetailList() {
        ArrayList<Registration> registrations = new ArrayList<>();
        registrations.addAll(RegistrationDao.getInstance(this).getRegistrationList(attendee.getId()));

        for (final Registration registration : registrations) {
            // Inflated with a null parent. Its layout parameters come from the container when
            // addView attaches it.
            View aView = LayoutInflater.from(this).inflate(R.layout.separator_reg_detail, null);
            TextView questionText = aView.findViewById(R.id.tvRegistrationQuestionDetail);
            TextView responseText = aView.findViewById(R.id.tvRegistrationResponseDetail);
            CustomImageView separatorImage = aView.findViewById(R.id.separator_image);

            questionText.setText(registration.getQuestion());
            // A response that resolves to a file drawable is treated as a file: icon, HTML label,
            // blue text, and a tap that opens the URI. Any other response is shown as plain text.
            if (AppUtils.getFileDrawableFromUri(registration.getResponse(), this) != null) {
                separatorImage.setImageDrawable(AppUtils.getFileDrawableFromUri(registration.getResponse(), this), eventId2);
                separatorImage.setVisibility(View.VISIBLE);
                responseText.setText(Html.fromHtml(AppUtils.getFileLabelFromType(registration.getResponse(), AppUtils.getTypeFromUri(registration.getResponse()), this)));
                responseText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(registration.getResponse()));
                        startActivity(i);
                    }
                });
                responseText.setTextColor(Color.BLUE);
            } else {
                separatorImage.setVisibility(View.GONE);
                responseText.setText(registration.getResponse());
            }
            registrationsContainer.addView(aView);
        }
    }
}
