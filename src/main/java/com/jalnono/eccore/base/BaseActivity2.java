/*
 * Builds the grid of action buttons for detail screens and gives activities shared helpers for
 * dialogs, toasts, analytics, preferences and the custom action bar. onCreate reads the user's
 * status for the stored event and styles the action bar. getActivityButtonsArray then picks
 * buttons from the public visibility flags and the event privileges, setting favsEnabled,
 * notesEnabled and columnCount as it goes. getUpdatedItemsArray later copies buttonItems, adjusts
 * the notes button and resizes the RecyclerView grid. A connectivity receiver shows or hides the
 * offline banner and is registered in onResume and unregistered in onPause.
 */
package com.jalnono.eccore.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.BoolIds;
import com.jalnono.eccore.ColorIds;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.LanguageUtils;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.ViewIds;
import com.jalnono.eccore.customviews.ButtonItem;
import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.EventPrivileges;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.NoteDao;
import com.jalnono.eccore.database.PrivilegesDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.ecstaticresources.BooleanFlags;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class BaseActivity2 extends AppCompatActivity {

    /**
     * Buttons shown in the grid, keyed by display order. onCreate starts this map empty, and
     * getFavItem and getUpdatedItemsArray read from it, so it must be filled after onCreate before
     * those methods are used.
     */
    public TreeMap<Integer, ButtonItem> buttonItems ;
    /**
     * Ids of resources that have notes for the event; each getUpdatedItemsArray call refreshes
     * this list.
     */
    public ArrayList<String> resourcesWithNotes;
    private FavouritesManager favoriteManager;
    private ProgressDialog progressDialog;
    /**
     * Grid span count: the number of buttons up to four, otherwise three, and zero when no button
     * was chosen.
     */
    public int columnCount;
    /**
     * Event whose privileges decide favs and notes in getActivityButtonsArray. onCreate's
     * userStatus comes instead from the stored eventId preference.
     */
    public String eventId;
    public boolean isTablet;
    /**
     * Status of the user for the stored event, read once in onCreate. showActions accepts only the
     * value 2.
     */
    public int userStatus;
    /**
     * Visibility flags read by getActivityButtonsArray, each gating buttons as the code maps them.
     * For example, speakersVisible gates the sponsor button, and exhibitorVisible gates the
     * ponentes or the leads button.
     */
    public boolean ponentesVisible;
    public boolean mapVisible;
    public boolean chatVisible;
    public boolean speakersVisible;
    public boolean exhibitorVisible;
    public boolean sponsorVisible;
    public boolean feedbackVisible;
    public boolean surveyVisible;
    public boolean pollVisible;
    public boolean calendarVisible ;
    /**
     * Checked only on the attendee screen, together with exhibitorVisible, before the ponentes
     * button is added.
     */
    public boolean sponsorPaid;
    public boolean unusedFlag;
    public boolean isFavorite = false;
    /**
     * Both are overwritten from the event privileges on every getActivityButtonsArray call.
     * getUpdatedItemsArray reads notesEnabled, so it depends on an earlier build.
     */
    public boolean favsEnabled;
    public boolean notesEnabled;
    /**
     * Offline banner; onResume looks it up again so the receiver acts on the current content.
     */
    private RelativeLayout offlineLayout;

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
                AppUtils.printMessage("Network Change");
                // Broadcasts without extras are ignored and leave the banner unchanged.
                if (intent.getExtras() != null) {
                    ConnectivityManager cm =
                            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

                    // The banner is hidden only when an active network is connected or connecting;
                    // no active network, or a disconnected one, shows it. When no banner was
                    // found, nothing changes.
                    if (offlineLayout != null && activeNetwork != null
                            && activeNetwork.isConnectedOrConnecting()) {
                        offlineLayout.setVisibility(View.GONE);
                    } else if (offlineLayout != null) {
                        offlineLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    /**
     * Nulling the field makes repeat calls no-ops and lets showProgress see that no dialog is
     * held.
     */
    public void dismissProgress() {

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Builds a new map of buttons for the named detail screen; the TreeMap sorts by key, so the
     * key decides grid position, not the order of puts. An unknown name yields an empty map and
     * columnCount 0, while a null name throws in the String switch. Example: "detailSponsor" with
     * showActions true, favs on, notes off and only mapVisible set puts keys 1, 15 and 13. They
     * iterate as 1, 13, 15, so share comes before map, and columnCount is 3.
     */
    public TreeMap<Integer, ButtonItem> getActivityButtonsArray(String fragment) {

        // Keys set the order of the buttons in the grid
        TreeMap<Integer, ButtonItem> temp = new TreeMap<>();

        // The favs and notes items take their icon (and, for notes, the title) from isFavorite and
        // notesEnabled as they stand before notesEnabled is refreshed below.
        ButtonItem favs = new ButtonItem(
                getResources().getString(ResourceIds.favsTitle),
                getFavsDrawable(isFavorite),
                ViewIds.favsButton);
        ButtonItem notes = new ButtonItem(
                getNotesStringTitle(getApplicationContext(), notesEnabled),
                getNotesDrawable(notesEnabled),
                ViewIds.notesButton);
        getResources().getString(ResourceIds.actionsTitle);

        ButtonItem ponentes = new ButtonItem(
                getResources().getString(ResourceIds.ponentesTitle),
                DrawableIds.ponentesIcon,
                ViewIds.ponentesButton);
        ButtonItem sponsor = new ButtonItem(
                getResources().getString(ResourceIds.sponsorTitle),
                DrawableIds.sponsorIcon,
                ViewIds.sponsorButton);
        ButtonItem speaker = new ButtonItem(
                getResources().getString(ResourceIds.speakerTitle),
                DrawableIds.speakerIcon,
                ViewIds.speakerButton);
        ButtonItem session = new ButtonItem(
                getResources().getString(ResourceIds.sessionTitle),
                DrawableIds.sessionIcon,
                ViewIds.sessionButton);
        ButtonItem exhibitor = new ButtonItem(
                getResources().getString(ResourceIds.exhibitorTitle),
                DrawableIds.exhibitorIcon,
                ViewIds.exhibitorButton);
        ButtonItem leads = new ButtonItem(
                getResources().getString(ResourceIds.leadsTitle),
                DrawableIds.leadsIcon,
                ViewIds.leadsButton);
        ButtonItem survey = new ButtonItem(
                getResources().getString(ResourceIds.surveyTitle),
                DrawableIds.surveyIcon,
                ViewIds.surveyButton);
        ButtonItem feedback = new ButtonItem(
                getResources().getString(ResourceIds.feedbackTitle),
                DrawableIds.feedbackIcon,
                ViewIds.feedbackButton);
        ButtonItem event = new ButtonItem(
                getResources().getString(ResourceIds.eventTitle),
                DrawableIds.eventIcon,
                ViewIds.eventButton);
        ButtonItem map = new ButtonItem(
                getResources().getString(ResourceIds.mapTitle),
                DrawableIds.mapIcon,
                ViewIds.mapButton);
        ButtonItem chat = new ButtonItem(
                getResources().getString(ResourceIds.chatTitle),
                DrawableIds.chatIcon,
                ViewIds.chatButton);
        ButtonItem poll = new ButtonItem(
                getResources().getString(ResourceIds.pollTitle),
                DrawableIds.pollIcon,
                ViewIds.pollButton);
        ButtonItem share = new ButtonItem(
                getResources().getString(ResourceIds.shareTitle),
                DrawableIds.shareIcon,
                ViewIds.shareButton);
        // Each line queries PrivilegesDao separately. These values decide whether favs and notes
        // enter the map.
        favsEnabled = getEventPrivileges(eventId).getFavs();
        notesEnabled = getEventPrivileges(eventId).getNote();

        switch (fragment) {
            // Leads screen: the exhibitor button at key 4 is always added, and ponentes at key 3
            // only with exhibitorVisible. No user status check applies on this screen.
            case "detailLeads":
                if (exhibitorVisible)
                    temp.put(3, ponentes);

                temp.put(4, exhibitor);
                break;

            case "detailSession":

                // Member actions such as favs, notes and poll are added only when showActions
                // holds, that is when userStatus is 2.
                if (showActions()) {

                    if (favsEnabled)
                        temp.put(1, favs);
                    if (notesEnabled)
                        temp.put(2, notes);

                    if (pollVisible)
                        temp.put(16, poll);

                }
                if (!isTablet)
                    temp.put(6, speaker);
                break;

            case "detailAttendee":

                if (showActions()) {

                    if (favsEnabled)
                        temp.put(1, favs);
                    if (notesEnabled)
                        temp.put(2, notes);
                    if (exhibitorVisible && sponsorPaid)
                        temp.put(3, ponentes);

                }
                if (speakersVisible)
                    temp.put(7, sponsor);

                if (feedbackVisible)
                    temp.put(10, feedback);

                if (surveyVisible)
                    temp.put(11, survey);

                if (chatVisible)
                    temp.put(12, chat);

                // Share at key 13 appears on every screen except leads and session.
                temp.put(13, share);
                break;

            case "detailSponsor":

                if (showActions()) {

                    if (favsEnabled)
                        temp.put(1, favs);
                    if (notesEnabled)
                        temp.put(2, notes);

                }
                if (speakersVisible)
                    temp.put(7, sponsor);

                if (feedbackVisible)
                    temp.put(10, feedback);

                if (surveyVisible)
                    temp.put(11, survey);

                if (chatVisible)
                    temp.put(12, chat);

                if (calendarVisible)
                    temp.put(14, event);

                if (mapVisible)
                    temp.put(15, map);

                temp.put(13, share);
                break;

            case "detailPonentes":

                if (showActions()) {

                    if (favsEnabled)
                        temp.put(1, favs);
                    if (notesEnabled)
                        temp.put(2, notes);

                    if (ponentesVisible)
                        temp.put(8, session);

                }

                if (speakersVisible)
                    temp.put(7, sponsor);

                if (sponsorVisible)
                    temp.put(9, leads);

                if (feedbackVisible)
                    temp.put(10, feedback);

                if (surveyVisible)
                    temp.put(11, survey);

                if (chatVisible)
                    temp.put(12, chat);

                if (calendarVisible)
                    temp.put(14, event);

                if (mapVisible)
                    temp.put(15, map);

                temp.put(13, share);
                break;

            case "detailExhibitor":

                if (showActions()) {

                    if (favsEnabled)
                        temp.put(1, favs);
                    if (notesEnabled)
                        temp.put(2, notes);

                }

                if (speakersVisible)
                    temp.put(7, sponsor);

                // On this screen exhibitorVisible, not sponsorVisible, gates the leads button at
                // key 9.
                if (exhibitorVisible)
                    temp.put(9, leads);

                if (feedbackVisible)
                    temp.put(10, feedback);

                if (surveyVisible)
                    temp.put(11, survey);

                if (calendarVisible)
                    temp.put(14, event);

                if (mapVisible)
                    temp.put(15, map);

                temp.put(13, share);
                break;

        }

        // More than four buttons are laid out in three columns
        columnCount = temp.size() > 4 ? 3 : temp.size();

        return temp;
    }

    /**
     * Returns the on or off favs icon. The argument is unboxed, so it must not be null.
     */
    protected static int getFavsDrawable(Boolean favMark) {

        int drawable = DrawableIds.favsOff;
        if (favMark)
            drawable = DrawableIds.favsOn;
        return drawable;
    }

    /**
     * Same on/off choice for the notes icon, with the same non-null requirement.
     */
    protected static int getNotesDrawable(Boolean notesAvailable) {

        final int drawable;
        if (notesAvailable)
            drawable = DrawableIds.notesOn;
        else
            drawable = DrawableIds.notesOff;
        return drawable;
    }

    /**
     * Picks the notes-available title when notes are available, otherwise the plain notes title,
     * both read from the given context's resources.
     */
    protected static String getNotesStringTitle(Context context, Boolean notesAvailable) {
        String buttonTitle = context.getResources().getString(ResourceIds.notesTitle);

        if (notesAvailable)
            buttonTitle = context.getResources().getString(ResourceIds.notesAvailableTitle);
        return buttonTitle;
    }


    /**
     * Key 1 is the favs slot in getActivityButtonsArray; returns null when buttonItems has no favs
     * button.
     */
    public ButtonItem getFavItem() {
        return buttonItems.get(1);
    }

    public FavouritesManager getFavoriteManager() {
        return favoriteManager;

    }

    /**
     * Queries PrivilegesDao on every call; nothing is cached here.
     */
    public EventPrivileges getEventPrivileges(String eventId) {

        return PrivilegesDao.getInstance(this).getPrivilegesList(eventId);
    }

    public EventDao getDatabaseHandler(Context context) {

        return new EventDao(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Blocks screenshots and screen recording when the flag is set
        if (Boolean.TRUE.equals(BooleanFlags.DEFAULT_FLAG))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);


        // Boolean.TRUE.equals above treats a null flag as off. findViewById finds the banner only
        // if a content view already exists, and onResume repeats the lookup.
        favoriteManager = FavouritesManager.getInstance(this);
        buttonItems = new TreeMap<>();
        offlineLayout = findViewById(ViewIds.offlineLayout);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            if (!"SplashActivity".equals(getLocalClassName())) {

                actionBar.setDisplayShowHomeEnabled(false);
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setCustomView(ColorIds.customActionBar);
                actionBar.setDisplayShowCustomEnabled(true);

                actionBar.setElevation(3);
                actionBar.setDisplayShowTitleEnabled(false);

                // The custom view's parent must be a Toolbar, or the cast throws
                // ClassCastException. Zero insets and padding let the custom view span the whole
                // bar.
                Toolbar parent = (Toolbar) actionBar.getCustomView().getParent();
                parent.setContentInsetsAbsolute(0, 0);
                parent.getContentInsetEnd();
                parent.setPadding(0, 0, 0, 0);

            }

        LanguageUtils.setLanguage(this);
        isTablet = getResources().getBoolean(BoolIds.isTablet);
        UserDao userDao = UserDao.getInstance(this);

        // The status is looked up for the event id saved under the eventId preference, or an empty
        // string when none is saved. It is not read again, so a change shows only after onCreate
        // runs again.
        userStatus = userDao.statusOfUserForThisEvent(PreferencesUtils.getString("eventId", "", this), this);

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume, so the receiver is registered only while the
        // activity is resumed.
        AppUtils.unregisterFromReceiver(this, connectivityReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        offlineLayout = findViewById(ViewIds.offlineLayout);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Activity.getPreferences uses a file named after this activity's class, so the state key is
     * kept per activity. commit writes synchronously on the calling thread. BaseFragment.saveState
     * writes the same key into its host activity's file.
     */
    public void saveState(int state) {
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("state", state);
        editor.commit();
    }

    /**
     * Loads the bar background, passes it with the event id to ColorManager, and sets that same
     * drawable object as the background. getSupportActionBar must not return null here.
     */
    public void setActionBarStyle(String eventId, Context context) {
        ActionBar actionBar = getSupportActionBar();

        Drawable drawableBar = getResources().getDrawable(DrawableIds.actionBarBackground);

        ColorManager colorManager = ColorManager.getInstance();

        colorManager.getDrawableBarColorEvent(drawableBar, eventId);
        actionBar.setBackgroundDrawable(drawableBar);


    }

    /**
     * Logs under the runtime class name, so each subclass reports its own name; the general
     * variant below takes a name chosen by the caller.
     */
    public void setFirebaseAnalitycs(String item, String event) {
        Class<?> aClass = getClass();

        AnalyticsManager.getInstance(this).logEvent(aClass.getName(), item, event);
    }

    public void setGeneralFirebaseAnalitycs(String aClass, String item, String event) {

        AnalyticsManager.getInstance(this).logEvent(aClass, item, event);
    }

    /**
     * Needs the custom view set in onCreate. The menu drawable is tinted for the event, and every
     * click is forwarded to menuListener.
     */
    public void setMenuIcon(ActionBar actionBar, MenuClickListener menuListener, String eventId) {

        ImageView imageView = actionBar.getCustomView().findViewById(ViewIds.menuButton);

        ColorManager colorManager = ColorManager.getInstance();
        Drawable drawableIcon = getResources().getDrawable(DrawableIds.menuIcon);
        colorManager.getDrawableBarTintColorEvent(drawableIcon, eventId, getApplicationContext());
        imageView.setImageDrawable(drawableIcon);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuListener.onMenuClicked();
            }
        });
    }

    /**
     * The title color follows the event's bar tint, and long titles are cut to one line ending in
     * an ellipsis.
     */
    public void setTitle(ActionBar actionBar, String title, String eventId) {
        TextView titleTextView = actionBar.getCustomView().findViewById(ViewIds.titleText);
        ColorManager colorManager = ColorManager.getInstance();
        titleTextView.setTextColor(colorManager.getBarTintColor(eventId));
        titleTextView.setMaxLines(1);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setText(title);
    }

    public boolean showActions() {
        return userStatus == 2;
    }

    /**
     * Replaces any visible dialog. Unlike the fragment version, this dialog can be cancelled by
     * the user.
     */
    public void showProgress(String message, String title) {

        if (progressDialog != null && progressDialog.isShowing()) {
            dismissProgress();
        }

        progressDialog = ProgressDialog.show(this, title, message);
        progressDialog.setCancelable(true);
    }

    /**
     * Shows the rate confirmation layout and closes it after 1000 ms. The task runs on the Timer's
     * own thread and then cancels the timer so that thread ends.
     */
    public void showRateConfirmationDialog(Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(ColorIds.rateConfirmationDialog);
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                alertDialog.dismiss();
                timer.cancel();
            }
        }, 1000);
    }

    /**
     * Uses the application context, so the toast does not hold a reference to this activity.
     */
    public void showToast(String string) {

        Toast.makeText(getApplicationContext(), string, Toast.LENGTH_SHORT).show();
    }

    public void showUserAlert(String message, Context context) {
        AppUtils.showAlert(message, context);
    }

    public void showUserAlertForLogin(UserRegistrationListener userLogin, Context context) {
        AppUtils.showAlertUserLogged(context.getString(ResourceIds.userLoginMessage), userLogin, context);
    }

    /**
     * Returns a copy of buttonItems with the notes button adjusted for messageFavorite, and gives
     * the RecyclerView a grid sized to the copy; buttonItems itself is not changed. The notes step
     * runs only if an earlier getActivityButtonsArray call set notesEnabled to true.
     */
    public TreeMap<Integer, ButtonItem> getUpdatedItemsArray(String messageFavorite, String eventId, RecyclerView recyclerView) {
        resourcesWithNotes = NoteDao.getInstance(getApplicationContext()).getResourcesWithNotes(eventId);
        TreeMap<Integer, ButtonItem> temp = new TreeMap<>();
        temp.putAll(buttonItems);
        ButtonItem notes;
        if (Boolean.TRUE.equals(notesEnabled)) {


            // If the resource has notes and a notes slot exists, the slot switches to the
            // available title and on icon. If the resource has notes but no slot exists, one is
            // added with the plain title and off icon. A resource without notes leaves the copy as
            // it was.
            if (resourcesWithNotes.contains(messageFavorite) && temp.containsKey(2)) {
                notes = new ButtonItem(
                        getResources().getString(ResourceIds.notesAvailableTitle),
                        DrawableIds.notesOn,
                        ViewIds.notesButton);
                temp.put(2, notes);

            } else if (resourcesWithNotes.contains(messageFavorite) && !temp.containsKey(2)) {
                notes = new ButtonItem(
                        getResources().getString(ResourceIds.notesTitle),
                        DrawableIds.notesOff,
                        ViewIds.notesButton);
                temp.put(2, notes);
            }
        }


        columnCount = temp.size() > 4 ? 3 : temp.size();

        // GridLayoutManager needs a span count of at least 1, so an empty map keeps the current
        // layout manager. For example, six buttons give 3 columns, two give 2, and zero skips this
        // step.
        if (columnCount > 0) {
            GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), columnCount);
            recyclerView.setLayoutManager(layoutManager);
        }
        recyclerView.invalidate();
        return temp;
    }
}
