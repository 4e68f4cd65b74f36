/*
 * Shows the detail screen for one exhibitor, passed in the launching Intent under "exhibiotr":
 * photo, company, role, HTML description, media files, a banner area, and a row of action buttons
 * for favourite, links, email, notes and share. onCreate reads the extras, queues a file request
 * and a share request, and builds the views. Network results come back through the two onResponse
 * callbacks and onError, which rebuild the button list and refresh the favourite icon and session
 * data. The banner service is started in onCreate and onResume and stopped in onPause, with the
 * banner broadcast receiver registered only between onResume and onPause. Back either reopens the
 * exhibitors tab with the incoming filter or, when "isgame" is set, just finishes.
 */
package com.jalnono.exhibitors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.jalnono.attendees.adapters.ActionCardAdapter;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseActivity2;
import com.jalnono.eccore.base.DialogHelper;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.ResponseWithTagListener;
import com.jalnono.eccore.callbacks.SimpleRefreshListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.EventDatabase;
import com.jalnono.eccore.database.MediaDao;
import com.jalnono.eccore.database.NoteDao;
import com.jalnono.eccore.database.ShareDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.eccore.manager.BannerController;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.eccore.model.Files;
import com.jalnono.eccore.model.Note;
import com.jalnono.eccore.model.SessionPonent;
import com.jalnono.eccore.model.Share;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.notes.NoteDialog;
import com.jalnono.eccore.preferences.RecyclerItemClickListener;
import com.jalnono.eccore.requests.FileRequests;
import com.jalnono.eccore.requests.ShareRequests;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.speakers.adapters.FileListAdapter;
import com.jalnono.speakers.adapters.SessionListAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements every callback interface itself, so one instance acts as favourite, login, request,
 * refresh and menu listener for the requests and dialogs it starts.
 */
public class ExhibitorDetailActivity extends BaseActivity2 implements
        UserRegistrationListener, BaseResponseListener, ResponseWithTagListener, SimpleRefreshListener, MenuClickListener {
    /**
     * These listener fields are filled with this in onCreate, so the anonymous click handlers
     * below can hand the activity over as each listener type.
     */
    private ExhibitorDetailActivity activity;
    private Note note;

    /**
     * Event id from the "eventId" extra; it keys privileges, analytics, styling, the file request,
     * note dialogs and routing back.
     */
    private String eventId3;
    private Exhibitor exhibitor;
    private ListView mediaList;
    private WebView descriptionWebView;
    ImageView bannerImage;
    LinearLayout adContainer;
    private ScrollView scrollView;
    private RelativeLayout bannerLayout, descriptionLayout;
    private LinearLayout mediaLayout;
    /**
     * Raw comma-separated filter text from the launching Intent, split into filterList in onCreate
     * and passed back to the exhibitors tab on back press.
     */
    String filterResult;
    ArrayList<String> filterList = new ArrayList<>();
    /**
     * Read from the "isgame" extra; when true, back press only finishes instead of routing to the
     * exhibitors tab.
     */
    boolean isGame;
    private BaseResponseListener requestListener;
    private ResponseWithTagListener favListener;
    private RecyclerView buttonsRecyclerView;
    private ActionCardAdapter buttonsAdapter;
    private UserRegistrationListener loginListener;
    private SessionListAdapter sessionAdapter;
    private SimpleRefreshListener notesListener;

    /*
     *  crea los botones enla pantalla
     * */
    private void addButtonDetails() {

        // These flags are fields not declared in this class; the favourites flag comes from the
        // event privileges, and the others are set from the exhibitor's contact fields below.
        favsEnabled = getEventPrivileges(eventId3).getFavs();

        // Each flag here is true only when its field is non-null and non-empty, so an exhibitor
        // with link "" gets speakersVisible false just as one with a null link does. The pairing
        // is link to speakersVisible, email to exhibitorVisible, twitter to surveyVisible, youtube
        // to calendarVisible, linkedin to feedbackVisible and instagram to mapVisible.
        if (exhibitor.getLink() != null && !exhibitor.getLink().equals(""))
            speakersVisible = true;
        else
            speakersVisible = false;

        if (exhibitor.getEmail() != null && !exhibitor.getEmail().equals(""))
            exhibitorVisible = true;
        else
            exhibitorVisible = false;

        if (exhibitor.getTwitter() != null && !exhibitor.getTwitter().equals(""))
            surveyVisible = true;
        else
            surveyVisible = false;

        if (exhibitor.getYoutube() != null && !exhibitor.getYoutube().equals(""))
            calendarVisible = true;
        else
            calendarVisible = false;

        if (exhibitor.getLinkedin() != null && !exhibitor.getLinkedin().equals(""))
            feedbackVisible = true;
        else
            feedbackVisible = false;


        if (exhibitor.getInstagram() != null && !exhibitor.getInstagram().equals(""))
            mapVisible = true;
        else
            mapVisible = false;
    }

    /*
     *  cambia el icono del favorito en el listado
     * */
    private void refreshFavs() {
        // The else binds to the inner if, so when there is no favourite button item nothing
        // happens; otherwise the icon is set on or off from the favourites manager's current state
        // for this exhibitor.
        if (getFavItem() != null)
            if (getFavoriteManager().isFavouriteExhibitors(exhibitor.getId())) {
                getFavItem().setButtonResource(DrawableIds.ic_favourite_on);
            } else {
                getFavItem().setButtonResource(DrawableIds.ic_favourite_off);

            }


    }

    /**
     * Called by bannerReceiver for each banner broadcast; the "banner" extra is looked up in the
     * local banner table, and an unknown or missing id hides the banner layout.
     */
    private void updateUI(Intent intent) {
        String eventId = intent.getStringExtra("eventId");
        String bannerId = intent.getStringExtra("banner");
        Banner banner = BannerDao.getInstance(this).getBannerById(bannerId);
        if (banner != null) {
            bannerLayout.setVisibility(View.VISIBLE);
            AppUtils.uploadColoredbanner(this, bannerImage, banner.getImagePath());
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; then, outside game mode, the exhibitors tab is
        // reopened with filterList, whose toString gives text such as "[a, b]" before
        // formatFilterResult is applied.
        super.onBackPressed();
        if (!isGame) {
            StartupRouter.getInstance().openExhibitorsTabActivity(this, eventId3, AppUtils.formatFilterResult(filterList.toString()),
                    null, false);
        } else {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(LayoutIds.activity_exhibitor_detail);
        super.onCreate(savedInstanceState);
        // All extras are read from this bundle; exhibitor and eventId3 are used unconditionally
        // further down.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            exhibitor = (Exhibitor) bundle.getSerializable("exhibiotr");
            eventId3 = (String) bundle.get("eventId");
            int fromWhere = (Integer) bundle.get("from");
            filterResult = (String) bundle.get(StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT);
            isGame = (boolean) bundle.get("isgame");

        }
        // Spaces are removed before splitting, so "a, b ,c" becomes "a,b,c" and then the list [a,
        // b, c]. Trailing empty pieces are dropped by split, so "a," gives just [a].
        if (filterResult != null && !filterResult.equals("")) {
            String[] filterResultArray = filterResult.replace(" ", "").split(",");
            if (filterResultArray.length > 0)
                filterList = new ArrayList<>(Arrays.asList(filterResultArray));
        }
        // Stores this under each listener type for use inside the anonymous handlers below.
        favListener = this;
        activity = this;
        notesListener = this;
        loginListener = this;
        requestListener = this;

        setFirebaseAnalitycs(eventId3, exhibitor.getId());
        setGeneralFirebaseAnalitycs(AnalyticsManager.getInstance(this).exhibitorsGeneralDetail, eventId3, exhibitor.getId());
        setActionBarStyle(eventId3, this);

        // The file request uses resource type 3, the same value onResponse later passes to
        // MediaDao when it reads this exhibitor's media; its answer and the share request's answer
        // both arrive in onResponse.
        RequestManager.getInstance(activity).addToRequestQueue(FileRequests.getRequest(activity, this, eventId3, exhibitor.getId(), 3));
        RequestManager.getInstance(this).addToRequestQueue(ShareRequests.getShareExhibitorRequest(activity,
                requestListener, exhibitor.getEvent_id(), exhibitor.getId()));


        // resourcesWithNotes is a field not declared in this class; note holds any existing note
        // for this exhibitor, and the notes button re-reads it before opening the dialog.
        resourcesWithNotes = NoteDao.getInstance(getApplicationContext()).getResourcesWithNotes("exhibitor");
        note = NoteDao.getInstance(this).getNoteByResourceId(exhibitor.getId(), "exhibitor");
        setTitle(exhibitor.getName());
        ImageView exhishibitorPhoto = findViewById(ViewIds2.exhibitor_photo);
        TextView exhibitorCompany = findViewById(ViewIds2.exhibitor_company);
        TextView exhibitorRole = findViewById(ViewIds2.exhibitor_role);
        buttonsRecyclerView = findViewById(ViewIds2.exhibitor_buttons);

        descriptionLayout = findViewById(ViewIds2.exhibitor_description_layout);
        mediaLayout = findViewById(ViewIds2.exhibitor_media_layout);
        descriptionWebView = findViewById(ViewIds2.exhibitor_description);
        AppUtils.setStatusBarCustomColor(this, eventId3);

        mediaList = findViewById(ViewIds2.exhibitor_media_list);
        bannerImage = findViewById(ViewIds2.banner_image);
        bannerLayout = findViewById(ViewIds2.banner_layout);
        adContainer = findViewById(ViewIds2.ad_container);
        scrollView = findViewById(ViewIds2.scroll_view);

        // Started here and again in onResume, and stopped in onPause, so the banner service runs
        // only while the screen is in the foreground.
        BannerController.getInstance(this).startService(bannerLayout, adContainer, scrollView);

        // The photo is loaded only when the URL is non-null and differs from one fixed address;
        // otherwise the image view is hidden. The empty-string prefix turns the URL into a String
        // for Picasso.
        if (exhibitor.getPhoto_url() != null && !exhibitor.getPhoto_url().equals("https://www.default-photo.example"))
            Picasso.with(getApplicationContext()).load("" + exhibitor.getPhoto_url())
                    .into(exhishibitorPhoto);
        else
            exhishibitorPhoto.setVisibility(View.GONE);
        addButtonDetails();

        mediaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Files file = ((FileListAdapter) parent.getAdapter()).getItem(position);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                // The file URL is built for the currently stored user and opened with ACTION_VIEW
                // in whatever app handles it.
                browserIntent.setData(Uri.parse(file.getUrl(UserDao.getInstance(view.getContext()).getUser())));

                startActivity(browserIntent);
            }
        });


        // The description is treated as HTML and loaded with a null base URL; an empty or null
        // description hides its whole section.
        if (exhibitor.getDescription() != null && !exhibitor.getDescription().equals("")) {

            descriptionWebView.loadDataWithBaseURL(null, exhibitor.getDescription(), "text/html", "utf-8", null);
        } else {
            descriptionLayout.setVisibility(View.GONE);
        }

        if (exhibitor != null) {
            // Visibility is decided from getCompany but the shown text comes from
            // getCompanyString; the role uses getRoleString for both.
            if (exhibitor.getCompany().equals("")) {
                exhibitorCompany.setVisibility(View.GONE);
            } else {
                exhibitorCompany.setVisibility(View.VISIBLE);
                exhibitorCompany.setText(exhibitor.getCompanyString());
            }
            if (exhibitor.getRoleString().equals("")) {
                exhibitorRole.setVisibility(View.GONE);
            } else {
                exhibitorRole.setVisibility(View.VISIBLE);
                exhibitorRole.setText(exhibitor.getRoleString());
            }
        }
        ShareDao.getInstance(this).hasShare("exhibitor", exhibitor.getId());
        // isFavorite is a field not declared in this class and is set from the local favourites
        // state before the button list is built.
        isFavorite = getFavoriteManager().isFavouriteExhibitors(exhibitor.getId());

        // Builds the button items for the "detailExhibitor" screen; the same adapter later
        // receives updated items through refreshlist.
        buttonItems = getActivityButtonsArray("detailExhibitor");

        buttonsAdapter = new ActionCardAdapter(activity, buttonItems, eventId3);
        buttonsRecyclerView.setAdapter(buttonsAdapter);
        if (buttonItems.size() > 0) {
            // The span count equals the item count, so all buttons share one row; for example, 5
            // items give 5 columns. A count of 0 would be an invalid span, so that case hides the
            // view instead.
            GridLayoutManager mLayoutManager = new GridLayoutManager(activity, buttonItems.size());
            buttonsRecyclerView.setLayoutManager(mLayoutManager);
            buttonsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            buttonsRecyclerView.setVisibility(View.GONE);
        }
        buttonsRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), buttonsRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Each card carries the view id of its action, and that id picks the branch below.
                long viewId = ((ActionCardAdapter) buttonsRecyclerView.getAdapter()).getItem(position).getIdDetail();
                if (viewId == ViewIds2.button_favourite) {
                    // Favourite toggling goes through FavouritesManager with type 5. Its results
                    // return to this activity through the favourite and login listeners, which
                    // then refresh the icon.
                    FavouritesManager.getInstance(activity).manageFavourites(eventId3, 5,
                            exhibitor.getId(), favListener, loginListener, getFavItem());
                    buttonsAdapter.notifyDataSetChanged();

                } else if (viewId == ViewIds2.button_linkedin) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(exhibitor.getLinkedin()));
                    startActivity(browserIntent);

                } else if (viewId == ViewIds2.button_youtube) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(exhibitor.getYoutube()));
                    // Opened for a result with request code 3322, unlike the other social links,
                    // which use plain startActivity.
                    startActivityForResult(browserIntent, 3322);

                } else if (viewId == ViewIds2.button_instagram) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(exhibitor.getInstagram()));
                    startActivity(browserIntent);
                } else if (viewId == ViewIds2.button_twitter) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(exhibitor.getTwitter()));
                    startActivity(browserIntent);
                } else if (viewId == ViewIds2.button_link) {

                    // A link that URLUtil rejects is ignored, so the tap does nothing.
                    if (URLUtil.isValidUrl(exhibitor.getLink())) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(exhibitor.getLink()));
                        startActivity(browserIntent);
                    }
                } else if (viewId == ViewIds2.button_email) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:" + exhibitor.getEmail().toString())); // only email apps should handle this
                    // NEW_TASK lets the mail app start in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (viewId == ViewIds2.button_notes) {
                    // Status 2 opens the note dialog, 0 shows the login alert and 1 shows the
                    // not-attendee alert; other values do nothing.
                    int typeOfLogging = UserDao.getInstance(view.getContext()).statusOfUserForThisEvent(eventId3, activity);
                    if (typeOfLogging == 2) {
                        // The note is read again here so the dialog's existing-note flag reflects
                        // any note saved since onCreate.
                        note = NoteDao.getInstance(view.getContext()).getNoteByResourceId(exhibitor.getId(), "exhibitor");
                        NoteDialog noteDialog = NoteDialog.newInstance("exhibitor", exhibitor.getId(), eventId3, note == null ? false : true);
                        noteDialog.setListener(notesListener);
                        noteDialog.show(getSupportFragmentManager(), "NotesDialog");

                    } else if (typeOfLogging == 0) {
                        DialogHelper.showAlertUserLogged(getString(StringIds.user_not_logged_message), loginListener, activity);
                    } else if (typeOfLogging == 1) {
                        DialogHelper.showAlertNotAttendee(activity);
                    }
                    buttonsAdapter.notifyDataSetChanged();
                } else if (viewId == ViewIds2.button_share) {
                    Share share = ShareDao.getInstance(view.getContext()).getShare(exhibitor.getId(), "exhibitor");
                    // Sharing starts only when a stored share with a non-empty URL exists for this
                    // exhibitor; the share request started in onCreate is what fills it.
                    if (share != null && !share.getUrl().equals(""))
                        StartupRouter.getInstance().shareIntent(view.getContext(), share.getUrl(), "");
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }) {

        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The shared menu is reused, with search and filter hidden because this screen has
        // neither.
        getMenuInflater().inflate(MenuResIds.menuId, menu);
        MenuItem searchItem = menu.findItem(ViewIds2.action_search);
        MenuItem filterItem = menu.findItem(ViewIds2.action_filter);
        searchItem.setVisible(false);
        filterItem.setVisible(false);
        ActionBar actionBar = getSupportActionBar();
        // The action bar title and menu icon come from the event record for eventId3, not from the
        // exhibitor.
        Event event = EventDatabase.getInstance(this).getEventById(eventId3);
        setTitle(actionBar, event.getTitle(), event.getId());
        setMenuIcon(actionBar, this, event.getId());
        return true;
    }

    /**
     * A failed request still refreshes the favourite icon, the buttons and the sessions, so the
     * screen shows the locally stored state.
     */
    @Override
    public void onError(String errorFromServer) {
        refreshFavs();
        buttonsAdapter.refreshlist(getUpdatedItemsArray(exhibitor.getId(), "exhibitor", buttonsRecyclerView));
        buttonsAdapter.notifyDataSetChanged();
        refreshAdapter();
    }

    @Override
    public void onMenuClicked() {
        // The menu state is saved before the normal back path runs, so the back routing happens
        // after it is recorded.
        saveState(StaticResources.STATE_MENU);
        onBackPressed();
    }

    @Override
    protected void onPause() {
        // The receiver is unregistered before the banner service stops, pairing with the
        // registration in onResume.
        AppUtils.unregisterFromReceiver(this, bannerReceiver);
        BannerController.getInstance(this).stopService();
        super.onPause();

    }

    /**
     * Called back by the note dialog through notesListener, so the buttons and session data
     * reflect a saved or deleted note.
     */
    @Override
    public void onRefreshRequest() {
        refreshAdapter();
        buttonsAdapter.refreshlist(getUpdatedItemsArray(exhibitor.getId(), "exhibitor", buttonsRecyclerView));
        refreshFavs();
        buttonsAdapter.notifyDataSetChanged();

    }

    @Override
    public void onResponse(Object response, int WSID) {
        // The progress indicator is dismissed for every answer, whichever branch follows.
        dismissProgress();
        if (WSID == 25) {
            // Media is read from the local store after the response, using the same resource type
            // 3 as the file request.
            ArrayList<Files> files = MediaDao.getInstance(this).getMediaFromResource(3, exhibitor.getId());
            // With no files the media section is hidden, yet the adapter is still attached and the
            // list height becomes 0.
            if (files.size() == 0)
                mediaLayout.setVisibility(View.GONE);
            AppUtils.exportDatabase(getApplicationContext());
            FileListAdapter mediaAdapter = new FileListAdapter(getApplicationContext(), eventId3);
            mediaAdapter.refresh(files);
            float px = AppUtils.convertDpToPx(getBaseContext(), 120);
            ViewGroup.LayoutParams layoutParams = mediaList.getLayoutParams();
            // The list gets one 120 dp row per file; for example, if 120 dp converts to 360 px, 4
            // files give a height of 1440 px.
            layoutParams.height = (int) (px * files.size());
            mediaList.setLayoutParams(layoutParams);
            mediaList.setAdapter(mediaAdapter);
            // The scroll to the top is queued on the list, so it runs after the new adapter and
            // height have been applied.
            mediaList.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            });

        } else if (WSID == 33) {
            showUserAlert(getString(StringIds.user_alert_message), this);
        } else {
            // Any other request id is treated as a state change and rebuilds the buttons, the
            // favourite icon and the sessions.
            buttonsAdapter.refreshlist(getUpdatedItemsArray(exhibitor.getId(), "exhibitor", buttonsRecyclerView));
            refreshFavs();
            refreshAdapter();
            buttonsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResponse(Object response, int WSID, String items) {
        dismissProgress();
        if (WSID == 8) {
            getFavoriteManager().removeExhibitorFromFavorites(items);
        } else if (WSID == 9) {
            // Adds the exhibitor to local favourites with "0" as the second argument.
            getFavoriteManager().addExhibitorToFavorites(items, "0");
        } else if (WSID == 3) {
            refreshAdapter();
            buttonsAdapter.notifyDataSetChanged();
        } else if (WSID == 14) {
            buttonsAdapter.refreshlist(getUpdatedItemsArray(exhibitor.getId(), "exhibitor", buttonsRecyclerView));
            buttonsAdapter.notifyDataSetChanged();
        }
        // Runs after every branch, so even an unmatched id refreshes the sessions and the
        // favourite icon.
        refreshAdapter();
        refreshFavs();

    }

    @Override
    protected void onResume() {
        // Started again here because onPause stops the service each time the screen leaves the
        // foreground.
        BannerController.getInstance(this).startService(bannerLayout, adContainer, scrollView);
        // Banner refreshes arrive as "com.jalnono.banner" broadcasts and are handled by
        // updateUI.
        registerReceiver(bannerReceiver, new IntentFilter("com.jalnono.banner"));
        super.onResume();

        // Buttons are rebuilt on every resume, so changes made on other screens, such as login or
        // favourites, show up on return.
        buttonsAdapter.refreshlist(getUpdatedItemsArray(exhibitor.getId(), "exhibitor", buttonsRecyclerView));
        refreshFavs();
        buttonsAdapter.notifyDataSetChanged();


    }

    /**
     * Opens the main screen in login mode when a favourite or note action needs a logged-in user.
     */
    @Override
    public void onUserRegistrationRequest(Context context) {
        StartupRouter.getInstance().openMainActivityAndLogin(this);
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context, String eventId) {

    }

    /**
     * Receiver por realizar un refresco del activity en segundo plano que controla los banners
     */
    private BroadcastReceiver bannerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each banner broadcast received while the screen is resumed updates the banner area
            // from its intent extras.
            updateUI(intent);
        }
    };

    /**
     * Sessions are read from the database by this exhibitor's id with an empty first argument. The
     * first call only creates the adapter, and later calls pass the fetched list into it.
     */
    public void refreshAdapter() {
        ArrayList<SessionPonent> sessions = getDatabaseHandler(getApplicationContext()).getSessionBySpeaker("", exhibitor.getId());
        if (sessionAdapter == null) {
            sessionAdapter = new SessionListAdapter(this, exhibitor.getEvent_id());
        } else {
            sessionAdapter.refresh(sessions);
        }
    }
}
