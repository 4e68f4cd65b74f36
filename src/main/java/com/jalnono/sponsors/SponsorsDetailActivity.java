/*
 * Shows the detail screen for one sponsor, found by the id passed in the "sponsor" extra, and
 * fills its title, category, logo, HTML description, file list and a row of action buttons.
 * onCreate loads the sponsor from SponsorTable and builds the views, then queues a file request.
 * Responses come back to onResponse and rebuild the file list or the action buttons. Each onResume
 * queues a share request and starts the banner controller and the banner receiver, and onPause
 * stops both. The favourites, notes and login callbacks all refresh the action buttons through
 * getUpdatedItemsArray, or refresh the favourite icon.
 */
package com.jalnono.sponsors;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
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

import com.jalnono.attendees.adapters.ActionCardAdapter;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseActivity2;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.base.DialogHelper;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.EventDatabase;
import com.jalnono.eccore.database.MediaDao;
import com.jalnono.eccore.database.NoteDao;
import com.jalnono.eccore.database.ShareDao;
import com.jalnono.eccore.database.SponsorTable;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.ResponseWithTagListener;
import com.jalnono.eccore.callbacks.SimpleRefreshListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.eccore.manager.BannerController;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.model.Files;
import com.jalnono.eccore.model.Note;
import com.jalnono.eccore.model.Share;
import com.jalnono.eccore.model.Sponsor;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.notes.NoteDialog;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.preferences.RecyclerItemClickListener;
import com.jalnono.eccore.requests.FileRequests;
import com.jalnono.eccore.requests.ShareRequests;
import com.jalnono.main.MainApplication;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringIds;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.sponsors.adapters.SponsorFileAdapter;

import java.util.ArrayList;

/**
 * The activity acts as every listener it needs: tagged favourite responses, plain network
 * responses, login requests, menu clicks and note-dialog refreshes.
 */
public class SponsorsDetailActivity extends BaseActivity2 implements ResponseWithTagListener, UserRegistrationListener, BaseResponseListener, MenuClickListener, SimpleRefreshListener {

    /**
     * Event id of the loaded sponsor. It is set only when the launching intent has extras, and the
     * privileges, colours and requests all use it.
     */
    private String eventId6;
    private String sponsorTitle = "";
    private String categoryName = "";

    private TextView categoryText;
    private ImageView logoImage;
    private TextView titleText;
    private android.widget.RelativeLayout descriptionLayout;
    private LinearLayout mediaLayout;
    private WebView descriptionWebView;
    private ListView filesList;
    private ScrollView scrollView;
    private RecyclerView actionsRecycler;
    private LinearLayout footerLayout;
    private RelativeLayout bannerLayout;
    private ImageView bannerImage;

    /**
     * The click handler reads items from this adapter, and the refresh paths replace its list in
     * place.
     */
    private ActionCardAdapter actionsAdapter;

    Note note;
    private Sponsor sponsor;
    /**
     * These listener fields hold the activity itself, because inside the anonymous click listener
     * `this` would mean the listener object and not the activity.
     */
    private ResponseWithTagListener favoritesListener;
    private UserRegistrationListener loginListener;


    private SponsorsDetailActivity activity;

    private SimpleRefreshListener notesListener;


    /**
     * Sets the favourite button image from FavouritesManager's current state. It does nothing when
     * the base class has no favourite item, so it is safe to call before that item exists.
     */
    private void refreshFavs() {
        if (getFavItem() != null) {
            if (getFavoriteManager().isFavouriteSponsor(sponsor.getId())) {
                getFavItem().setButtonResource(DrawableIds.favouriteOn);
            } else {
                getFavItem().setButtonResource(DrawableIds.favouriteOff);
            }
        }
    }

    /**
     * Receives the banner broadcasts registered in onResume and passes each intent to updateUI.
     */
    private BroadcastReceiver bannerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUI(intent);
        }

    };

    /**
     * Looks up the banner whose id is in the "banner" extra. The banner strip is shown with its
     * image only when BannerDao finds that banner; otherwise the strip is hidden.
     */
    private void updateUI(Intent intent) {

        intent.getStringExtra("eventId");
        String id = intent.getStringExtra("banner");

        Banner banner = BannerDao.getInstance(SponsorsDetailActivity.this).
                getBannerById(id);


        if (banner != null){

            bannerLayout.setVisibility(View.VISIBLE);

            AppUtils.uploadColoredbanner(SponsorsDetailActivity.this, bannerImage,
                    banner.getImagePath());

        } else {

            bannerLayout.setVisibility(View.GONE);

        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds the whole screen. The sponsor must load here, because almost every later step and
     * every callback dereferences sponsor.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, so it is in place when the base class
        // initialises.
        setContentView(LayoutIds.activitySponsorsDetail);

        super.onCreate(savedInstanceState);
        // These fields are filled in before any listener below is created, so the anonymous click
        // handler can pass the activity along as its callbacks.
        activity = this;
        favoritesListener = this;
        loginListener = this;
        notesListener = this;

        // The sponsor id comes from the "sponsor" string extra, and SponsorTable resolves it into
        // the full record.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String sponsorId = extras.getString("sponsor");
            sponsor = SponsorTable.getInstance(this).getSponsor(sponsorId);

            sponsorTitle = sponsor.getTitle();
            sponsor.getLink();
            eventId6 = sponsor.getEventId();
            categoryName = SponsorTable.getInstance(this).getSponsorCategoriesNameById(sponsor.getCategoryId());

            if (extras.get("fromfavs") != null) {
                ((Boolean) extras.get("fromfavs")).booleanValue();
            }

            setTitle(sponsorTitle);
        }

        PreferencesUtils.getInt("width", 250,
                MainApplication.getCurrent().getApplicationContext());

        setFirebaseAnalitycs(eventId6, sponsor.getId());

        setGeneralFirebaseAnalitycs(AnalyticsManager.getInstance(this).sponsorsGeneralDetail,
                sponsor.getEventId(),sponsor.getId());

        setActionBarStyle(sponsor.getEventId(), this);
        // Asks for the sponsor's files, with this activity as both response and error listener.
        // The files are shown later, in the id 25 branch of onResponse, which reads them from
        // MediaDao.
        RequestManager.getInstance(this).addToRequestQueue(FileRequests.getRequest(this,this,
                sponsor.getEventId(), sponsor.getId(), 0));



        descriptionLayout = findViewById(ViewIds2.descriptionLayout);
        mediaLayout = findViewById(ViewIds2.mediaLayout);
        bannerLayout = findViewById(ViewIds2.bannerLayout);
        bannerImage = findViewById(ViewIds2.bannerImage);

        // These flags belong to the base class and decide which action buttons
        // getActivityButtonsArray offers.
        favsEnabled = getEventPrivileges(eventId6).getFavs();
        isFavorite = getFavoriteManager().isFavouriteSponsor(sponsor.getId());
        ColorManager.getInstance().getPrimaryColor(eventId6);

        // Each social flag becomes true only when the matching sponsor URL is a non-empty string.
        feedbackVisible = !sponsor.getLinkedin_url().equals("");
        chatVisible = !sponsor.getFacebook_url().equals("");
        surveyVisible = !sponsor.getTwitter_url().equals("");
        calendarVisible = !sponsor.getYoutube_url().equals("");
        mapVisible = !sponsor.getInstagram_url().equals("");

        // notesEnabled records whether a note already exists for this sponsor under the "sponsor"
        // resource type.
        note = NoteDao.getInstance(this).getNoteByResourceId(sponsor.getId(), "sponsor");
        if (note == null) {
            notesEnabled = false;
        } else {
            notesEnabled = true;
        }




        View categoryLayout = findViewById(ViewIds2.categoryLayout);
        View logoLayout = findViewById(ViewIds2.logoLayout);
        View mediaSection = findViewById(ViewIds2.mediaSection);

        scrollView = findViewById(ViewIds2.detailScrollView);
        categoryText = findViewById(ViewIds2.categoryText);
        logoImage = findViewById(ViewIds2.logoImage);
        titleText = findViewById(ViewIds2.titleText);
        descriptionWebView = findViewById(ViewIds2.descriptionWebView);
        filesList = findViewById(ViewIds2.filesList);
        footerLayout = findViewById(ViewIds2.footerLayout);


        AppUtils.setStatusBarCustomColor(SponsorsDetailActivity.this,eventId6);


        // The link flag is false for a null or empty link and true otherwise.
        if (sponsor.getLink() == null ||
                sponsor.getLink().equals("")) {
            speakersVisible = false;
        } else {
            speakersVisible = true;
        }

        ShareDao.getInstance(this).hasShare("sponsor", sponsor.getId());

        // Button set configured under the "detailSponsor" key; it decides which cards appear in
        // the action row.
        buttonItems = getActivityButtonsArray("detailSponsor");

        actionsRecycler = findViewById(ViewIds2.actionsRecycler);
        actionsAdapter = new ActionCardAdapter(getApplicationContext(), buttonItems, eventId6);
        actionsRecycler.setAdapter(actionsAdapter);

        // The span count equals the number of buttons, so all of them sit in one row. For example,
        // 4 buttons give 4 spans of one card each. With no buttons the list is hidden instead,
        // since a GridLayoutManager needs a span count of at least 1.
        int actionsSize = buttonItems.size();
        if (actionsSize > 0) {
            GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), buttonItems.size());
            actionsRecycler.setLayoutManager(mLayoutManager);
            actionsRecycler.setItemAnimator(new DefaultItemAnimator());
        } else {
            actionsRecycler.setVisibility(View.GONE);
        }

        // Sends each tap on an action card to its handler by the card's idDetail. Whatever branch
        // runs, the card list is rebuilt afterwards.
        actionsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), actionsRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

                long idDetail = ((ActionCardAdapter)actionsRecycler.getAdapter()).getItem(position).getIdDetail();

                // Shares only when a share record exists for this sponsor and its URL is
                // non-empty; otherwise the tap does nothing.
                if (idDetail == ViewIds2.actionShare) {
                    Share share = ShareDao.getInstance(view.getContext()).getShare(sponsor.getId(), "sponsor");
                    if (share == null || share.getUrl().equals("")) {
                    } else {
                        StartupRouter.getInstance().shareIntent(view.getContext(), share.getUrl(), "");
                    }
                } else if (idDetail == ViewIds2.actionLink) {
                    // The sponsor link is opened only if URLUtil accepts it as a valid URL.
                    if (URLUtil.isValidUrl(sponsor.getLink())) {
                        Uri webpage = Uri.parse(sponsor.getLink());
                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(intent);
                    }

                } else if (idDetail == ViewIds2.actionFavourite) {
                    FavouritesManager favouritesManager = FavouritesManager.getInstance(activity);
                    // FavouritesManager handles the toggle and may ask to log in through
                    // loginListener. Its tagged response arrives later in onResponse(Object, int,
                    // String).
                    favouritesManager.manageFavourites(sponsor.getEventId(), 4, sponsor.getId(), favoritesListener, loginListener, getFavItem());
                    refreshFavs();
                    actionsAdapter.notifyDataSetChanged();
                } else if (idDetail == ViewIds2.actionNotes) {
                    UserDao userDao = UserDao.getInstance(view.getContext());
                    int status = userDao.statusOfUserForThisEvent(eventId6, view.getContext());
                    // 2: attendee, 0: not logged in, 1: logged in but not attendee
                    if (status == StaticResources.USER_STATUS_USER_ATTENDEE) {
                        // The note is read again here because it may have been created or deleted
                        // since onCreate. The dialog then opens in the mode that matches.
                        notesEnabled = NoteDao.getInstance(view.getContext()).getNoteByResourceId(sponsor.getId(), "sponsor") != null;
                        NoteDialog noteDialog = NoteDialog.newInstance("sponsor", sponsor.getId(), eventId6, notesEnabled);
                        noteDialog.setListener(notesListener);
                        noteDialog.show(getSupportFragmentManager(), "NotesDialog");
                    } else if (status == StaticResources.USER_STATUS_NO_USER) {
                        DialogHelper.showAlertUserLogged(getString(StringIds.loginRequired),loginListener,view.getContext());
                    } else if (status == 1) {
                        DialogHelper.showAlertNotAttendee( view.getContext());
                    }

                } else if (idDetail == ViewIds2.actionLinkedin) {
                    // Each social branch catches failures from startActivity, such as no app being
                    // able to open the URL. A failed tap only prints the stack trace.
                    try {
                        Uri webpage = Uri.parse(sponsor.getLinkedin_url());
                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (idDetail == ViewIds2.actionFacebook) {
                    try {
                        Uri webpage = Uri.parse(sponsor.getFacebook_url());
                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (idDetail == ViewIds2.actionTwitter) {
                    try {
                        Uri webpage = Uri.parse(sponsor.getTwitter_url());
                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (idDetail == ViewIds2.actionYoutube) {
                    try {
                        Uri webpage = Uri.parse(sponsor.getYoutube_url());
                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (idDetail == ViewIds2.actionInstagram) {
                    try {
                        Uri webpage = Uri.parse(sponsor.getInstagram_url());
                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Context context = view.getContext();
                    showUserAlert(context.getString(StringIds.optionUnavailable), context);
                }
                // Rebuilding the list after every tap keeps favourite, note and share states
                // current on the cards.
                actionsAdapter.refreshlist(getUpdatedItemsArray(sponsor.getId(), "sponsor", actionsRecycler));
                actionsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }) {});
        titleText.setText(sponsor.getTitle());

        // A missing or empty category hides both the text and its layout. When present, both are
        // tinted with the event's primary colour.
        if (categoryName != null && !categoryName.equals("")) {
            categoryText.setText(categoryName);
            categoryLayout.setBackgroundColor(ColorManager.getInstance().getPrimaryColor(eventId6));
            categoryText.setTextColor(ColorManager.getInstance().getPrimaryColor(eventId6));
        } else {
            categoryText.setVisibility(View.GONE);
            categoryLayout.setVisibility(View.GONE);
        }

        // the placeholder address stands for a sponsor without logo
        if (sponsor.getImage() == null ||
                sponsor.getImage().equals("https://www.placeholder-host.example")) {
            logoImage.setVisibility(View.GONE);
            logoLayout.setVisibility(View.GONE);
        } else {
            // Glide loads the logo into logoImage asynchronously, using the application context.
            com.bumptech.glide.Glide.
                    with(getApplicationContext())
                    .load("" + sponsor.getImage())
                    .into(logoImage);

        }




        // An empty description hides only its own layout. The whole media section is hidden only
        // when the description is empty and MediaDao also has no files for this sponsor.
        if (sponsor.getDescription() == null ||
                sponsor.getDescription().equals("")) {
            descriptionLayout.setVisibility(View.GONE);
        }

        if ((sponsor.getDescription() == null ||
                sponsor.getDescription().equals(""))&&
                MediaDao.getInstance(SponsorsDetailActivity.this).getMediaFromResource(0,sponsor.getId()).size()<=0) {
            mediaSection.setVisibility(View.GONE);
        }

        if (sponsor.getDescription() != null &&
                !sponsor.getDescription().equals("")) {
            descriptionWebView.setBackgroundColor(Color.TRANSPARENT);
            String text = sponsor.getDescription();
            // The description is rendered as HTML with no base URL, on a transparent background so
            // the screen colour shows through.
            descriptionWebView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);

        }

        // A tapped file opens through ACTION_VIEW, with a URL that Files builds from the current
        // user.
        filesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Files f = ((SponsorFileAdapter) parent.getAdapter()).getItem(position);

                Intent intn = new Intent(Intent.ACTION_VIEW);
                intn.setData(Uri.parse(f.getUrl(UserDao.getInstance(view.getContext()).getUser())));
                startActivity(intn);
            }
        });




        // Sets the favourite icon once the screen has been built.
        refreshFavs();
    }

    /**
     * Handles plain responses by id. Id 14 rebuilds the action cards, id 33 shows the share alert,
     * and id 25 rebuilds the file list.
     */
    @Override
    public void onResponse(Object object, int id) {
        if (id == 14) {
            actionsAdapter.refreshlist(getUpdatedItemsArray(sponsor.getId(), "sponsor", actionsRecycler));
            actionsAdapter.notifyDataSetChanged();
        } else if (id == 33) {
            showUserAlert(getString(StringIds.shareSessionAlert), this);
        } else if (id == 25){
            // A new adapter is built from MediaDao's current files each time, and the media layout
            // shows only when that list is not empty.
            ArrayList<Files> filesArray = MediaDao.getInstance(this).getMediaFromResource(0,sponsor.getId());
            SponsorFileAdapter speakerFilesAdapter = new SponsorFileAdapter(getApplicationContext(),sponsor.getEventId());
            speakerFilesAdapter.refresh(filesArray);
            if(filesArray.size()==0){
                mediaLayout.setVisibility(View.GONE);
            }else {
                mediaLayout.setVisibility(View.VISIBLE);
            }
            // The ListView sits inside a ScrollView, so its height is set by hand to 100dp per
            // file. For example, 3 files on a 2x density screen give 3 × 200 = 600 px.
            float hi = AppUtils.convertDpToPx(getBaseContext(),100)*filesArray.size();

            ViewGroup.LayoutParams params = filesList.getLayoutParams();
            params.height = (int) hi;
            filesList.setLayoutParams(params);
            filesList.setAdapter(speakerFilesAdapter);
            // Scrolling back to the top is posted so that it runs after the new height and adapter
            // have been laid out.
            filesList.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);

                }
            });
        }
    }

    /**
     * Hides the burger and home items, then sets the action bar title and icon from the sponsor's
     * event. That event must exist in EventDatabase.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu paramMenu) {
        getMenuInflater().inflate(MenuResIds.menuId, paramMenu);

        MenuItem itemBurger = paramMenu.findItem(ViewIds2.menuBurger);
        MenuItem itemHome = paramMenu.findItem(ViewIds2.menuHome);

        itemBurger.setVisible(false);
        itemHome.setVisible(false);

        ActionBar bar = getSupportActionBar();
        Event event = EventDatabase.getInstance(this).getEventById(sponsor.getEventId());

        setTitle(bar,event.getTitle(),event.getId());

        setMenuIcon(bar,this, event.getId());
        return true;
    }

    @Override
    public void onError(String s) {

    }

    /**
     * Saves the menu state before going back, so the previous screen can act on it.
     */
    @Override
    public void onMenuClicked() {
        saveState(StaticResources.STATE_MENU);
        onBackPressed();
    }

    /**
     * Undoes what onResume set up. The receiver is unregistered and the banner controller is
     * stopped before the base onPause runs.
     */
    @Override
    protected void onPause() {

        AppUtils.unregisterFromReceiver(SponsorsDetailActivity.this, bannerReceiver);
        BannerController.getInstance(SponsorsDetailActivity.this).stopService();

        super.onPause();

    }

    /**
     * Called by the note dialog, which uses this activity as its listener, so the notes card
     * reflects the saved note.
     */
    @Override
    public void onRefreshRequest() {
        actionsAdapter.refreshlist(getUpdatedItemsArray(sponsor.getId(), "sponsor", actionsRecycler));
        actionsAdapter.notifyDataSetChanged();
    }

    /**
     * Handles favourite responses. The progress dialog is dismissed first, then id 5 removes and
     * id 4 adds the sponsor, passing the tag through as given, and the icon is updated.
     */
    @Override
    public void onResponse(Object object, int id, String tag) {
        FavouritesManager favouritesManager = FavouritesManager.getInstance(activity);
        dismissProgress();
        if (id == 5) {
            favouritesManager.removeSponsorFromFavorites(tag);
        } else if (id == 4) {
            favouritesManager.addSponsorToFavorites(tag, "0");
        }
        refreshFavs();
    }

    /**
     * Runs on every resume. It asks for the sponsor's share again and rebuilds the cards, then
     * starts the banner controller with the banner, footer and scroll views. It also listens for
     * "com.jalnono.banner" broadcasts, which onPause stops again.
     */
    @Override
    protected void onResume() {
        RequestManager.getInstance(this).addToRequestQueue(ShareRequests.getShareSponsorRequest(this, this, eventId6, sponsor.getId()));
        actionsAdapter.refreshlist(getUpdatedItemsArray(sponsor.getId(), "sponsor", actionsRecycler));

        BannerController.getInstance(SponsorsDetailActivity.this).startService(bannerLayout,footerLayout,scrollView);

        //RECEIVER
        registerReceiver(bannerReceiver, new IntentFilter("com.jalnono.banner"));

        // Hides the media layout here too when MediaDao has no files, so an empty section does not
        // show before the file response arrives.
        if(MediaDao.getInstance(SponsorsDetailActivity.this).getMediaFromResource(0,sponsor.getId()).size()<=0){
            mediaLayout.setVisibility(View.GONE);
        }
        super.onResume();
    }

    /**
     * A login request from a dialog or from the favourites flow hands off to StartupRouter, which
     * opens the main activity for login.
     */
    @Override
    public void onUserRegistrationRequest(Context context) {
        StartupRouter.getInstance().openMainActivityAndLogin(this);
    }
    @Override
    public void onUserRegistrationRequestWithEventId(Context context, String eventId6) {
    }
}
