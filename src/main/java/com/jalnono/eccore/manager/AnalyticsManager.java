/*
 * Counts screen and menu visits in the Firebase Realtime Database, under a node named after the
 * client uuid kept in preferences. logEvent drops a screen that repeats the previous one.
 * getFirebaseAnaliticsName turns a menu key or a class name into a "menus" or "screens" path plus
 * a node name. The update methods build a full path under "<clientUuid>/analytics/<appName>" and
 * hand it to updateCount, which raises a "count" child inside a transaction. Every write goes
 * through updateCount, and it writes nothing while clientUuid is empty. The shared instance keeps
 * the context it was first created with.
 */
package com.jalnono.eccore.manager;

import android.content.Context;
import android.util.Log;

import com.jalnono.eccore.preferences.PreferencesUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

import java.util.HashMap;

/**
 *
 * This class controls the firebase statistics for the event management
 */
public class AnalyticsManager {

    /**
     * Callers can pass these tags as the class argument instead of an activity name. Several of
     * them map to list-level detail or list counters in getFirebaseAnaliticsName.
     */
    public String attendeesGeneralDetail = "ATTENDEES_GENERAL_DETAIL";
    public String exhibitorsGeneralDetail = "EXHIBITORS_GENERAL_DETAIL";
    public String sponsorsGeneralDetail = "SPONSORS_GENERAL_DETAIL";
    public String speakersGeneralDetail = "SPEAKERS_GENERAL_DETAIL";
    public String feedGeneralDetail = "FEED_GENERAL_DETAIL";
    public String chatGeneralDetail = "CHAT_GENERAL_DETAIL";
    public String agendaGeneralDetail = "AGENDA_GENERAL_DETAIL";

    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    private static AnalyticsManager instance = null;
    /**
     * Overwritten by every update method, so it only holds the reference from the most recent
     * update call.
     */
    private DatabaseReference databaseReference;
    private Context context;

    /**
     * analyticsPath is the root of all per-app counters. screensPath and menusPath are the segment
     * that follows the app name.
     */
    String analyticsPath;
    String screensPath;
    String menusPath;

    /**
     * An empty value makes updateCount and updateFirebaseOpenOrInstall return without writing
     * anything.
     */
    public String clientUuid = "";

    /**
     * Holds the last screen passed to logEvent, so the same screen twice in a row is counted only
     * once.
     */
    public String lastEvent = "";

    protected AnalyticsManager(Context context) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        this.context = context;

        // Read once here. updateFirebaseOpenOrInstall reads the preference again, but the other
        // paths keep using this value.
        this.clientUuid = PreferencesUtils.getString("clientUuid", "", context);

        // For example, a client uuid "abc" gives "abc/analytics".
        this.analyticsPath = this.clientUuid + "/analytics";
        this.screensPath = "screens";
        this.menusPath = "menus";
    }

    /**
     * Singleton implementation
     */
    public static AnalyticsManager getInstance(Context context) {
        // Only the first context is kept. Later calls return the same object whatever context they
        // pass.
        if(instance == null) {
            instance = new AnalyticsManager(context);
        }
        return instance;
    }

    /**
     * Fully qualified names compared with the class argument. A match also counts a per-item node,
     * keyed by the screenName argument, under the matching detail name.
     */
    String attendeeDetailActivity = "com.jalnono.attendees.AttendeesDetail";
    String exhibitorDetailActivity = "com.jalnono.exhibitors.ExhibitorDetailActivity";
    String sponsorsDetailActivity = "com.jalnono.sponsors.SponsorsDetailActivity";
    String speakerDetailActivity = "com.jalnono.speakers.SpeakerDetailActivity";
    String sessionDetailActivity = "com.jalnono.schedule.SessionDetailActivity";

    /**
     * Last path segments for the counters, written under either menus or screens.
     */
    String menuScreen = "menu";
    String splashScreen = "splash";
    String loginScreen = "login";
    String floorPlanScreen = "floor_plan";
    String myFavouritesScreen = "my_favourites";
    String myProfileScreen = "my_profile";
    String myScheduleScreen = "my_schedule";
    String agendaScreen = "agenda";
    String speakersScreen = "speakers";
    String qrScreen = "qr";
    String myRegistrationScreen = "my_registration";
    String sponsorsScreen = "sponsors";
    String exhibitorsScreen = "exhibitors";
    String attendeesScreen = "attendees";
    String eventsScreen = "events";
    String feedsScreen = "feeds";
    String chatsScreen = "chats";
    String speakersDetail = "speakers_detail";
    String sponsorsDetail = "sponsors_detail";
    String exhibitorsDetail = "exhibitors_detail";
    String sessionsDetail = "sessions_detail";
    String attendeeDetail = "attendee_detail";
    String myLeadsScreen = "my_leads";
    String qaScreen = "qa";
    String leadsScreen = "leads";
    String oneToOneScreen = "121";
    String twitterFeedsScreen = "twitter_feeds";
    String postSurveyScreen = "post_survey";


    /**
     * Get the appname combined with activity name, and from this
     * get the firebase reference to log in the count.
     * The same screen is not logged twice in a row unless a screen name is given.
     */
    public void logEvent(String screen, String appName, String screenName) {
        // screenName must not be null, because equals is called on it. For example, logEvent("X",
        // "app", "") twice counts once. With screenName "menu_agenda" every call is counted.
        // lastEvent is updated even when no mapping matches later.
        if(!lastEvent.equals(screen) || !screenName.equals("")) {
            lastEvent = screen;
            getFirebaseAnaliticsName(screen, appName, screenName);
        }
    }

    /**
     * Translates the menu or screen into the equivalent
     * value to be tracked in firebase and creates the appropiate path.
     *
     * With that path call the update firebase to handle the updates.
     */
    public void getFirebaseAnaliticsName(String clase, String appName, String screenName) {
        String path = "";
        String name = "";

        // Menu keys are checked before any class name, so a known menu key decides the path
        // whatever the class is.
        if(screenName.equals("menu_agenda")) {
            path = menusPath;
            name = agendaScreen;
        } else if(screenName.equals("menu_attendees")) {
            path = menusPath;
            name = attendeesScreen;
        } else if(screenName.equals("menu_chat")) {
            path = menusPath;
            name = chatsScreen;
        } else if(screenName.equals("menu_exhibitors")) {
            path = menusPath;
            name = exhibitorsScreen;
        } else if(screenName.equals("menu_speakers")) {
            path = menusPath;
            name = speakersScreen;
        } else if(screenName.equals("menu_sponosrs")) {
            path = menusPath;
            name = sponsorsScreen;
        } else if(screenName.equals("menu_feed")) {
            path = menusPath;
            name = feedsScreen;
        } else if(screenName.equals("menu_myagenda")) {
            path = menusPath;
            name = myScheduleScreen;
        } else if(screenName.equals("menu_myprofile")) {
            // For my profile, only the item is counted. It returns before the menus total is
            // raised.
            path = menusPath;
            name = myProfileScreen;
            updateFirebase(appName, path, name);
            return;
        } else if(screenName.equals("menu_myfavs")) {
            path = menusPath;
            name = myFavouritesScreen;
        } else if(screenName.equals("menu_floormap")) {
            path = menusPath;
            name = floorPlanScreen;
        } else if(screenName.equals("menu_qr")) {
            path = menusPath;
            name = qrScreen;
        } else if(screenName.equals("menu_postsurvey")) {
            path = menusPath;
            name = postSurveyScreen;
        } else if(screenName.equals("menu_login")) {
            path = menusPath;
            name = loginScreen;
        } else if(screenName.equals("menu_qa")) {
            path = menusPath;
            name = qaScreen;
        } else if(screenName.equals("menu_leads")) {
            path = menusPath;
            name = leadsScreen;
        } else if(screenName.equals("menu_onetoone")) {
            path = menusPath;
            name = oneToOneScreen;
        } else if(screenName.equals("menu_events")) {
            path = menusPath;
            name = eventsScreen;
        } else if(screenName.equals("menu_twitter")) {
            path = menusPath;
            name = twitterFeedsScreen;
        } else if(screenName.equals("installs")) {
            path = menusPath;
            name = loginScreen;
            updateFirebase(appName, path, name);
            return;
        } else if(clase.equals("com.jalnono.main.menu.MenuActivity")) {
            path = screensPath;
            name = menuScreen;
        } else if(clase.equals("com.jalnono.chat.roomlist.MainListRoomActivity")) {
            path = screensPath;
            name = chatsScreen;
        } else if(clase.equals("com.jalnono.myleads.platform.LeadsMainActivity")) {
            path = screensPath;
            name = myLeadsScreen;
        } else if(clase.equals("com.jalnono.feed.activity.MainFeedActivit")) {
            path = screensPath;
            name = feedsScreen;
        } else if(clase.equals("com.jalnono.schedule.fragments.ScheduleFragment")) {
            path = screensPath;
            name = agendaScreen;
        } else if(clase.equals("com.jalnono.attendees.MainAttendeeTabActivity")) {
            path = screensPath;
            name = attendeesScreen;
            // For attendees, the screens total is raised before the item. The early return stops
            // the shared tail from counting either of them a second time.
            updateFirebaseScreens(appName);
            updateFirebase(appName, path, name);
            return;
        } else if(clase.equals("com.jalnono.events.fragment.EventsFragment")) {
            path = screensPath;
            name = eventsScreen;
        } else if(clase.equals("com.jalnono.exhibitors.fragment.ExhibitorFragment")) {
            path = screensPath;
            name = exhibitorsScreen;
        } else if(clase.equals("com.jalnono.main.fragment.LoginFragment")) {
            path = screensPath;
            name = loginScreen;
        } else if(clase.equals("com.jalnono.maps.fragment.MapsFragment")) {
            path = screensPath;
            name = floorPlanScreen;
        } else if(clase.equals("com.jalnono.main.menu.MenuActivity")) {
            path = screensPath;
            name = menuScreen;
        } else if(clase.equals("com.jalnono.myschedule.fragment.MyScheduleFragment")) {
            path = screensPath;
            name = myScheduleScreen;
        } else if(clase.equals("com.jalnono.myfavorites.fragment.MyFavoritesFragment")) {
            path = screensPath;
            name = myFavouritesScreen;
        } else if(clase.equals("com.jalnono.myprofile.MyProfileFragment")) {
            path = screensPath;
            name = myProfileScreen;
        } else if(clase.equals("com.jalnono.main.fragment.MyRegistrationFragment")) {
            path = screensPath;
            name = myRegistrationScreen;
        } else if(clase.equals("com.jalnono.qrview.fragments.QRFragment")) {
            path = screensPath;
            name = qrScreen;
        } else if(clase.equals("com.jalnono.speakers.fragments.SpeakerFragment")) {
            path = screensPath;
            name = speakersScreen;
        } else if(clase.equals("com.jalnono.main.fragment.SplashActivity")) {
            path = screensPath;
            name = splashScreen;
        } else if(clase.equals("com.jalnono.sponsors.fragments.SponsorFragment")) {
            path = screensPath;
            name = sponsorsScreen;
        } else if(clase.equals(sessionDetailActivity)) {
            path = screensPath;
            name = sessionsDetail;
            updateFirebaseDetail(appName, path, name, screenName);
            updateFirebaseScreens(appName);
            return;
        } else if(clase.equals(speakerDetailActivity)) {
            path = screensPath;
            name = speakersDetail;
            updateFirebaseDetail(appName, path, name, screenName);
            updateFirebaseScreens(appName);
            return;
        } else if(clase.equals(sponsorsDetailActivity)) {
            path = screensPath;
            name = sponsorsDetail;
            updateFirebaseDetail(appName, path, name, screenName);
            updateFirebaseScreens(appName);
            return;
        } else if(clase.equals(exhibitorDetailActivity)) {
            path = screensPath;
            name = exhibitorsDetail;
            updateFirebaseDetail(appName, path, name, screenName);
            updateFirebaseScreens(appName);
            return;
        } else if(clase.equals(attendeeDetailActivity)) {
            path = screensPath;
            name = attendeeDetail;
            updateFirebaseDetail(appName, path, name, screenName);
            updateFirebaseScreens(appName);
            return;
        } else if(clase.equals(speakersGeneralDetail)) {
            path = screensPath;
            name = speakersDetail;
        } else if(clase.equals(sponsorsGeneralDetail)) {
            path = screensPath;
            name = sponsorsDetail;
        } else if(clase.equals(exhibitorsGeneralDetail)) {
            path = screensPath;
            name = exhibitorsDetail;
        } else if(clase.equals(feedGeneralDetail)) {
            path = screensPath;
            name = feedsScreen;
        } else if(clase.equals(chatGeneralDetail)) {
            path = screensPath;
            name = chatsScreen;
        } else {
            // An unknown class with no menu key counts nothing.
            return;
        }

        // For example, "menu_agenda" with app "app1" counts "<uuid>/analytics/app1/menus/agenda"
        // and then the total at "<uuid>/analytics/app1/menus".
        updateFirebase(appName, path, name);

        if(path.equals(menusPath)) {
            updateFirebaseMenus(appName);
        } else {
            updateFirebaseScreens(appName);
        }
    }


    /**
     * Raises the "count" child of the node at reference by one, inside a Realtime Database
     * transaction. Firebase may run doTransaction again when the node changed meanwhile, so
     * concurrent increments are not lost. The completion result is ignored.
     */
    public void updateCount(DatabaseReference reference) {

        if(clientUuid.equals("")) {
            return;
        }

        reference.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                // The node is expected to hold a map. Any sibling keys in it are kept and written
                // back with the new count.
                HashMap value = (HashMap) mutableData.getValue();
                // A missing node, or a node without "count", starts at 1.
                Number currentValue = 1;
                if(value == null) {
                    value = new HashMap();
                }
                else if(value != null && value.get("count") != null){
                    // Integer values read from the Realtime Database come back as Long. For
                    // example, a stored count of 4 is written back as 5.
                    currentValue = (Long) value.get("count") + 1L;
                }
                value.put("count", currentValue);
                mutableData.setValue(value);

                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {

            }
        });
    }


    /**
     * A reference is created with the path and update count
     */
    public void updateFirebase(String appName, String path, String name) {
        databaseReference = FirebaseDatabase.getInstance().getReference();
        // For example, "abc/analytics" + "/app1/screens/qr" gives "abc/analytics/app1/screens/qr".
        String entirePath = analyticsPath + "/" + appName + "/" + path + "/" + name;
        databaseReference = FirebaseDatabase.getInstance().getReference().child(entirePath);

        updateCount(databaseReference);
    }

    public void updateFirebaseDetail(String appName, String path, String name, String detail) {
        // Adds the item key as one more segment below the detail name.
        String entirePath = analyticsPath + "/" + appName + "/" + path + "/" + name + "/" + detail;
        databaseReference = FirebaseDatabase.getInstance().getReference(entirePath);
        updateCount(databaseReference);
    }

    /**
     * Raises the total count of the app's menus node. Individual menu counters sit as its
     * children.
     */
    public void updateFirebaseMenus(String appName) {
        String entirePath = analyticsPath + "/" + appName + "/" + menusPath;
        databaseReference = FirebaseDatabase.getInstance().getReference(entirePath);
        updateCount(databaseReference);
    }

    /**
     * true counts "opens" and false counts "installs". Both a shared counter and an android
     * counter nested under it are raised. This method does not depend on appName.
     */
    public void updateFirebaseOpenOrInstall(boolean first) {
        if(clientUuid.equals("")) {
            return;
        }

        databaseReference = FirebaseDatabase.getInstance().getReference();
        String key = first ? "opens" : "installs";
        Log.d("LifecycleEvent", key);
        // Reads the uuid from preferences again, although the empty check above used the field.
        String clientuuid = PreferencesUtils.getString("clientUuid", "", context);
        String path = clientuuid + "/analytics/shared/%s";
        String pathAndroid = clientuuid + "/analytics/shared/%s/android";

        String finalPath = String.format(path, key);
        // This local variable shadows the field, so the field keeps the root reference set above.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(finalPath);
        updateCount(databaseReference);

        // For example, key "opens" gives "<uuid>/analytics/shared/opens/android". It is a child of
        // the node counted just before, next to its "count" key.
        String finalAndroid = String.format(pathAndroid, key);
        databaseReference = FirebaseDatabase.getInstance().getReference(finalAndroid);
        updateCount(databaseReference);
    }

    /**
     * Raises the total count of the app's screens node.
     */
    public void updateFirebaseScreens(String appName) {
        String entirePath = analyticsPath + "/" + appName + "/" + screensPath;
        databaseReference = FirebaseDatabase.getInstance().getReference(entirePath);
        updateCount(databaseReference);
    }





}
