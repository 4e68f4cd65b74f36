/*
 * Shows one speaker's detail screen. The speaker comes from the launching intent's "attendee"
 * extra and is rendered into header views, an HTML description, a grid of action cards, a media
 * file list and a list of the speaker's sessions. onCreate finds the views, sets the visibility
 * flags and click handlers, and queues network requests for the speaker's files, the user's rating
 * and the speaker's sessions. Their results return through onResponse, keyed by integer tokens,
 * and mostly end in re-reading local DAOs to rebuild the action cards and session list. onResume
 * registers the banner receiver and onPause unregisters it, so the two must stay paired.
 * refreshFavs mirrors the favourites manager's state onto the favourite menu item.
 */
package com.jalnono.speakers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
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
import android.widget.ListView;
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
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseActivity2;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.base.DialogHelper;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.ResponseWithTagListener;
import com.jalnono.eccore.callbacks.SimpleRefreshListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.customviews.SimpleRatingBar;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.EventConfigRepository;
import com.jalnono.eccore.database.EventDatabase;
import com.jalnono.eccore.database.MediaDao;
import com.jalnono.eccore.database.NoteDao;
import com.jalnono.eccore.database.SessionDao;
import com.jalnono.eccore.database.ShareDao;
import com.jalnono.eccore.database.SpeakerDao;
import com.jalnono.eccore.database.StreamDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.eccore.manager.BannerController;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.manager.UserStatusManager;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.model.Files;
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.model.SessionPonent;
import com.jalnono.eccore.model.Share;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.model.Stream;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.notes.NoteDialog;
import com.jalnono.eccore.preferences.RecyclerItemClickListener;
import com.jalnono.eccore.requests.FileRequests;
import com.jalnono.eccore.requests.RateRequests;
import com.jalnono.eccore.requests.ShareRequests;
import com.jalnono.eccore.requests.SpeakerRequests;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.schedule.SessionDetailActivity;
import com.jalnono.speakers.adapters.FileListAdapter;
import com.jalnono.speakers.adapters.SessionListAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Acts as its own listener for registration, plain and tagged responses, note refresh and menu
 * clicks; onCreate stores self references in fields so the anonymous handlers can pass this
 * activity to dialogs, requests and the favourites manager.
 */
public class SpeakerDetailActivity extends BaseActivity2
        implements UserRegistrationListener,
        BaseResponseListener,
        ResponseWithTagListener,
        SimpleRefreshListener,
        MenuClickListener
{

    private Speaker speaker;
    private CircleImageView photoView;
    private TextView nameView;
    private TextView roleView;
    private TextView companyView;
    private SimpleRatingBar ratingBar;
    private RecyclerView ponentsRecycler;
    private WebView descriptionView;
    /**
     * These listener fields and the activity field are all assigned to this instance in onCreate,
     * before any handler that reads them can fire.
     */
    private UserRegistrationListener loginCallback;
    private SpeakerDetailActivity activity;
    /**
     * Event id read from SpeakerDao, not from the intent; it stays null when the intent has no
     * extras, and later DAO and request calls receive that null.
     */
    private String eventId5;
    private boolean rateEnabled;
    private Context context;
    private ActionCardAdapter actionsAdapter;
    private SessionListAdapter sessionsAdapter;
    private ListView mediaList;
    private ListView sessionsList;
    private GridLayoutManager gridLayoutManager;
    private RelativeLayout descriptionContainer;
    private RelativeLayout mediaContainer;
    private RelativeLayout sessionsContainer;
    private ResponseWithTagListener responseListener;
    private BaseResponseListener baseResponseListener;
    private SimpleRefreshListener notesListener;
    private ImageView bannerImage;
    private RelativeLayout adContainer;
    private TextView sessionsTitle;
    /**
     * Read once in onCreate and never refreshed, so the rating click, rating change and star
     * colour checks use the user's status as it was when the screen opened.
     */
    private int userStatus3;
    private ScrollView scrollView;

    /**
     * Swaps the favourite menu item's icon between two drawables, depending on whether the
     * favourites manager lists this speaker. It does nothing when the menu item is not there yet
     * or favourites are disabled for the event.
     */
    private void refreshFavs() {

        if (getFavItem() != null && this.favsEnabled)
        {
            if (getFavoriteManager().isFavouritePonents(this.speaker.getId()))
            {
                getFavItem().setButtonResource(DrawableIds.p);
            }
            else
            {
                getFavItem().setButtonResource(DrawableIds.o);
            }
        }
    }
    /**
     * Receives broadcasts with action "com.jalnono.banner" while the screen is resumed, because
     * onResume registers it and onPause unregisters it.
     */
    private BroadcastReceiver bannerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {

            updateUI(intent);
        }
    };
    /**
     * Takes the banner id from the "banner" extra and looks it up in BannerDao; an unknown id
     * yields null and leaves the current banner image in place.
     */
    private void updateUI(Intent intent) {

        String bannerId = intent.getStringExtra("banner");
        Banner banner = BannerDao.getInstance(this).getBannerById(bannerId);
        if (banner != null) {
            AppUtils.uploadColoredbanner(this, bannerImage, banner.getImagePath());
        }
    }
    /**
     * Brings the favourite icon up to date with the manager's state before the activity finishes.
     */
    @Override
    public void onBackPressed() {

        refreshFavs();
        super.onBackPressed();
    }

    /**
     * The intent must carry a Serializable Speaker under "attendee": speaker is dereferenced
     * without a null check from the files request onward, so a missing extra throws there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        this.setContentView(LayoutIds.q);
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            speaker = (Speaker) bundle.getSerializable("attendee");

            this.eventId5 = SpeakerDao.getInstance(this).getEventId();

            if (bundle.get("fromfavs") != null)
            {
                boolean fromFavs = (Boolean) bundle.get("fromfavs");
            }
        }

        // fija el color de fondo de la appbar.
        this.setActionBarStyle(eventId5,this);

        // set status bar color
        AppUtils.setStatusBarCustomColor(this,eventId5);

        // FILESREQUEST
        RequestManager.getInstance(this).addToRequestQueue(FileRequests.getRequest(this, this, this.eventId5, speaker.getId(),1));


        // firebase
        this.setFirebaseAnalitycs(eventId5,speaker.getId());
        this.setGeneralFirebaseAnalitycs(AnalyticsManager.getInstance(this).speakersGeneralDetail,eventId5,speaker.getId());

        // Status for this event, cached in a field and used by the rating handlers and the star
        // colouring in onResume.
        userStatus3 = UserStatusManager.getInstance(getApplicationContext()).userStatus(eventId5);

        this.responseListener = this;
        this.activity = this;
        this.notesListener = this;
        this.loginCallback = this;
        this.baseResponseListener = this;
        this.mediaList = this.findViewById(ViewIds2.O3);

        // notas
        this.resourcesWithNotes = NoteDao.getInstance(getApplicationContext()).getResourcesWithNotes("speaker");

        this.setTitle(speaker.getFullName());
        photoView= this.findViewById(ViewIds2.S2);
        scrollView = this.findViewById(ViewIds2.u3);
        nameView= this.findViewById(ViewIds2.R2);
        roleView= this.findViewById(ViewIds2.T2);
        companyView= this.findViewById(ViewIds2.O2);
        ratingBar= this.findViewById(ViewIds2.i3);
        ponentsRecycler=  this.findViewById(ViewIds2.X2);
        descriptionView= this.findViewById(ViewIds2.P2);
        this.adContainer = this.findViewById(ViewIds2.B4);
        this.bannerImage = this.findViewById(ViewIds2.L);
        this.context = this;
        this.descriptionContainer = this.findViewById(ViewIds2.A3);
        this.mediaContainer = this.findViewById(ViewIds2.M3);
        this.sessionsContainer = this.findViewById(ViewIds2.N3);
        this.sessionsList = this.findViewById(ViewIds2.V2);
        this.sessionsTitle = this.findViewById(ViewIds2.Q2);
        this.sessionsTitle = this.findViewById(ViewIds2.U2);

        // Favourite and rating permissions come from the event's privileges; the base class reads
        // ponentesVisible from the event's survey configuration for speakers.
        this.favsEnabled= getEventPrivileges(this.eventId5).getFavs();
        this.ponentesVisible = EventConfigRepository.getInstance(this).getConfigFromEvent(eventId5).getSurveys().getSpeakers();
        this.rateEnabled=  getEventPrivileges(this.eventId5).getRate();

        this.sponsorVisible=false;

        // Each inherited visibility flag below is true when the matching speaker URL is non-empty;
        // these getters must not return null, since equals is called on their result directly.
        this.isFavorite= getFavoriteManager().isFavouritePonents(speaker.getId());
        this.feedbackVisible = !speaker.getLinkedin_url().equals("");
        this.chatVisible =  !speaker.getFacebook_url().equals("");
        this.surveyVisible =  !speaker.getTwitter_url().equals("");
        this.calendarVisible =  !speaker.getYoutube_url().equals("");
        this.mapVisible =  !speaker.getInstagram_url().equals("");

        // Email and website flags also accept null, treating it the same as an empty string.
        if (speaker.getEmail() != null && !speaker.getEmail().equals("")) {
            this.exhibitorVisible =  true;
        } else {
           this.exhibitorVisible = false;
        }

        if (speaker.getLink() != null && !speaker.getLink().equals("")) {
            this.speakersVisible = true;
        } else {
            this.speakersVisible = false;
        }

        // The rating bar is shown and enabled only when rating is allowed, showActions() is true
        // and ponentesVisible is false. For example, if rating is allowed but the event enables
        // speaker surveys, the bar is hidden. When rating is off, ponentesVisible is forced to
        // false as well.
        if (this.rateEnabled && this.showActions())
        {
            if (!this.ponentesVisible)
            {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setEnabled(true);
            }
            else
            {
                ratingBar.setVisibility(View.GONE);
                ratingBar.setEnabled(false);
            }
        }
        else
        {
            this.ponentesVisible= false;
            ratingBar.setVisibility(View.GONE);
            ratingBar.setEnabled(false);
        }

        ShareDao.getInstance(this).hasShare("speaker",speaker.getId());

        // Actions
        this.buttonItems = this.getActivityButtonsArray("detailPonentes");

        // Action cards come from the "detailPonentes" button set; the grid layout manager is
        // attached only when there is at least one card, otherwise the recycler is hidden.
        this.actionsAdapter = new ActionCardAdapter(activity,this.buttonItems,this.eventId5);
        this.ponentsRecycler.setAdapter(actionsAdapter);

        if (this.buttonItems.size() > 0)
        {
            // The column count comes from the inherited columnCount field.
            this.gridLayoutManager = new GridLayoutManager(activity,this.columnCount);
            this.ponentsRecycler.setLayoutManager(this.gridLayoutManager);
            this.ponentsRecycler.setItemAnimator(new DefaultItemAnimator());
        }
        else
        {
            this.ponentsRecycler.setVisibility(View.GONE);
        }

        // The description is HTML and is loaded with a UTF-8 charset; the container is hidden when
        // the description is null or empty.
        if (speaker.getDescription() != null && !speaker.getDescription().equals("")) {
            descriptionContainer.setVisibility(View.VISIBLE);
            this.descriptionView.loadData(speaker.getDescription(), "text/html; charset=utf-8", "utf-8");
        } else {
            descriptionContainer.setVisibility(View.GONE);
        }

        // Dispatches each tapped card by comparing its detail id against ViewIds2 constants; an id
        // that matches none of them does nothing.
        this.ponentsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), ponentsRecycler,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onClick(View view, int position)
                    {

                        ActionCardAdapter adapter3 =  (ActionCardAdapter) ponentsRecycler.getAdapter();
                        long id = adapter3.getItem(position).getIdDetail();
                        Intent intent;

                        if (id==ViewIds2.c0)//buttonNote
                        {
                            // The user's status is looked up fresh here rather than taken from
                            // userStatus3. An attendee gets the note dialog, wired to
                            // notesListener so that onRefreshRequest runs after a note change. No
                            // user gets a login alert, status 1 gets the not-attendee alert, and
                            // any other status gets no dialog.
                            int userStatus = UserDao.getInstance(activity).statusOfUserForThisEvent(eventId5, view.getContext());

                            if (userStatus == StaticResources.USER_STATUS_USER_ATTENDEE)
                            {
                                NoteDialog noteDialog = NoteDialog.newInstance(speaker.getType(), speaker.getId(), eventId5,notesEnabled);
                                noteDialog.setListener(notesListener);
                                noteDialog.show(getSupportFragmentManager(), "NotesDialog");
                            }
                            else if(userStatus == StaticResources.USER_STATUS_NO_USER)
                            {
                                DialogHelper.showAlertUserLogged(getString(StringIds.b0), loginCallback, activity);
                            }
                            else if(userStatus == 1)
                            {
                                DialogHelper.showAlertNotAttendee(activity);
                            }

                            actionsAdapter.notifyDataSetChanged();
                        }
                        else if (id==ViewIds2.U) //facebookTapped
                        {
                                // Each social link opens with ACTION_VIEW; any exception, such as
                                // ActivityNotFoundException when no app handles the URI, is caught
                                // and printed so the tap does nothing.
                                try {
                                    intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(speaker.getFacebook_url()));
                                    startActivity(intent);
                                }
                                catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                        }
                        else if (id==ViewIds2.W)  //instagramTapped
                        {
                                try {
                                    intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(speaker.getInstagram_url()));
                                    startActivity(intent);
                                }
                                catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }

                        }
                        else if (id==ViewIds2.Z) //linkedinTapped
                        {
                                try {
                                    intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(speaker.getLinkedin_url()));
                                    startActivity(intent);
                                }
                                catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                        }
                        else if (id==ViewIds2.a0)  //emailTapped
                        {
                                try {
                                intent = new Intent(Intent.ACTION_SENDTO);
                                intent.setData(Uri.parse( "mailto:" + speaker.getEmail().toString())); // or just "mailto:" for blank
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                startActivity(intent);
                                }
                                catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                        }
                        else if (id==ViewIds2.h0)  //twitterTapped
                        {
                            try {
                                intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(speaker.getTwitter_url()));
                                startActivity(intent);
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                        else if (id==ViewIds2.j0)  //youtubeTapped
                        {
                                try {
                                    intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(speaker.getYoutube_url()));
                                    startActivity(intent);
                                }
                                catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                        }
                        else if (id==ViewIds2.f0)  //shareTapped
                        {
                            // Shares only when a stored Share row for this speaker exists and its
                            // URL is non-empty; otherwise the tap is silently ignored.
                            ShareDao shareDao= ShareDao.getInstance(view.getContext());
                            Share share = shareDao.getShare(speaker.getId(), "speaker");
                            if (share != null && !share.getUrl().equals("")) {
                                StartupRouter.getInstance().shareIntent(view.getContext(), share.getUrl(), "");
                            }
                        }
                        else if (id==ViewIds2.i0)  //WebSiteTapped
                        {
                                // URLUtil.isValidUrl rejects null and malformed links, so such a
                                // link makes the tap return without starting anything.
                                if (!URLUtil.isValidUrl(speaker.getLink()))
                                {
                                    return;
                                }

                                intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(speaker.getLink()));
                                startActivity(intent);
                        }
                        else if (id==ViewIds2.g0) //surveyTapped
                        {
                            // Iniciar la actividad con el navegador para el survey
                            // Realizar encuesta
                            if (getDatabaseHandler(view.getContext()).getUser() == null) {
                                // A logged-in user is required; without one the login alert is
                                // shown and the survey is not opened.
                                showUserAlertForLogin(loginCallback, activity);
                                return;
                            }

                            if (getDatabaseHandler(view.getContext()).getUser() != null) {
                                // The event id and the speaker id fill the two %s placeholders of
                                // the survey URL, in that order.
                                String url = String.format("https://www.backend.example/api/v2/events/%s/speakers/%s/webview_speaker_survey", eventId5, speaker.getId());
                                StartupRouter.getInstance().openSurveyActivity(view.getContext(), eventId5, url, 1);
                            }
                        }
                        else if (id==ViewIds2.V) //favTapped
                        {
                            // The manager receives responseListener, so the server's add or remove
                            // result arrives through the tagged onResponse, which updates local
                            // favourites; refreshFavs here only reflects the state the manager
                            // already holds.
                            FavouritesManager.getInstance(activity).manageFavourites(eventId5, 1, speaker.getId(), responseListener, loginCallback, getFavItem());
                            refreshFavs();

                            actionsAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onLongClick(View view, int position)
                    {
                    }

                }) {});

        // Each file's URL is built with the current user, which may be null when nobody is logged
        // in; the URL then opens in whatever app handles ACTION_VIEW for it.
        this.mediaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                FileListAdapter adapter = (FileListAdapter) parent.getAdapter();
                Files file = adapter.getItem(position);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(file.getUrl(UserDao.getInstance(view.getContext()).getUser())));
                startActivity(intent);

            }
        });

        this.sessionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter holds SessionPonent summaries; the full Session is loaded by id and
                // given its Stream before it is passed as the "client" extra. The session must
                // exist locally, or getEvent_stream_id throws.
                SessionPonent sessionPonent = (SessionPonent) parent.getAdapter().getItem(position);

                Session session = SessionDao.getInstance(activity).getSessionsbyId(sessionPonent.getId());
                Stream stream = (Stream) StreamDao.getInstance(getApplicationContext()).getById(session.getEvent_stream_id());
                session.setStream(stream);

                Intent intent = new Intent(view.getContext(), SessionDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("client", session);
                view.getContext().startActivity(intent);
            }

        });


        // The confirmation dialog is shown on every click; afterwards a login alert or a
        // not-attendee alert is added when the user is missing or is not an attendee.
        this.ratingBar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                    showRateConfirmationDialog(context);

                    if (getDatabaseHandler(getApplicationContext()).getUser() == null) {
                        showUserAlertForLogin(loginCallback, activity);
                    } else if (!(userStatus3 == StaticResources.USER_STATUS_USER_ATTENDEE)) {
                        showUserAlert(getString(ResourceIds.X), activity);
                    }
            }
        });

        this.ratingBar.setOnRatingBarChangeListener(new SimpleRatingBar.RatingChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar ratingBar, float rating, boolean fromUser)
            {
                // Ratings are sent only for changes made by a logged-in attendee. The value goes
                // as a string, for example "3.5".
                if (fromUser && userStatus3 == StaticResources.USER_STATUS_USER_ATTENDEE && getDatabaseHandler(getApplicationContext()).getUser() != null) {

                    // The rating request is added straight to the Volley queue with no response
                    // listener, so this screen gets no callback for it.
                    RequestManager.getInstance(getApplicationContext()).getRequestQueue().add(RateRequests.getPutUpdatePonentRateRequest(
                            getApplicationContext(), String.valueOf(rating), speaker.getId(),
                            getDatabaseHandler(getApplicationContext()).getUser().getId()));
                }
            }
        });

        // Rating and session requests are queued only when online; offline, the session list
        // relies on whatever refreshAdapter finds locally when onResume runs.
        if (AppUtils.isOnline(this))
        {
            if (getDatabaseHandler(this).getUser() != null)
            {
                RequestManager.getInstance(this).getRequestQueue().add(RateRequests.getPonentRateRequest(getApplicationContext(),
                        this, getDatabaseHandler(this).getUser().getId(), speaker.getId()));
            }

            RequestManager.getInstance(this).getRequestQueue().add(SpeakerRequests.getSessionOfPonentsRequest(getApplicationContext(),this,this.eventId5,speaker.getId()));
        }

        // Concatenating "" turns a null photo URL into the string "null". The placeholder is the
        // speaker icon after ColorManager applies the event's colour to it.
        RequestCreator requestCreator = Picasso.with(getApplicationContext()).load(speaker.getPhoto_url()+"");
        ColorManager colorManager = ColorManager.getInstance();
        Drawable ponentesIcon = getResources().getDrawable(DrawableIds.I);
        colorManager.getDrawableColorEvent(ponentesIcon ,eventId5);
        requestCreator.placeholder(ponentesIcon);
        requestCreator.into(photoView);

        if (speaker!=null) {

            // Company and role views are hidden when their strings are empty; these getters must
            // not return null.
            if (speaker.getCompanyString().equals("")) {
                companyView.setVisibility(View.GONE);
            } else {
                companyView.setVisibility(View.VISIBLE);
            }

            if (speaker.getRoleString().equals("")) {
                roleView.setVisibility(View.GONE);
            } else {
                roleView.setVisibility(View.VISIBLE);
            }

            nameView.setText(speaker.getFullName());
            companyView.setText(speaker.getCompanyString());
            roleView.setText(speaker.getRoleString());
        }

        // Called again after some network responses in onResponse.
        AppUtils.exportDatabase(this.getApplicationContext());
    }
    /**
     * The list and grid toggle items are always hidden on this screen. The action bar title comes
     * from the Event record, which must exist in EventDatabase for eventId5, or getTitle throws.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        this.getMenuInflater().inflate(MenuResIds.menuId, menu);
        MenuItem listItem = menu.findItem(ViewIds2.s3);
        MenuItem gridItem = menu.findItem(ViewIds2.q3);

        listItem.setVisible(false);
        gridItem.setVisible(false);

        ActionBar ab=this.getSupportActionBar();

        EventDatabase db= EventDatabase.getInstance(this);
        Event event= db.getEventById(eventId5);
        this.setTitle(ab,event.getTitle(),event.getId());
        this.setMenuIcon(ab,this,eventId5);

        return true;
    }
    /**
     * On a failed request, the favourite icon, action cards and session list are rebuilt from
     * local data so the screen shows whatever state is stored.
     */
    @Override
    public void onError(String mesage)
    {
        refreshFavs();

        actionsAdapter.refreshlist(this.getUpdatedItemsArray(this.speaker.getId(),"speaker",this.ponentsRecycler));
        this.refreshAdapter();
    }
    /**
     * Saves the menu state before leaving through onBackPressed, which also runs refreshFavs.
     */
    @Override
    public void onMenuClicked() {

        saveState(StaticResources.STATE_MENU);
        this.onBackPressed();
        return;
    }
    /**
     * Unregisters the receiver registered in onResume; if the two calls get out of step,
     * unregisterReceiver throws IllegalArgumentException.
     */
    @Override
    protected void onPause() {
        unregisterReceiver(bannerReceiver);
        BannerController.getInstance(this).stopService();

        super.onPause();
    }
    /**
     * Called by the note dialog; cards are rebuilt only when notes are enabled, because the note
     * marker is the only state a note change can affect.
     */
    @Override
    public void onRefreshRequest()
    {
        refreshFavs();
        if(this.notesEnabled)
        {
            actionsAdapter.refreshlist(this.getUpdatedItemsArray(this.speaker.getId(),"speaker",ponentsRecycler));
            this.refreshAdapter();
            actionsAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Tokens 1, 20, 14 and 25 return early after their own work. Tokens 11 and 3, and token 10
     * when notes are enabled, fall through to the session list refresh at the end. Any other token
     * returns at once.
     */
    @Override
    public void onResponse(Object data, int token)
    {
        this.dismissProgress();

        if (token==1) //favoriteToggled
        {
            refreshFavs();
            refreshAdapter();
            actionsAdapter.notifyDataSetChanged();
            return;
        }
        else if (token==20) // iniciamos la encuesta
        {
            // For this token, data is the survey URL string, which opens the survey screen for
            // this event.
            StartupRouter.getInstance().openSurveyActivity(getApplicationContext(), eventId5, (String) data, 1);
            return;
        }
        else if (token==11) // ponent rate received
        {
            // data must be a numeric string, e.g. "4.5" sets the bar to 4.5 stars; a non-numeric
            // string throws NumberFormatException.
            float rating = Float.parseFloat((String) data);
            ratingBar.setRating(rating);

            this.refreshFavs();
            actionsAdapter.refreshlist(this.getUpdatedItemsArray(this.speaker.getId(),"speaker",ponentsRecycler));
        }
        else if (token==14)
        {
            actionsAdapter.refreshlist(this.getUpdatedItemsArray(this.speaker.getId(),"speaker",ponentsRecycler));
            this.refreshAdapter();
            actionsAdapter.notifyDataSetChanged();
            AppUtils.exportDatabase(this.getApplicationContext());
            return;
        }
        else if (token==10)
        {
                // With notes disabled, the cards keep their current state and the session list is
                // not refreshed.
                if (!this.notesEnabled)
                {
                    return;
                }
                actionsAdapter.refreshlist(this.getUpdatedItemsArray(this.speaker.getId(),"speaker",ponentsRecycler));
        }
        else if (token==3)
        {
            refreshFavs();
        }
        else if (token==25)
        {
            // Media for resource type 1 and this speaker are read from MediaDao after the files
            // response has stored them.
            ArrayList<Files> media = MediaDao.getInstance(this).getMediaFromResource(1,speaker.getId());

            // The container is hidden with no media and shown again when media have arrived.
            if ((media.size()==0))
            {
                mediaContainer.setVisibility(View.GONE);
            }
            else
            {
                mediaContainer.setVisibility(View.VISIBLE);
            }

            AppUtils.exportDatabase(this.getApplicationContext());
            FileListAdapter adapter2 = new FileListAdapter(getApplicationContext(),this.eventId5);
            this.mediaList.setAdapter(adapter2);
            adapter2.refresh(media);

            // Each row is given a fixed 80dp so that the whole list fits inside the scroll view;
            // for example, 3 files at a density of 2 give 160px * 3 = 480px.
            float px = AppUtils.convertDpToPx(this.getBaseContext(), 80);
            float height = px * media.size();

            ViewGroup.LayoutParams params = this.mediaList.getLayoutParams();
            params.height = (int) height;
            this.mediaList.setLayoutParams(params);
            return;
        }
        else
        {
            return;
        }
        this.refreshAdapter();
        this.actionsAdapter.notifyDataSetChanged();
    }
    /**
     * Token 3 removes the speaker given by id from local favourites and token 2 adds it with the
     * value "0"; any other token changes nothing locally before the refresh.
     */
    @Override
    public void onResponse(Object data, int token, String id)
    {
        this.dismissProgress();

        if (token==3)
        {
            getFavoriteManager().removePonentFromFavorites(id);
        }
        else if (token==2)
        {
            getFavoriteManager().addPonentToFavorites(id, "0");
        }

        this.refreshFavs();

        actionsAdapter.refreshlist(this.getUpdatedItemsArray(this.speaker.getId(),"speaker",ponentsRecycler));
        this.refreshAdapter();
    }
    @Override
    protected void onResume() {
        // The share request is queued on every resume with baseResponseListener, so the stored
        // Share used by the share card is refreshed each time the screen returns.
        RequestManager.getInstance(this).addToRequestQueue(ShareRequests.getShareSpeakerRequest(this.activity, this.baseResponseListener, this.eventId5, this.speaker.getId()));
        // Stars use the not-logged-in colouring unless there is a user and the cached status is
        // attendee; both paths use the event's primary colour.
        if (getDatabaseHandler(getApplicationContext()).getUser() == null || !(this.userStatus3 == StaticResources.USER_STATUS_USER_ATTENDEE)) {
            this.ratingBar.setColorForAttendeeNotLoggedIn(ColorManager.getInstance().getPrimaryColor(this.eventId5));
        } else {
            this.ratingBar.setStarsColor(ColorManager.getInstance().getPrimaryColor(this.eventId5));
        }

        // This check can only hide the media container; it is shown again only through the token
        // 25 response.
        ArrayList<Files> media = MediaDao.getInstance(this).getMediaFromResource(1,speaker.getId());

        if ((media.size()==0))
        {
            mediaContainer.setVisibility(View.GONE);
        }

        // The banner service and the receiver start together here and stop together in onPause.
        BannerController.getInstance(this).startService(this.adContainer,null,this.scrollView);
        registerReceiver(bannerReceiver, new IntentFilter("com.jalnono.banner"));
        // Cards, favourite icon and session list are rebuilt on every resume, so changes made on
        // other screens show up when the user returns.
        actionsAdapter.refreshlist(this.getUpdatedItemsArray(this.speaker.getId(),"speaker",ponentsRecycler));
        this.refreshFavs();
        refreshAdapter();
        actionsAdapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public void onUserRegistrationRequest(Context context)
    {

    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context,String event)
    {
    }

    /**
     * Rebuilds the session list from the local database. The list height is set by hand from the
     * measured rows, and the container is hidden when the speaker has no sessions.
     */
    public void refreshAdapter() {

        ArrayList<SessionPonent> sessionsOfPonent = getDatabaseHandler(getApplicationContext()).getSessionBySpeaker(this.eventId5, speaker.getId());
        // The title shows the session count in parentheses; for example, 3 sessions give "<string>
        // (3)".
        this.sessionsTitle.setText(this.getResources().getString(StringIds.j)+" ("+sessionsOfPonent.size()+")");

        // The adapter is created once and reused; later calls only refresh its data and set it on
        // the list again.
        if (sessionsAdapter == null) {
            this.sessionsAdapter = new SessionListAdapter(this,this.eventId5);
        }

        sessionsAdapter.refresh(sessionsOfPonent);
        this.sessionsList.setAdapter(sessionsAdapter);

       if (sessionsOfPonent.size()>0)
       {
           this.sessionsContainer.setVisibility(View.VISIBLE);
           View item = null;
           int total = 0;
           // Each row view is created through the adapter, reusing the previous row view as
           // convertView. Only the first row gets MATCH_PARENT layout params, and each row's
           // measured height is added to the total.
           for (int i = 0; i < sessionsOfPonent.size(); i++) {
               item = sessionsAdapter.getView(i, item, this.sessionsList);
               if (i == 0)
                   item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
               item.measure(ViewGroup.LayoutParams.MATCH_PARENT, View.MeasureSpec.UNSPECIFIED);
               total += item.getMeasuredHeight();

               ViewGroup.LayoutParams params = this.sessionsList.getLayoutParams();
               // The height is written on every pass, so the last pass leaves total + 200 px; for
               // example, two rows of 150px give 350, then 500.
               params.height = total + 200;
               this.sessionsList.setLayoutParams(params);
           }
       }
       else
       {
           this.sessionsContainer.setVisibility(View.GONE);
       }

    }



}
