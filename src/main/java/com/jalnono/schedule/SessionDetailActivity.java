/*
 * Shows the details of one Session passed in the "client" extra: title, date, HTML description,
 * room, image, speakers, a rating bar and a grid of action buttons. onCreate only reads extras and
 * binds views. onResume does the real setup: it registers a connectivity receiver, builds a
 * SessionPresenter with register and unregister tasks, fills the buttons, syncs the favourite
 * state and attaches listeners. onPause undoes the receiver and pauses the presenter. The buttons
 * live in the inherited buttonItems map under fixed keys: 1 favourites, 2 notes, 6 speakers, 16
 * surveys, 17 register. setButtonFavsAsSelected and refreshRegister look items up by those keys.
 * Network callbacks arrive through the two onResponse overloads, which tell results apart by tag
 * or request code, and then rebuild the button adapter.
 */
package com.jalnono.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.jalnono.attendees.adapters.ActionCardAdapter;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.ViewIds;
import com.jalnono.eccore.base.BaseActivity2;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.ResponseWithTagListener;
import com.jalnono.eccore.callbacks.SimpleRefreshListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.customviews.ButtonItem;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.customviews.SimpleRatingBar;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.EventConfigRepository;
import com.jalnono.eccore.database.RoomDao;
import com.jalnono.eccore.database.ShareDao;
import com.jalnono.eccore.datasource.remote.SessionRegistrationRepository;
import com.jalnono.eccore.manager.BannerController;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.notes.NoteDialog;
import com.jalnono.eccore.preferences.RecyclerItemClickListener;
import com.jalnono.eccore.requests.RateRequests;
import com.jalnono.eccore.tasks.session.SessionRegistrar;
import com.jalnono.eccore.tasks.session.SessionUnregistrar;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.bindings.DetailsBinding;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.speakers.adapters.SpeakerAdapter;

import java.util.ArrayList;
import java.util.TreeMap;

public class SessionDetailActivity extends BaseActivity2 implements SessionView , BaseResponseListener, ResponseWithTagListener, SimpleRefreshListener, UserRegistrationListener, MenuClickListener {

    private WebView descriptionView;
    private TextView titleView;
    private TextView roomView;
    private TextView dateView;
    private ListView speakersList;
    private Session session;
    private LinearLayout descriptionContainer;
    private RecyclerView buttonsRecycler;
    private TextView speakersTitleView;
    private ActionCardAdapter buttonsAdapter;
    private SpeakerAdapter speakerAdapter;
    private SimpleRatingBar ratingBar;
    private SessionPresenter presenter;
    private UserRegistrationListener buttonsProvider;
    private SimpleRefreshListener userLoginListener;
    private SessionDetailActivity activity;
    private RelativeLayout bannerContainer;
    private ImageView bannerImage;
    private CustomImageView sessionImage;
    private RelativeLayout headerLayout;
    private TextView streamView;
    /**
     * Result string from the calling list, handed back unchanged to whichever fragment
     * onBackPressed opens.
     */
    private String result;
    private boolean fromFavs = false;
    private LinearLayout bannerLayout;
    private RelativeLayout connectionBanner;
    private boolean actionsEnabled;
    private boolean onlineSession;

    private void bindingViews(){
        DetailsBinding binding= DataBindingUtil.setContentView(this, LayoutIds.sessionDetail);

        titleView = binding.titleView;
        descriptionView = binding.descriptionView;
        dateView = binding.dateView;
        roomView=binding.roomView;
        buttonsRecycler = binding.buttonsRecycler;
        speakersTitleView = binding.speakersTitleView;
        ratingBar = binding.ratingBar;
        descriptionContainer = binding.descriptionContainer;
        streamView = binding.streamView;
        headerLayout = binding.headerLayout;
        speakersList = binding.speakersList;
        sessionImage = binding.sessionImage;
        connectionBanner = binding.connectionBanner;
        bannerImage = binding.bannerImage;
        bannerContainer = binding.bannerContainer;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(LayoutIds.sessionDetail);
        super.onCreate(savedInstanceState);

        // Both point at this activity; they are stored separately so the note dialog and the login
        // alert receive it typed as the listener interface they expect.
        userLoginListener = this;
        buttonsProvider = this;

        Bundle args = getIntent().getExtras();
        if(args!=null) {
            // No null check follows: onResume and every UI method dereference session, so the
            // "client" extra is required.
            session = (Session) args.getSerializable("client");
            if(args.get("fromfavs")!=null){
                fromFavs = (Boolean) args.get("fromfavs");
            }
            if(args.get("result")!=null){
                result =  args.getString("result");
            }
        }

        bindingViews();
        activity = this;

        // A tap maps the adapter position to its ButtonItem, and the presenter dispatches on that
        // item's detail id rather than on the position, so reordering the grid does not change
        // what a button does.
        buttonsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), buttonsRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

                ActionCardAdapter adapterItem = (ActionCardAdapter) buttonsRecycler.getAdapter();
                ButtonItem buttonItem=adapterItem.getItem(position);
                long idButtonSelected= buttonItem.getIdDetail();
                presenter.onButtonClicked(idButtonSelected);

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    private void initUXComponents(Session session){

        // Read from the event's survey config for sessions; it decides whether the rating bar is
        // shown below, and is forced to false when actions are disabled.
        ponentesVisible = EventConfigRepository.getInstance(this).getConfigFromEvent(session.getEventId()).getSurveys().getSessions();

        ShareDao shareDao= ShareDao.getInstance(this);

        boolean hasShare= shareDao.hasShare("session", session.getId());

        // Rating is offered only when the event grants the rate privilege and showActions allows
        // actions at all.
        actionsEnabled = this.getEventPrivileges(session.getEventId()).getRate() && this.showActions();

        speakersList.setFocusable(false);

        speakersTitleView.setVisibility(View.GONE);

        titleView.setText(session.getTitle());
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);

        AppUtils.setStreamColors(session.getStream(),streamView,titleView,headerLayout);

        String languageCode = AppUtils.getISOLanguage(this);

        //Fecha
        String dateFormat = session.getFormattedOpeningCLose(languageCode);
        // Shown when either the date or the opening/closing text is non-empty; both are joined
        // with " , " whichever side is empty.
        if(!session.getFormattedOpeningCLose(languageCode).equals("")||!session.getFormattedDate().equals("")){
            dateView.setText(session.getFormattedDate()+" , "+ dateFormat);
        }else {
            dateView.setVisibility(View.GONE);
        }

        //Descripcion
        if(session.getDescription()==null||session.getDescription().equals("")){
            descriptionContainer.setVisibility(View.GONE);
        }else {
            descriptionContainer.setVisibility(View.VISIBLE);
            // Passing a null base URL with the HTML MIME type and UTF-8 renders the description
            // markup directly in the WebView.
            descriptionView.loadDataWithBaseURL(null, session.getDescription(), "text/html", "utf-8", null);
        }


        // getRoom must not be null here; an empty string hides the room row. Otherwise the id is
        // resolved to a name for this event and rendered as HTML.
        if(! session.getRoom().equals("")){
            RoomDao roomDao = RoomDao.getInstance(getBaseContext());
            String roomName=roomDao.getRoomName(session.getRoom(),session.getEventId());
            roomView.setText(Html.fromHtml(roomName));
            roomView.setVisibility(View.VISIBLE);
        }else {
            roomView.setVisibility(View.GONE);
        }

        AppUtils.exportDatabase(getApplicationContext());

        // The image view is only made visible here, never hidden, so its visibility when there is
        // no image comes from the layout.
        if(session.getSessionImage()!=null&&!session.getSessionImage().equals("")){
            sessionImage.setVisibility(View.VISIBLE);

            Glide.with(this)
                    .load(session.getSessionImage()+"")
                    .into(sessionImage);
        }


       if( actionsEnabled){

           // The rating bar is shown and enabled only when actions are enabled and the session
           // survey flag is off; every other combination hides and disables it.
           if(ponentesVisible){
               ratingBar.setVisibility(View.GONE);
               ratingBar.setEnabled(false);
           }else{
               ratingBar.setVisibility(View.VISIBLE);
               ratingBar.setEnabled(true);
           }

       }else {
           ponentesVisible = false;
           ratingBar.setVisibility(View.GONE);
           ratingBar.setEnabled(false);
       }


    }

    @Override
    public TreeMap<Integer, ButtonItem> getActivityButtonsArray(String object) {

        TreeMap<Integer, ButtonItem> map = new TreeMap<>();

        ButtonItem favItem = new ButtonItem(getResources().getString(ResourceIds.favoritesButtonTitle), getFavsDrawable(isFavorite), ViewIds.favoritesButton);
        ButtonItem notasItem = new ButtonItem( getNotesStringTitle(getApplicationContext(),notesEnabled), getNotesDrawable(notesEnabled), ViewIds.notesButton);
        ButtonItem ponentesItem = new ButtonItem( getResources().getString(ResourceIds.speakersButtonTitle), DrawableIds.speakersIcon, ViewIds.speakersButton);
        ButtonItem encuentasItem = new ButtonItem( getResources().getString(ResourceIds.surveysButtonTitle), DrawableIds.surveysIcon, ViewIds.surveysButton);
        ButtonItem registrarse = new ButtonItem(getResources().getString(ResourceIds.registerButtonTitle), DrawableIds.registerIcon,ViewIds.registerButton);

        // Both privilege flags are re-read from the event on each call; refreshFavs applies the
        // same favourites test, so key 1 exists exactly when it later looks it up.
        favsEnabled= this.getEventPrivileges(eventId).getFavs();
        notesEnabled= this.getEventPrivileges(eventId).getNote();

        if( showActions() ) {

            if(favsEnabled)map.put(1,favItem);

            if(notesEnabled)map.put(2, notasItem);

            if(session.isRegistrable()){
                // This text is set again by refreshRegister from a different string set once
                // setUpDetailButtons runs.
                String str = (session.isUserRegister())  ? getResources().getString(ResourceIds.registeredButtonTitle) : getResources().getString(ResourceIds.registerButtonTitle);
                registrarse.setButtonText(str);
                map.put(17, registrarse);
            }

            // The survey button needs an online session that is either not registrable or already
            // joined by the user.
            if( (session.isRegistrable() && session.isUserRegister()) && onlineSession) {
                map.put(16, encuentasItem);
            }else if(!session.isRegistrable() && onlineSession){
                map.put(16, encuentasItem);
            }

        }

        // Speakers is the only button added regardless of showActions, and only on phones.
        if(!isTablet)map.put(6, ponentesItem);

        return map;

    }
    
    @Override
    public void initUXWithNoUserLogged() {
        ratingBar.setColorForAttendeeNotLoggedIn(ColorManager.getInstance().getPrimaryColor(session.getEventId()));
    }

    @Override
    public void initUXWithUserLogged() {
        ratingBar.setStarsColor(ColorManager.getInstance().getPrimaryColor(session.getEventId()));
        if (AppUtils.isOnline(this)){
            // The stored rating for this user and session is fetched only when online; the reply
            // reaches onResponse(Object, int) as a numeric string and fills the rating bar.
            RequestManager.getInstance(this).getRequestQueue()
                    .add(RateRequests.getSessionRateRequest(getApplicationContext(), this, getDatabaseHandler(this).getUser().getId(), session.getId()));

        }
    }

    @Override
    public void onBackPressed(){

        // Opens the originating list and hands back result; the base back behaviour is not invoked
        // here.
        if(fromFavs){
            StartupRouter.getInstance().openEmptyActivityAndMySchedulefragment(this,result);
        }else {
            StartupRouter.getInstance().openEmptyActivityAndAgendafragment(this,result);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(MenuResIds.menuId, menu);

        MenuItem  itemOptions= menu.findItem(ViewIds2.optionsItem);
        MenuItem itemShare= menu.findItem(ViewIds2.shareItem);

        // Both menu entries are inflated but always hidden on this screen.
        itemOptions.setVisible(false);
        itemShare.setVisible(false);

        return true;
    }

    @Override
    public void onError(String response) {
        refreshFavs();
        // On a failed request the favourite state and the whole button list are rebuilt from
        // current data, so the grid does not show an action that did not complete.
        buttonsAdapter.refreshlist( getUpdatedItemsArray( session.getId(), "session", buttonsRecycler));
        buttonsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMenuClicked() {
        this.onBackPressed();
    }

    @Override
    protected void onPause() {
        presenter.onViewPaused();
        // Pairs with the registration in onResume; leaving it out would leak the receiver across
        // pauses.
        AppUtils.unregisterFromReceiver(this,connectivityReceiver2);
        super.onPause();
    }

    @Override
    public void onRefreshRequest() {
        refreshFavs();
        buttonsAdapter.refreshlist( getUpdatedItemsArray( session.getId(), "session", buttonsRecycler));
        buttonsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponse(Object obj, int tag) {
        // Tags 24, 33 and 14 are handled first. Any other String reply is treated as a rating,
        // e.g. "3.5" sets 3.5 stars; a non-numeric string is logged and the bar is left as it was.
        if(tag==24){
            String str = (String)obj;
            StartupRouter.getInstance().openSurveyActivity(getApplicationContext(),session.getEventId(),str,0);

        }else if(tag ==33){
            showUserAlert(getString(StringIds.userAlertMessage), this);
        } else if (tag ==14) {
            buttonsAdapter.refreshlist( getUpdatedItemsArray(session.getId(), "session", buttonsRecycler));
            buttonsAdapter.notifyDataSetChanged();
        }else if(obj instanceof String){
            try {
                float valor = Float.parseFloat((String) obj);
                ratingBar.setRating(valor);
            }catch (NumberFormatException nfe){
                nfe.printStackTrace();
            }
        }
    }

    @Override
    public void onResponse(Object obj, int requestCode, String requestId) {

        // Code 1 removes and code 0 adds the favourite locally for requestId before the shared
        // refresh; code 3 only refreshes. Every code, known or not, ends with the full favourite
        // and button rebuild below.
        if (requestCode ==1){
            getFavoriteManager().removeSessionFromFavorites(requestId);
        }
        else if (requestCode ==0){
            getFavoriteManager().addSessionToFavorites(requestId, "0");
        }else if(requestCode ==3){
            this.refreshFavs();
            getUpdatedItemsArray(session.getId(), "session", buttonsRecycler);
            buttonsAdapter.notifyDataSetChanged();
        }
        this.refreshFavs();
        buttonsAdapter.refreshlist(getUpdatedItemsArray( session.getId(), "session", buttonsRecycler));
        buttonsAdapter.notifyDataSetChanged();

    }

    private BroadcastReceiver bannerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fired for the "com.jalnono.banner" action registered in registerBanner.
            updateUI(intent);
        }
    };

    private void updateUI(Intent intent) {
        // Missing or unknown banner ids leave the current banner image untouched.
        String bannerId = intent.getStringExtra("banner");
        Banner banner= BannerDao.getInstance(this).getBannerById(bannerId);
        if(banner!=null){
            AppUtils.uploadColoredbanner(this, bannerImage,banner.getImagePath());
        }
    }

    private final BroadcastReceiver connectivityReceiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)){
                AppUtils.printMessage("Network Change");
                if(intent.getExtras()!=null){
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkInfo ni = cm.getActiveNetworkInfo();
                    // The offline banner hides when a network is connected or connecting and shows
                    // otherwise; a null connectionBanner makes both branches do nothing.
                    if(connectionBanner!=null&&ni!=null&&ni.isConnectedOrConnecting()){
                        connectionBanner.setVisibility(View.GONE);
                    }else {
                        if(connectionBanner==null)return;
                        connectionBanner.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    @Override
    protected void onResume() {

        this.registerReceiver(connectivityReceiver2,new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        SessionRegistrationRepository sessionRegistrationRepository = new SessionRegistrationRepository(this);
        // New task objects sharing one repository are built on each resume, so the presenter
        // created below always has fresh register and unregister tasks for this event.
        SessionRegistrar registerTask = new SessionRegistrar(this, session.getEventId(), sessionRegistrationRepository);
        SessionUnregistrar unRegisterTask= new SessionUnregistrar(session.getEventId(), sessionRegistrationRepository);

        presenter = new SessionPresenter(userStatus, this,this,session,this,
                this, registerTask, unRegisterTask  );
        presenter.onViewCreated();

        //Ponemos el contenido a los botones
        setUpDetailButtons();

        refreshFavs();

        presenter.setUpFirebaseAnalitics(session.getEventId(), session.getId());
        presenter.initUXDependingOnStatus();

        // Runs after the presenter has applied the login-dependent UI, so the visibility and
        // enabled state set here for the rating bar are the final ones.
        initUXComponents(session);

        speakersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                Speaker speakerTmp = (Speaker) adapter.getAdapter().getItem(position);
                presenter.onSpeakerClicked(speakerTmp);
            }
        });

        ratingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog is opened before the presenter is told about the click.
                SessionDetailActivity.this.showRateConfirmationDialog(v.getContext());
                presenter.ratingBarClick();
            }
        });

        ratingBar.setOnRatingBarChangeListener(new SimpleRatingBar.RatingChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar rbar, float v, boolean fromUser) {
                presenter.ratingBarChanged(v);
            }
        });

        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onUserRegistrationRequest(Context context) {

    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context, String eventId) {

    }

    public void setUpDetailButtons(){
        // The flag is a string, and only the exact value "1" counts as an online session.
        onlineSession = session.isOnlineSession().equals("1");

        buttonItems = getActivityButtonsArray("detailSession");
        if(buttonItems.size()>0) {
            // Up to four buttons get one column each; more than four wrap into three columns. For
            // example, 5 buttons give 3 columns in two rows, and 2 buttons give 2 columns.
            columnCount=buttonItems.size()>4?3:buttonItems.size();
            buttonsAdapter = new ActionCardAdapter(getApplicationContext(), buttonItems, session.getEventId());
            buttonsRecycler.setAdapter(buttonsAdapter);
            final GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), columnCount);

            buttonsRecycler.setLayoutManager(manager);
            buttonsRecycler.setItemAnimator(new DefaultItemAnimator());
        }else {

            buttonsRecycler.setVisibility(View.GONE);

        }

        // A session counts as registered only if it is registrable and the user has joined it.
        boolean registered = session.isRegistrable() && session.isUserRegister();

        refreshRegister(registered);
    }

    @Override
    public void setButtonFavsAsSelected(boolean isFav){

        if(isFav){
            // Key 1 is the favourites slot; callers reach this only when the same privilege and
            // showActions test that added that slot holds.
            buttonItems.get(1).setButtonResource(com.jalnono.main.DrawableIds.favoriteSelectedIcon);
        }else {
            buttonItems.get(1).setButtonResource(com.jalnono.main.DrawableIds.favoriteIcon);
        }

    }

    @Override
    public void setUpActionBar(){

        setActionBarStyle(session.getEventId(), this);
        AppUtils.setStatusBarCustomColor(this,session.getEventId());

        ActionBar actionBar;
        actionBar = getSupportActionBar();
        setTitle(session.getTitle());

        setMenuIcon(actionBar,this,session.getEventId());

    }

    @Override
    public void setUpBanner(){
    }

    @Override
    public void refreshSpeakerList(ArrayList<Speaker> arrayList){

        if(arrayList!=null&&arrayList.size()>0){
            speakerAdapter = new SpeakerAdapter(this, session.getEventId(),false, this, new ArrayList<String>());
            speakerAdapter.refresh(arrayList);

            // The list is given a fixed height of 120 dp per speaker so all rows fit without their
            // own scrolling. For example, 3 speakers give 360 dp, converted to pixels.
            float alturaLista = AppUtils.convertDpToPx(getBaseContext(),120)*arrayList.size();

            ViewGroup.LayoutParams params =speakersList.getLayoutParams();
            params.height = (int) alturaLista;
            speakersList.setLayoutParams(params);

            speakersList.setAdapter(speakerAdapter);

            speakersTitleView.setVisibility(View.VISIBLE);
            // A single speaker uses the singular heading; any other count uses the plural.
            if(arrayList.size()==1)
                speakersTitleView.setText(getApplicationContext().getResources().getString(ResourceIds.speakerTitle));
            else
                speakersTitleView.setText(getApplicationContext().getResources().getString(ResourceIds.speakersTitle));

        }else {

            speakersTitleView.setVisibility(View.GONE);
        }

    }

    @Override
    public void refreshSession(Session session){
        this.session=session;
        // The button map is rebuilt from the new session, and then a new adapter replaces the old
        // one so the grid reflects it.
        buttonItems = getActivityButtonsArray("detailSession");

        refreshBottonAdapter();

    }

    @Override
    public void refreshRegister(boolean isRegistered)
    {
        // Key 17 exists only for registrable sessions under showActions; otherwise there is
        // nothing to update.
        if (buttonItems.get(17)==null)
        {
            return;
        }
        if (isRegistered)
        {
            this.buttonItems.get(17).setButtonResource(com.jalnono.main.DrawableIds.registeredIcon);
            this.buttonItems.get(17).setButtonText(getResources().getString(StringIds.registeredButtonText));
        }
        else
        {
            this.buttonItems.get(17).setButtonResource(com.jalnono.main.DrawableIds.notRegisteredIcon);
            this.buttonItems.get(17).setButtonText(getResources().getString(StringIds.notRegisteredButtonText));
        }
    }

    public void refreshFavs() {

        // The same condition under which getActivityButtonsArray adds key 1, so the lookup in
        // setButtonFavsAsSelected finds the favourites item.
        if(this.getEventPrivileges(eventId).getFavs()&&this.showActions())
            setButtonFavsAsSelected(getFavoriteManager().isFavouriteSession(session.getId()));

    }

    @Override
    public void refreshBottonAdapter()
    {
        buttonsAdapter = new ActionCardAdapter(getApplicationContext(), buttonItems, session.getEventId());
        buttonsRecycler.setAdapter(buttonsAdapter);
        buttonsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUserAlert(String message){
        AppUtils.showAlertFromActivity(message, this);
    };

    @Override
    public void showUserAlertForLogin() {
        // The login alert receives this activity as UserRegistrationListener, whose callbacks here
        // are empty.
        showUserAlertForLogin(buttonsProvider, activity);
    }

    @Override
    public void registerBanner()
    {
        BannerController.getInstance(this).startService(bannerContainer,bannerLayout,null);

        // Must be paired with unregisterBanner, which removes this receiver and stops the banner
        // service.
        registerReceiver(bannerReceiver,new IntentFilter("com.jalnono.banner"));

    }

    @Override
    public void unregisterBanner()
    {
        AppUtils.unregisterFromReceiver(this,bannerReceiver);
        BannerController.getInstance(this).stopService();
    }

    @Override
    public void openNoteFragment(){

        NoteDialog notesFragment =NoteDialog.newInstance(session.getType(),
                session.getId(),	session.getEventId(), notesEnabled);
        // The dialog reports back through SimpleRefreshListener, whose onRefreshRequest here
        // rebuilds the favourites and the button grid.
        notesFragment.setListener(userLoginListener);
        notesFragment.show(getSupportFragmentManager(),"NotesDialog");
    }
}
