/*
 * Drives the event's main menu screen: it turns a Menu fetched for eventId into a grid of tappable
 * tiles, routes tile clicks to MenuView screens, and runs logout, Firebase refresh, banner and
 * meeting requests. Every fetcher, saver and view it uses is passed into the constructor, and the
 * signed-in user is read once from UserDao there. getMenuLayout() fetches the menu. When the menu
 * has no items it falls back to refreshMenu(), which deletes the cache, refreshes from the server
 * and fetches again. Either way the MenuRowLayout built by getMenuLayout(Menu, ...) goes to
 * menuView, and lookForFirebaseUpdates() triggers the same rebuild. initUser(), called from
 * onViewCreated(), sets userStatus, which onClick() and lookForMeetings() read to gate private
 * items and meeting requests.
 */
package com.jalnono.main.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.LanguageUtils;
import com.jalnono.eccore.LayoutIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.ViewIds;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.OkListener;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.customviews.MenuItemImageView;
import com.jalnono.eccore.customviews.MenuRowLayout;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.CacheTable;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.FeedStatusDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.manager.FirebaseManager;
import com.jalnono.eccore.manager.TopicManager;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.Item;
import com.jalnono.eccore.model.Menu;
import com.jalnono.eccore.model.Row;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.network.ParamsJsonArrayRequest;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.requests.AttendeeRequestHandler;
import com.jalnono.eccore.requests.MeetingRequests;
import com.jalnono.eccore.tasks.conversation.ConversationListenersRemover;
import com.jalnono.eccore.tasks.conversation.PendingToReadFetcher;
import com.jalnono.eccore.tasks.feed.LastFeedFetcher;
import com.jalnono.eccore.tasks.feed.LastFeedsListenerRemover;
import com.jalnono.eccore.tasks.menu.MenuFetcher;
import com.jalnono.eccore.tasks.menu.MenuSaver;
import com.jalnono.main.MainApplication;
import com.jalnono.main.StringIds;
import com.jalnono.main.banner.data.BannerLoader;
import com.jalnono.main.navigation.StartupRouter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Presenter for the menu screen. It holds the view references needed to rebuild the tile grid on
 * demand, plus the async request objects whose callbacks feed results back into menuView.
 */
public class MenuPresenter {

    /**
     * Event whose menu, cache entry, attendee list, feed status and logout are handled here; every
     * request in this class is keyed by it.
     */
    public String eventId;
    /**
     * Starts as NO_USER and is only raised to USER_ATTENDEE by initUser(), either at once or later
     * from the attendee-list callback. Until that callback lands, private tiles stay blocked.
     */
    private int userStatus=StaticResources.USER_STATUS_NO_USER;
    /**
     * Snapshot taken in the constructor; later logins or logouts are not reflected here unless the
     * field is reassigned.
     */
    public User user;
    public Context context;
    public MenuFetcher menuRequest;
    private View.OnClickListener itemClickListener;
    private ScrollView scrollView;
    /**
     * Kept only on the pre-API-24 path so a second menu build can remove the previous observer
     * before adding a new one; otherwise each rebuild would stack another listener on the same
     * ViewTreeObserver.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
    private MenuSaver menuRefreshRequest;
    private ImageView backgroundImage;
    private ImageView headerImage;
    private PendingToReadFetcher firebaseUpdateRequest;
    private BannerLoader bannerRequest;
    private LastFeedFetcher feedStatusRequest;
    private LastFeedsListenerRemover topicListener;
    private ConversationListenersRemover messageListener;
    private ImageView arrowImage;
    private RelativeLayout rootLayout;
    private MenuView menuView;

    /**
     * Returns the user snapshot read at construction, which may be null when nobody is signed in.
     */
    public User getUser() {
        return user;
    }

    /**
     * Stores the collaborators without starting any request. The only work done here is the
     * synchronous UserDao read that fills user.
     */
    public MenuPresenter(MenuView menuView, Context c, String eventId, MenuFetcher menuRequest, LastFeedFetcher feedStatusRequest,
                         LastFeedsListenerRemover topicListener, PendingToReadFetcher firebaseUpdateRequest, ConversationListenersRemover messageListener,
                         MenuSaver menuRefreshRequest, BannerLoader bannerRequest, View.OnClickListener itemClickListener, ScrollView scrollView, ImageView backgroundImage,
                         ImageView arrowImage, ImageView headerImage, RelativeLayout rootLayout) {
        this.user = UserDao.getInstance(c).getUser();
        this.menuRequest = menuRequest;
        this.eventId = eventId;
        this.context = c;
        this.itemClickListener = itemClickListener;
        this.scrollView = scrollView;
        this.backgroundImage = backgroundImage;
        this.arrowImage = arrowImage;
        this.headerImage = headerImage;
        this.rootLayout = rootLayout;
        this.menuView = menuView;

        this.menuRefreshRequest = menuRefreshRequest;
        this.firebaseUpdateRequest = firebaseUpdateRequest;
        this.bannerRequest = bannerRequest;
        this.feedStatusRequest = feedStatusRequest;
        this.topicListener = topicListener;
        this.messageListener = messageListener;
    }


    /**
     * Order of setup for a new view: action bar first, then the language buttons are hidden. Next
     * the user's attendee status is resolved, possibly with an async fetch. Finally the
     * leaderboard classification preference is reset to 0.
     */
    public void onViewCreated() {
        menuView.setUpActionBar();
        refreshLanguageButtons();
        initUser();
        resetartLeaderBoard();

    }

    /**
     * Sets up the banner, registers it and then calls the view's Firebase sign-in hook, in that
     * order; the view implements each step.
     */
    public void prepareBanner() {
        menuView.setUpBanner();
        menuView.registerBanner();
        menuView.singToFirebase();
    }

    public void clickOnBack() {
        // The "ismultievent" preference, false when missing, decides whether back returns to the
        // event list or simply leaves the screen.
        if (Boolean.TRUE.equals(PreferencesUtils.getBoolean("ismultievent", false, context))) {
            menuView.exitToEvents();
        } else {
            menuView.exit();
        }
    }

    /**
     * Returns true for any non-empty url. For null or "" it shows the malformed-URL alert and
     * returns false; pressing OK then sends the user to the empty activity with the login
     * fragment.
     */
    private boolean checkForMalformedMenuItem(String url) {
        if(url==null || url.equals("")){

            AppUtils.showAlert(context.getString(StringIds.malformed_url_message), context, new OkListener() {
                @Override
                public void onOK() {
                    StartupRouter.getInstance().openEmptyActivityAndLoginFragment(context);
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Returns the result of getLocalVisibleRect, which is true when any part of view is currently
     * drawn on screen; the call overwrites scrollBounds with the visible part.
     */
    private boolean isViewVisible(View view, ScrollView scrollView) {
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        view.getHitRect(new Rect());
        boolean s = view.getLocalVisibleRect(scrollBounds);
        return s;
    }







    /**
     * Forces a fresh menu: the "C_MENU" cache row for this event is deleted, menuRefreshRequest
     * reloads it, and only after that succeeds is the menu read again and rendered. Errors at
     * either step are ignored, so the current layout stays as is.
     */
    public void refreshMenu() {
        CacheTable.getInstance(context).deleteCache("C_MENU", eventId);
        menuRefreshRequest.execute(eventId, new ResponseCallback() {
            @Override
            public void onResponse(Object response, int num) {
                // The second fetch runs inside the refresh callback so it reads the freshly saved
                // menu rather than the deleted cache.
                menuRequest.execute(eventId, new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int num) {
                        Menu menu = (Menu) response;
                        // Rendered directly, even if still empty, so an empty server menu cannot
                        // bounce back into another refresh.
                        menuView.addItemsToMenuLayout(getMenuLayout(menu,itemClickListener,scrollView,backgroundImage,arrowImage,headerImage,rootLayout));
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Loads the menu for eventId and renders it. An item list of size 0 triggers refreshMenu()
     * once, and that method renders whatever it gets without checking for empty again.
     */
    public void getMenuLayout() {
        menuRequest.execute(eventId, new ResponseCallback() {
            @Override
            public void onResponse(Object response, int num) {
                Menu menu = (Menu) response;
                // menu is assumed non-null with a non-null item list here; the cast and size()
                // call would throw otherwise.
                if(menu.getItemList().size()==0){
                    refreshMenu();
                }else {
                    menuView.addItemsToMenuLayout(getMenuLayout(menu, itemClickListener, scrollView, backgroundImage, arrowImage, headerImage, rootLayout));
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Builds the whole menu view tree from menu. That covers the header image height, the
     * background colour or image, rows of up to three tiles, and per-action ids, tags, icons and
     * badges. It also wires the scroll arrow that hints whether more tiles lie below or above. The
     * returned layout is empty when menu, its item list or its config is null.
     */
    public com.jalnono.eccore.customviews.MenuRowLayout getMenuLayout(Menu menu, View.OnClickListener listener,
                                                                         final ScrollView scrollView, final ImageView backgroundImg,
                                                                         final ImageView arrowImage, final ImageView headerImage, final RelativeLayout parentLayout ) {
        // One marker view per tile, in display order. The arrow logic compares only the first and
        // the last entries to decide which way the user can still scroll.
        final ArrayList<View> mypassList = new ArrayList();

        // Maps each icon key from StaticResources to its bundled drawable; it is rebuilt on each
        // call and handed to every tile's setItemImageDrawable.
        HashMap<String,Drawable> iconMap=new HashMap<>();
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        try {

            iconMap.put(StaticResources.ic_attendees, context.getResources().getDrawable(DrawableIds.ic_attendees));
            iconMap.put(StaticResources.ic_chats, context.getResources().getDrawable(DrawableIds.ic_chats));
            iconMap.put(StaticResources.ic_twitter_feeds, context.getResources().getDrawable(DrawableIds.ic_twitter_feeds));
            iconMap.put(StaticResources.ic_my_favourites,context.getResources().getDrawable(DrawableIds.ic_my_favourites));
            iconMap.put(StaticResources.ic_feeds,context.getResources().getDrawable(DrawableIds.ic_feeds));
            iconMap.put(StaticResources.ic_floor_map,context.getResources().getDrawable(DrawableIds.ic_floor_map));
            iconMap.put(StaticResources.ic_my_profile,context.getResources().getDrawable(DrawableIds.ic_my_profile));
            iconMap.put(StaticResources.ic_speakers,context.getResources().getDrawable(DrawableIds.ic_speakers));
            iconMap.put(StaticResources.ic_sponsors,context.getResources().getDrawable(DrawableIds.ic_sponsors));
            iconMap.put(StaticResources.ic_login,context.getResources().getDrawable(DrawableIds.ic_login));
            iconMap.put(StaticResources.ic_logout,context.getResources().getDrawable(DrawableIds.ic_logout));
            iconMap.put(StaticResources.ic_my_schedule,context.getResources().getDrawable(DrawableIds.ic_my_schedule));
            iconMap.put(StaticResources.ic_other,context.getResources().getDrawable(DrawableIds.ic_other));
            iconMap.put(StaticResources.ic_exhibitors,context.getResources().getDrawable(DrawableIds.ic_exhibitors));
            iconMap.put(StaticResources.ic_qr,context.getResources().getDrawable(DrawableIds.ic_qr));
            iconMap.put(StaticResources.ic_qa,context.getResources().getDrawable(DrawableIds.ic_qa));
            iconMap.put(StaticResources.ic_one_to_one,context.getResources().getDrawable(DrawableIds.ic_one_to_one));
            iconMap.put(StaticResources.ic_postsurvey,context.getResources().getDrawable(DrawableIds.ic_postsurvey));
            iconMap.put(StaticResources.ic_leads,context.getResources().getDrawable(DrawableIds.ic_leads));
            iconMap.put(StaticResources.ic_agenda,context.getResources().getDrawable(DrawableIds.ic_agenda));
            iconMap.put(StaticResources.ic_events,context.getResources().getDrawable(DrawableIds.ic_events));
            iconMap.put(StaticResources.ic_bus,context.getResources().getDrawable(DrawableIds.ic_bus));
            iconMap.put(StaticResources.ic_airplane,context.getResources().getDrawable(DrawableIds.ic_airplane));
            iconMap.put(StaticResources.ic_building,context.getResources().getDrawable(DrawableIds.ic_building));
            iconMap.put(StaticResources.ic_weather,context.getResources().getDrawable(DrawableIds.ic_weather));
            iconMap.put(StaticResources.ic_faro,context.getResources().getDrawable(DrawableIds.ic_faro));
            iconMap.put(StaticResources.ic_web,context.getResources().getDrawable(DrawableIds.ic_web));
            iconMap.put(StaticResources.ic_running,context.getResources().getDrawable(DrawableIds.ic_running));
            iconMap.put(StaticResources.ic_exhibitors_game,context.getResources().getDrawable(DrawableIds.ic_exhibitors_game));
            iconMap.put(StaticResources.ic_leaderboard,context.getResources().getDrawable(DrawableIds.ic_leaderboard));
            iconMap.put(StaticResources.ic_game, context.getResources().getDrawable(DrawableIds.ic_game));

        } catch (Resources.NotFoundException e) {
            AppUtils.printMessage(e.getMessage());
        }

        // SDK_INT > 23 means API 24 and up use View.setOnScrollChangeListener, which replaces any
        // earlier listener. API 23 and below go through the ViewTreeObserver, where the old
        // listener has to be removed by hand.
        if(Build.VERSION.SDK_INT> 23) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i2, int i3, int i4) {
                    Rect scrollBounds = new Rect();
                    scrollView.getHitRect(scrollBounds);

                    // The arrow is only updated while at least two tiles exist; with a single tile
                    // only the posted runnables below set it.
                    if(mypassList.size()>1) {
                        if (mypassList.size() - 1 > 0) {
                            if (mypassList.size() > 0) {
                                if (scrollView != null) {
                                    Rect scrollBounds2 = new Rect();
                                    scrollView.getHitRect(scrollBounds2);
                                    // Both checks use the scroll view's hit rect as a scratch
                                    // rect; getLocalVisibleRect overwrites it and returns whether
                                    // the first or last marker is on screen.
                                    boolean isFirstvisible = mypassList.get(0).getLocalVisibleRect(scrollBounds2);
                                    boolean isLastVisible = mypassList.get(mypassList.size() - 1).getLocalVisibleRect(scrollBounds2);
                                    // Three states: last tile hidden gives the down arrow. Last
                                    // shown but first hidden gives the up arrow. Both shown hides
                                    // the arrow, as the whole menu fits.
                                    if (!isLastVisible) {
                                        //scroll vie bajar
                                        arrowImage.setVisibility(View.VISIBLE);
                                        Drawable img = context.getResources().getDrawable(DrawableIds.arrow_down);
                                        ColorManager manager = ColorManager.getInstance();
                                        // Arrow drawables are tinted with the menu config's tint
                                        // colour so they match the tiles.
                                        manager.getDrawableSetColor(img, menu.getConfig().getTintColor());
                                        arrowImage.setImageDrawable(img);

                                    } else if (isLastVisible && !isFirstvisible) {
                                        //scroll vie subir
                                        Drawable img = context.getResources().getDrawable(DrawableIds.arrow_up);
                                        ColorManager manager = ColorManager.getInstance();
                                        manager.getDrawableSetColor(img, menu.getConfig().getTintColor());
                                        arrowImage.setImageDrawable(img);
                                        arrowImage.setVisibility(View.VISIBLE);

                                    } else {
                                        arrowImage.setVisibility(View.INVISIBLE);
                                    }

                                }
                            }

                        }
                    }
                }
            });
        }else{
            // Removal happens before the new listener is created, so at most one observer from
            // this presenter is attached at a time.
            if (scrollChangedListener != null) {
                scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
            }
            scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {

                @Override
                public void onScrollChanged() {


                    // Together with the next check this requires at least two markers, the same
                    // threshold as the API 24 path.
                    if(mypassList.size()>0) {

                        if (mypassList.size() - 1 > 0) {
                            if (mypassList.size() > 0) {
                                if (scrollView != null) {
                                    Rect scrollBounds2 = new Rect();
                                    scrollView.getHitRect(scrollBounds2);
                                    boolean isFirstvisible = mypassList.get(0).getLocalVisibleRect(scrollBounds2);
                                    boolean isLastVisible = mypassList.get(mypassList.size() - 1).getLocalVisibleRect(scrollBounds2);
                                    if (!isLastVisible) {
                                        //scroll vie bajar
                                        arrowImage.setVisibility(View.VISIBLE);
                                        Drawable img = context.getResources().getDrawable(DrawableIds.arrow_down);
                                        ColorManager manager = ColorManager.getInstance();
                                        manager.getDrawableSetColor(img, menu.getConfig().getTintColor());
                                        arrowImage.setImageDrawable(img);

                                    } else if (isLastVisible && !isFirstvisible) {
                                        //scroll vie subir
                                        Drawable img = context.getResources().getDrawable(DrawableIds.arrow_up);
                                        ColorManager manager = ColorManager.getInstance();
                                        manager.getDrawableSetColor(img, menu.getConfig().getTintColor());
                                        arrowImage.setImageDrawable(img);
                                        arrowImage.setVisibility(View.VISIBLE);

                                    } else {
                                        arrowImage.setVisibility(View.INVISIBLE);
                                    }

                                }
                            }

                        }

                }

                }
            };
            // Added to the observer of the scroll view as it is now; the stored reference lets the
            // next build detach it.
            scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        }

        final android.util.DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        AppUtils.convertPxToDp(context, displayMetrics.heightPixels);
        AppUtils.convertPxToDp(context, displayMetrics.widthPixels);
        AppUtils.convertPxToDp(context, 25);
        int dpWidthThird = displayMetrics.widthPixels/3;
        int WidthThird = displayMetrics.widthPixels/3;

        // Outer vertical container; each row of tiles becomes one horizontal MenuRowLayout child
        // of it.
        MenuRowLayout mainLayout = new MenuRowLayout(context);
        mainLayout.setMinimumWidth(displayMetrics.widthPixels);
        ArrayList<Row> itemRows = new ArrayList<>();
        ArrayList<Item> list = new ArrayList<>();
        ArrayList<Item> menuItems;

        // Without an item list and a config nothing is added, and the caller receives an empty
        // vertical layout.
        if (menu != null) {
            if (menu.getItemList() != null && menu.getConfig()!=null) {
                list.addAll(menu.getItemList());
                menuItems = new ArrayList<>();
                Row rowOne = new Row("", menuItems);

                // Synthetic logo item with action "main"; only its getBackgorundColor() value is
                // read below, as the image source for the header.
                Item mainLogoItem =new Item(menu.getConfig().getBackgorundColor(),menu.getConfig().getHeaderImage(),"","","30","main","",false,100,menu.getConfig().getTintColor(),"","","","");
                Drawable logoURL= context.getResources().getDrawable(DrawableIds.header_logo);
               int width = logoURL.getIntrinsicWidth();
                int height = logoURL.getIntrinsicHeight();
                // Scales the bundled logo's aspect ratio to the screen width with integer maths,
                // multiplying first to keep precision. Example: a 600×200 logo on a 1080 px wide
                // screen gives 200 * 1080 / 600 = 360 px. The drawable needs a positive intrinsic
                // width here.
                int rowHeight = height * displayMetrics.widthPixels/width ;
                // The header image and every tile row share this height, so tiles line up with the
                // logo band.
                headerImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rowHeight));
                if(!mainLogoItem.getBackgorundColor().equals("")) {
                    // Loaded through the application's base context, so the Glide request is tied
                    // to the application rather than to the hosting activity.
                    com.bumptech.glide.DrawableTypeRequest logoRequest = com.bumptech.glide.Glide.with(MainApplication.getCurrent().getBaseContext()).load(mainLogoItem.getBackgorundColor());
                    logoRequest.centerCrop();
                    logoRequest.into(headerImage);
                }else{
                    headerImage.setBackgroundColor(Color.TRANSPARENT);
                }

                // group the items into rows of three
                int count = 3;
                for (Item item : list) {

                    // count starts at 3 so the first item lands in column 0 and opens a new row.
                    // With seven items the columns run 0,1,2,0,1,2,0, giving rows of 3, 3 and 1
                    // tiles.
                    int colum = count % 3;

                    if (colum == 0) {
                        menuItems = new ArrayList<>();
                        Row row = new Row("", menuItems);
                        menuItems.add(item);
                        itemRows.add(row);

                    } else if (colum != 0) {
                        // Appends to the row opened most recently; that list is the same one the
                        // Row object holds, so the row grows with it.
                        menuItems.add(item);
                    }

                    count = count + 1;
                }

                mainLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams rowLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                         LinearLayout.LayoutParams.FILL_PARENT);
                mainLayout.setLayoutParams(rowLP);

                // A non-empty background colour tints the container, the scroll view and the
                // background image. Color.parseColor throws IllegalArgumentException for strings
                // it cannot read, such as a missing '#'.
                if (menu.getConfig().getBackgorundColor() != null && !menu.getConfig().getBackgorundColor().equals("")) {
                    mainLayout.setBackgroundColor(Color.parseColor(menu.getConfig().getBackgorundColor()));
                    scrollView.setBackgroundColor(Color.parseColor(menu.getConfig().getBackgorundColor()));
                    backgroundImg.setColorFilter(Color.parseColor(menu.getConfig().getBackgorundColor()));
                }
                // Runs after the colour step, so a configured background image wins: Picasso loads
                // it and the three surfaces are reset to transparent.
                if (menu.getConfig().getBackgroundImage() != null && !menu.getConfig().getBackgroundImage().equals("")) {
                    Picasso.with(context).load(menu.getConfig().getBackgroundImage()).into(backgroundImg);
                    mainLayout.setBackgroundColor(Color.TRANSPARENT);
                    scrollView.setBackgroundColor(Color.TRANSPARENT);
                    backgroundImg.setColorFilter(Color.TRANSPARENT);
                }

                // Counts tiles across all rows, not per row, so it decides which marker view each
                // tile adds to mypassList.
                int count2 = 0;

                for (Row row : itemRows) {

                    // Each row is horizontal, rowHeight tall and full width; the weight sum of 100
                    // is set, but tiles below use explicit pixel widths.
                    MenuRowLayout rowLayout = new MenuRowLayout(context);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rowHeight);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    rowLayout.setLayoutParams(layoutParams);
                    rowLayout.setWeightSum(100);
                    rowLayout.setBackgroundColor(Color.TRANSPARENT);

                    for (Item item : row.getItemlist(true)) {

                        final LayoutInflater layoutInflater = (LayoutInflater) context
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // Inflated with a null parent, so the layout params set below are the only
                        // ones the tile gets.
                        View itemMenu = layoutInflater.inflate(LayoutIds.menu_item, null);
                        MenuItemImageView image = itemMenu.findViewById(ViewIds.menu_item_image);
                        TextView title = itemMenu.findViewById(ViewIds.menu_item_title);
                        CustomImageView element = itemMenu.findViewById(ViewIds.menu_item_badge);
                        // The badge starts hidden; only the chats and feeds branches may show it.
                        element.setVisibility(View.GONE);
                        View divider = itemMenu.findViewById(ViewIds.divider);
                        View dividefirest = itemMenu.findViewById(ViewIds.divider_first);
                        ProgressBar progressBar = itemMenu.findViewById(ViewIds.progress_bar);


                        // The very first tile contributes its divider view and every later tile
                        // its divider_first view. So mypassList.get(0) belongs to the top tile and
                        // the last entry to the bottom tile.
                        if (count2 == 0 ) {
                            mypassList.add(divider);

                        }else{
                          mypassList.add(dividefirest);
                        }
                        count2 = count2 + 1;

                        int width2=0;
                        // A "main" tile spans the full screen width and recomputes rowHeight from
                        // the header logo the same way as above; the value persists for later
                        // tiles too.
                        if (item.getAction().equals("main")){
                            width2= displayMetrics.widthPixels;
                            Drawable logoURL2= context.getResources().getDrawable(DrawableIds.header_logo);
                            int width3 = logoURL2.getIntrinsicWidth();
                            int height5 = logoURL2.getIntrinsicHeight();
                             rowHeight = height5 * displayMetrics.widthPixels/width3;
                            image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rowHeight));
                            title.setVisibility(View.GONE);
                            if(!item.getBackgorundColor().equals("")) {
                                // For "main" tiles the item's getBackgorundColor() value is loaded
                                // by Picasso as the tile image, and the title is hidden.
                                Picasso.with(context).load(item.getBackgorundColor()).into(image);
                            }else{
                                image.setBackgroundColor(Color.TRANSPARENT);
                            }

                        }else {
                            // Ordinary tiles take a third of the width, e.g. 1080 / 3 = 360 px, so
                            // three fill a row.
                            width2 = displayMetrics.widthPixels / 3;
                        }


                        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(width2, rowHeight);
                        params3.setMargins(0, 0, 0, 0);
                        itemMenu.setLayoutParams(params3);

                        // A non-empty icon URL is loaded by Picasso; the action branches below may
                        // also set the image through setItemImageDrawable.
                        if (!item.getIcon().equals("")) {
                            Picasso.with(context).load(item.getIcon()).into(image);
                        }
                        // Title colour comes from the item when set and parseable, otherwise
                        // white.
                        if (item.getTitleColor() != null && !item.getTitleColor().equals("")) {
                            title.setTextColor(Color.parseColor(item.getTitleColor()));
                        }else {
                            title.setTextColor(Color.WHITE);
                        }

                        // Localised title looked up by action, with the item's own title passed
                        // in; the tabs and login branches overwrite it later.
                        title.setText(LanguageUtils.getMenuString(item.getAction(), context, item.getTitle()));
                        // The privacy flag travels on the view under tag_private, while the plain
                        // tag set per action carries the action name.
                        itemMenu.setTag(ViewIds.tag_private, item.isPrivate());
                        itemMenu.setOnClickListener(listener);

                        // Each branch gives the tile a fixed view id and, for most actions, the
                        // action name as its plain tag. Some also attach item.getObject() under
                        // tag_object as the click payload. A "none" tile gets no id or plain tag
                        // and its image background is cleared. Unknown actions keep only the
                        // shared setup.
                        if(item.getAction().equals("none")) {
                            image.setBackground(null);
                        }else if (item.getAction().equals("attendees")) {
                            image.setItemImageDrawable(context, item, iconMap,progressBar,false);
                            itemMenu.setId(ViewIds.menu_attendees);
                            itemMenu.setTag("attendees");
                        }
                        else if (item.getAction().equals("game")) {
                            image.setItemImageDrawable(context, item, iconMap,progressBar,false);
                            itemMenu.setId(ViewIds.menu_game);
                            itemMenu.setTag("game");
                        }
                        else if (item.getAction().equals("speakers")) {
                            image.setItemImageDrawable(context, item, iconMap,progressBar,false);
                            itemMenu.setId(ViewIds.menu_speakers);
                            itemMenu.setTag("speakers");
                        }
                        else if (item.getAction().equals("sponsors")) {
                            image.setItemImageDrawable(context, item, iconMap,progressBar,false);
                            itemMenu.setId(ViewIds.menu_sponsors);
                            itemMenu.setTag("sponsors");
                        }
                        else if (item.getAction().equals("qr")) {
                            image.setItemImageDrawable(context, item, iconMap,progressBar,false);
                            itemMenu.setId(ViewIds.menu_qr);
                            itemMenu.setTag("qr");
                        }
                        else if (item.getAction().equals("agenda")) {
                            image.setItemImageDrawable(context, item, iconMap,progressBar,false);
                            itemMenu.setId(ViewIds.menu_agenda);
                            itemMenu.setTag("agenda");
                        } else if (item.getAction().equals("my_profile")) {
                            image.setItemImageDrawable(context, item, iconMap, progressBar, false);
                            itemMenu.setId(ViewIds.menu_my_profile);
                            itemMenu.setTag("my_profile");


                        } else if (item.getAction().equals("my_schedule")) {
                            image.setItemImageDrawable(context, item, iconMap, progressBar, false);
                            itemMenu.setId(ViewIds.menu_my_schedule);
                            itemMenu.setTag("my_schedule");
                        } else if (item.getAction().equals("events")) {
                            image.setItemImageDrawable(context, item, iconMap, progressBar, false);
                            itemMenu.setId(ViewIds.menu_events);
                            itemMenu.setTag("events");
                        }
                        else if (item.getAction().equals("tabs")) {
                            image.setItemImageDrawable(context, item, iconMap,progressBar,false);
                            itemMenu.setId(ViewIds.menu_tabs);
                            // Tabs show the raw item title instead of the localised one.
                            title.setText(item.getTitle());
                            itemMenu.setTag("tabs");
                            itemMenu.setTag(ViewIds.tag_object,item.getObject());
                        }
                        else if (item.getAction().equals("chats")) {
                            itemMenu.setTag("chats");

                            image.setItemImageDrawable(context,item, iconMap,progressBar,false);
                            User user =  UserDao.getInstance(context).getUser();
                            if(user!=null){
                                AttendeeDao.getInstance(context).isUserAttendee(user.getId(), eventId);
                            }

                            // The chat badge appears when "chatalert" is true or
                            // "chatOrganizerAlert" is true; the latter defaults to true when never
                            // stored.
                            boolean alert = PreferencesUtils.getBoolean("chatalert",false,context);
                            boolean organizerAlert = PreferencesUtils.getBoolean("chatOrganizerAlert", true, context);
                            if(alert||organizerAlert) {
                                ColorManager manager = ColorManager.getInstance();
                                Drawable strokeImage = context.getResources().getDrawable(DrawableIds.notification_badge);
                                // Badge drawables are tinted with the item's title colour so they
                                // match the label.
                                manager.getDrawableSetColor(strokeImage,item.getTitleColor());
                                element.setImageDrawable(strokeImage);
                                element.setVisibility(View.VISIBLE);

                            }

                            itemMenu.setId(ViewIds.menu_chats);
                        }else if(item.getAction().equals("my_favourites")){
                            image.setItemImageDrawable(context,item,iconMap,progressBar,false);
                            itemMenu.setId(ViewIds.menu_my_favourites);
                            itemMenu.setTag("my_favourites");

                        }else if(item.getAction().equals("floor_map") || item.getAction().equals("floor_plan")){
                            // Both map actions share one id, but the plain tag keeps the exact
                            // action string, so onClick can receive either name.
                            image.setItemImageDrawable(context,item,iconMap,progressBar,false);
                            itemMenu.setId(ViewIds.menu_floor_map);
                            itemMenu.setTag(item.getAction());
                        }else if(item.getAction().equals("feeds")){
                            image.setItemImageDrawable(context,item,iconMap,progressBar,false);
                            itemMenu.setId(ViewIds.menu_feeds);
                            itemMenu.setTag("feeds");

                            // The "feed" preference, false when missing, decides whether the
                            // new-content badge is shown on the feeds tile.
                            boolean isnewFeed = PreferencesUtils.getBoolean("feed", false, context);
                            if(isnewFeed){
                                ColorManager manager = ColorManager.getInstance();
                                Drawable strokeImage = context.getResources().getDrawable(DrawableIds.notification_badge);
                                manager.getDrawableSetColor(strokeImage,item.getTitleColor());
                                element.setImageDrawable(strokeImage);
                                element.setVisibility(View.VISIBLE);
                            }else{
                                image.setItemImageDrawable(context,item,iconMap,progressBar,false);

                            }

                        }else if (item.getAction().equals("twitter_feeds")) {
                            itemMenu.setTag("twitter_feeds");

                            image.setItemImageDrawable(context,item,iconMap,progressBar,false);
                            itemMenu.setId(ViewIds.menu_twitter_feeds);
                            itemMenu.setTag(ViewIds.tag_object,item.getObject());
                        }else if(item.getAction().equals("exhibitors")) {
                            image.setItemImageDrawable(context,item,iconMap,progressBar,false);
                            itemMenu.setId(ViewIds.menu_exhibitors);
                            itemMenu.setTag("exhibitors");
                        }
                        else if(item.getAction().equals("exhibitor_game")) {
                            itemMenu.setTag("exhibitor_game");
                            image.setItemImageDrawable(context,item,iconMap,progressBar,false);
                            itemMenu.setId(ViewIds.menu_exhibitor_game);
                        }
                        else if(item.getAction().equals("embed_web")) {
                            image.setItemImageDrawable(context,item,iconMap,progressBar,false);
                            itemMenu.setId(ViewIds.menu_embed_web);
                            itemMenu.setTag(ViewIds.tag_object, item.getObject());
                            itemMenu.setTag("embed_web");
                        }
                        else if(item.getAction().equals("web")) {
                            itemMenu.setTag("web");
                            // A web item titled exactly "Q&A" gets the menu_qa id but keeps the
                            // "web" tag, so onClick still treats it as a web link.
                            itemMenu.setId(item.getTitle().equals("Q&A")?ViewIds.menu_qa:ViewIds.menu_web);
                            image.setItemImageDrawable(context, item,iconMap,progressBar,false);
                            itemMenu.setTag(ViewIds.tag_object, item.getObject());

                        }
                        else if(item.getAction().equals("qa")){
                            itemMenu.setTag("qa");
                            image.setItemImageDrawable(context,item, iconMap,progressBar,false);
                            itemMenu.setId(ViewIds.menu_qa);
                            itemMenu.setTag(ViewIds.tag_object, item.getObject());

                        }else if(item.getAction().equals("121")){
                            itemMenu.setTag("121");
                            image.setItemImageDrawable(context,item, iconMap,progressBar,false);
                            itemMenu.setId(ViewIds.menu_121);
                            itemMenu.setTag(ViewIds.tag_object, item.getObject());

                        }else if(item.getAction().equals("meet")){
                            itemMenu.setTag("meet");
                            image.setItemImageDrawable(context,item, iconMap,progressBar,false);
                            itemMenu.setId(ViewIds.menu_meet);

                        }else if(item.getAction().equals("post_survey")){
                            image.setItemImageDrawable(context,item, iconMap,progressBar,false);
                            itemMenu.setId(ViewIds.menu_post_survey);
                            itemMenu.setTag("post_survey");
                            itemMenu.setTag(ViewIds.tag_object, item.getObject());
                        }
                        else if(item.getAction().equals("leads")) {
                            itemMenu.setTag("leads");
                            image.setItemImageDrawable(context,item,iconMap,progressBar,false);
                            itemMenu.setId(ViewIds.menu_leads);
                        }
                        else if(item.getAction().equals("leaderboard")) {
                            image.setItemImageDrawable(context,item,iconMap,progressBar,false);
                            itemMenu.setId(ViewIds.menu_leaderboard);
                            itemMenu.setTag("leaderboard");
                        } else if (item.getAction().equals("login")) {
                            itemMenu.setTag("login");
                            image.setItemImageDrawable(context,item, iconMap,progressBar,false);
                            itemMenu.setTag(ViewIds.tag_object, item.getObject());
                            itemMenu.setId(ViewIds.menu_login);
                            // If EventDao reports a signed-in user, the login tile switches to its
                            // second title and redraws its image with the last flag set to true.
                            EventDao eventDao = new EventDao(context);
                            if (eventDao.getUser() != null) {
                                title.setText(item.getSecondTitle());
                                image.setItemImageDrawable(context,item, iconMap,progressBar,true);

                            }
                        }

                        // only the exhibitor game and login items keep their progress bar
                        if (!item.getAction().equals("exhibitor_game") && !item.getAction().equals("login")) {
                            progressBar.setVisibility(View.INVISIBLE);

                        }

                        itemMenu.setBackgroundColor(Color.TRANSPARENT);
                        rowLayout.addView(itemMenu);


                        // Posted once per tile, so each run happens after the current work on the
                        // view's message queue, once layout has given the markers positions. Every
                        // run then reads the same, by then full, marker list. An item list with no
                        // entries posts nothing, so get(0) never runs on an empty list.
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                int last = mypassList.size() - 1;
                                boolean isLastVisible = isViewVisible(mypassList.get(last),scrollView);
                                boolean isFirstvisible = isViewVisible(mypassList.get(0), scrollView);

                                Rect scrollBounds2 = new Rect();
                                scrollView.getHitRect(scrollBounds2);
                                if(!isLastVisible){
                                    //scroll vie bajar
                                    arrowImage.setVisibility(View.VISIBLE);
                                    Drawable img = context.getResources().getDrawable(DrawableIds.arrow_down);
                                    ColorManager manager = ColorManager.getInstance();
                                    manager.getDrawableSetColor(img, menu.getConfig().getTintColor());
                                    arrowImage.setImageDrawable(img);

                                }else if(isLastVisible && !isFirstvisible){
                                    //scroll vie subir
                                    Drawable img = context.getResources().getDrawable(DrawableIds.arrow_up);
                                    ColorManager manager = ColorManager.getInstance();
                                    manager.getDrawableSetColor(img, menu.getConfig().getTintColor());
                                    arrowImage.setImageDrawable(img);
                                    arrowImage.setVisibility(View.VISIBLE);

                                }else{
                                    arrowImage.setVisibility(View.INVISIBLE);
                                }


                            }});
                    }

                    // Rows are added in order, so the vertical stacking matches the item list
                    // order.
                    mainLayout.addView(rowLayout);

                }

            }
        }
        return mainLayout;
    }

    /**
     * Resolves userStatus. No user gives NO_USER. A local attendee record gives USER_ATTENDEE at
     * once. Otherwise an uncached attendee-list request is sent, and its callback sets
     * USER_ATTENDEE only if the refreshed local data now lists the user. Errors and negative
     * results leave the status unchanged.
     */
    public void initUser(){
        if(user==null){
            userStatus=StaticResources.USER_STATUS_NO_USER;
        }else{
            if(user!=null && AttendeeDao.getInstance(context).isUserAttendee(user.getId(),eventId)){
                userStatus=StaticResources.USER_STATUS_USER_ATTENDEE;
            }else{
                // Bypasses the cache so a freshly registered attendee is found without waiting for
                // cached data to expire.
                AttendeeRequestHandler.handleRequestAttendeeListWithNoCache(context, eventId, new BaseResponseListener() {
                    @Override
                    public void onResponse(Object response, int num) {
                        boolean isAtt= AttendeeDao.getInstance(context).isUserAttendee(user.getId(),eventId);
                        if(isAtt){
                            userStatus=StaticResources.USER_STATUS_USER_ATTENDEE;
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
            }
        }
    }

    /**
     * Unsubscribes from all event topics, logs out through EventDao and signs out of Firebase, in
     * that order. It then routes by the "globalstatus" value in the shared preferences file named
     * "", which is -1 when unset.
     */
    public void doLogout() {
        TopicManager.getInstance().unSubscribreToAllEvents(context);

        new EventDao(context).dologout(context,MainApplication.getCurrent().isMultievent(),eventId);
        FirebaseManager.getInstance().signOut();
        int status = context.getSharedPreferences("", Context.MODE_PRIVATE).getInt("globalstatus", -1);

        // Example routes: status 0 or 1 clears the event and opens login, 3 or 4 clears it and
        // opens the events list. 5 or 6 opens login without clearing, and 8 or 9 opens the main
        // menu. Any other value, including -1, navigates nowhere.
        switch (status) {
            case 0:
            case 1:
                MainApplication.getCurrent().clearEvent();
                StartupRouter.getInstance().openMainActivityAndLogin(context);
                break;

            case 3:
            case 4:
                MainApplication.getCurrent().clearEvent();
                StartupRouter.getInstance().openMainActivityAndEvents(context);
                break;

            case 5:
            case 6:
                StartupRouter.getInstance().openMainActivityAndLogin(context);
                break;

            case 8:
            case 9:
                StartupRouter.getInstance().openMainMenuActivity(context);
                break;

            default:
                break;
        }
    }

    /**
     * Writes 0 to the "leaderclassification" preference each time the view is created.
     */
    public void resetartLeaderBoard() {
        PreferencesUtils.put("leaderclassification",0,context);
    }

    /**
     * Dispatches a tile click from its action string, privacy flag and object payload. The login
     * branch comes before the privacy check. Private tiles need USER_ATTENDEE, and anyone else
     * gets an alert that leads to the login fragment.
     */
    public void onClick(String action, boolean isPrivate, String object) {
        if(action=="login") {
            menuView.clickOnLogin(user);
        }
        else if(!isPrivate || (isPrivate && userStatus == StaticResources.USER_STATUS_USER_ATTENDEE)) {
            // Every handled case returns. The online-only actions break out only when
            // AppUtils.isOnline is false, which falls through to the no-connection alert below.
            // Unknown actions return silently.
            switch (action) {
                case "attendees":
                    menuView.clickOnAttendees();
                    return;
                case "sponsors":
                    menuView.clickOnSponsors();
                    return;
                case "events":
                    menuView.clickOnEvents();
                    return;
                case "qr":
                    menuView.clickOnQR();
                    return;
                case "my_schedule":
                    menuView.clickOnMySchedule();
                    return;
                case "speakers":
                    menuView.clickOnSpeakers();
                    return;
                case "agenda":
                    menuView.clickOnAgenda();
                    return;
                case "my_profile":
                    menuView.clickOnMyProfile();
                    return;
                case "floor_map":
                case "floor_plan":
                    menuView.clickOnMaps();
                    return;
                case "chats":
                    menuView.clickOnChat();
                    return;
                case "feeds":
                    menuView.clickOnFeed();
                    return;
                case "web":
                    // Online but with a null or empty URL, the malformed-URL alert is shown and
                    // the method still returns, so no offline alert follows it.
                    if(AppUtils.isOnline(context)) {
                        if(checkForMalformedMenuItem(object)) {
                            menuView.clickOnWeb(object);
                        }
                        return;
                    }
                    break;
                case "twitter_feeds":
                    if(AppUtils.isOnline(context)) {
                    if(checkForMalformedMenuItem(object)) {
                        menuView.clickOnTwitter(object);
                    }
                        return;
                    }
                    break;
                case "tabs":

                    if(AppUtils.isOnline(context)) {
                        if(checkForMalformedMenuItem(object)) {
                            menuView.clickOnTabs(object);
                        }
                        return;
                    }
                    break;
                case "exhibitors":
                    menuView.clickOnExhibitors();
                    return;
                case "qa":
                    // Q&A has no connectivity check and passes object without the malformed-URL
                    // test.
                    menuView.clickOnQA(object);
                    return;
                case "post_survey":
                    if (AppUtils.isOnline(context)) {
                        menuView.clickOnPostSurvey();
                        return;
                    }
                    break;
                case "game":
                    menuView.clickOnGame();
                    return;
                case "exhibitor_game": {
                    menuView.clickOnExhibitorGame();
                    return;
                }
                case "leads":
                    menuView.clickOnLeads();
                    return;
                case "leaderboard":
                    menuView.clickOnLeaderBoard();
                    return;
                case "embed_web":
                    if(AppUtils.isOnline(context)) {
                        if(checkForMalformedMenuItem(object)) {
                        menuView.clickOnEmbedWeb(object);
                            }
                        return;
                        }
                    break;
                case "121":{
                    if(AppUtils.isOnline(context)){
                        if(checkForMalformedMenuItem(object)) {
                            menuView.clickOn121(object);
                        }
                        return;
                    }
                    break;
                }
                case "meet":
                    if(AppUtils.isOnline(context)){
                        // Meet opens the home activity through the router instead of a MenuView
                        // callback, with both flags false.
                        StartupRouter.getInstance().openActivityAndHomeActivity(context, false, false);
                        return;
                    }
                    break;
                default:
                    return;
            }
            // reached only when an online-only item is clicked while offline
            menuView.showAlert(context.getResources().getString(StringIds.no_connection_message));
        } else {
            AppUtils.showAlert(context.getString(StringIds.private_item_message), context, new OkListener() {
                @Override
                public void onOK() {
                    StartupRouter.getInstance().openEmptyActivityAndLoginFragment(context);
                }
            });

        }

    }

    /**
     * Asks FavouritesManager to sync all favourites for this event; the result is handled there.
     */
    public void syncFavs() {
        FavouritesManager.getInstance(context).getAllSincroFavs(context, eventId);
    }

    /**
     * Subscribes to topics when a user is signed in, then removes the old feed and conversation
     * listeners before the two new fetches run. The first fetch rebuilds the menu when it reports
     * true. The second stores the feed status and always rebuilds the menu. Both callbacks cast
     * the response to boolean, so each must deliver a non-null Boolean.
     */
    public void lookForFirebaseUpdates() {
        if(getUser()!=null) {
            menuView.subscribeToTopics();
        }
        removeFirebaseListeners();

        firebaseUpdateRequest.execute(eventId, new ResponseCallback() {
            @Override
            public void onResponse(Object response, int num) {
                if ((boolean) response) {
                    getMenuLayout();
                }

            }

            @Override
            public void onError(String error) {

            }
        });

        feedStatusRequest.execute(new ResponseCallback() {
            @Override
            public void onResponse(Object response, int num) {
                if ((boolean) response) {
                    // Stored as the strings "true" or "false" per event, not as a boolean column.
                    FeedStatusDao.getInstance(context).insertFeedStatus(eventId, "true");
                } else {
                    FeedStatusDao.getInstance(context).insertFeedStatus(eventId, "false");
                }

                // Rebuilds unconditionally so badges reflect the stored state; together with the
                // first callback the menu can be rebuilt twice per call.
                getMenuLayout();
            }

            @Override
            public void onError(String error) {

            }
        });

    }


    /**
     * Only a signed-in user whose status is USER_ATTENDEE triggers a meeting request.
     * MeetingRequests may return null, in which case nothing is queued.
     */
    public void lookForMeetings() {
        if(user!=null && userStatus==StaticResources.USER_STATUS_USER_ATTENDEE) {
            ParamsJsonArrayRequest request = MeetingRequests.getCachedRequest(context, null, eventId, user);
            if(request!=null){
                RequestManager.getInstance(context).getRequestQueue().add(request);
            }
        }
    }

    /**
     * Reads the "banner" extra from intent and loads that banner; a null result leaves header
     * untouched, and errors are ignored.
     */
    public void refreshBannerContent(Intent intent, ImageView header, Activity activity) {
        final String id=intent.getStringExtra("banner");

        bannerRequest.execute(id, new ResponseCallback() {
            @Override
            public void onResponse(Object response, int num) {
                Banner banner = (Banner) response;
                if(banner!=null){
                    AppUtils.uploadColoredbanner(activity, header, banner.getImagePath());
                }
            }

            @Override
            public void onError(String error) {

            }
        });

    }

    /**
     * Runs the topic remover and then the conversation remover; lookForFirebaseUpdates calls this
     * before starting new fetches.
     */
    public void removeFirebaseListeners() {
        topicListener.execute();
        messageListener.execute();
    }

    /**
     * Ends by hiding the language buttons; the preference read and ISO language lookup before it
     * do not affect that outcome.
     */
    public void refreshLanguageButtons() {
        context.getSharedPreferences("", Context.MODE_PRIVATE).getString("language", "");
        AppUtils.getISOLanguage(context);
        menuView.setVisibilityIfLanguageButtons(false);
    }



}
