/*
 * Holds the string and int constants shared across the app and three process-wide mutable values.
 * Event-id column names pair with HM_PREFIX_TABLE: a table's prefix from the map plus
 * columNameEventId rebuilds the column constant, so both must change together. The mutable values
 * sit in private statics behind plain getters and setters; each setter replaces the single shared
 * value and each getter returns the last one set, or the initial value.
 */
package com.jalnono.eccore;

import android.util.Base64;

import com.jalnono.eccore.model.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Names shared by the app: the event-id column of each local table, the Bundle/Intent keys, the
 * menu icon names and states, plus the in-memory copies of the chosen event, the authorization
 * and the current user ("-1" / null while unset). Base class of the DAOs and Firebase resources.
 */
public class StaticResources {

    // Event-id column of each table: the table's column prefix followed by columNameEventId.
    public static final String columNameEventId = "eventId";
    /**
     * For example the attendees prefix "at_" plus columNameEventId gives "at_eventId", and
     * HM_PREFIX_TABLE maps attendeesTable to that same "at_".
     */
    public static final String B_ATTENDEE_EVENT_ID = "at_eventId";
    public static final String B_ATTENDEES_HIGHTLIGHTED_EVENT_ID = "hg_eventId";
    public static final String B_ATTENDEES_STARRED_EVENT_ID = "str_eventId";
    public static final String B_BANNER_EVENTID = "bn_eventId";
    /**
     * No prefix here, so this equals columNameEventId and the generic "eventId" Bundle keys.
     */
    public static final String B_CACHE_EVENT_ID = "eventId";
    public static final String B_CHATGROUP_EVENT_ID = "chg_eventId";
    public static final String B_CONFIG_EVENT_ID = "co_eventId";
    /**
     * Holds "st_eventId", the same string as B_STREAM_EVENT_ID; HM_PREFIX_TABLE assigns "st_" to
     * streamTable only.
     */
    public static final String B_SATUS_EVENTID = "st_eventId";
    public static final String B_DAY_EVENT_ID = "da_eventId";
    public static final String B_ROOM_EVENTID = "ro_eventId";
    public static final String B_SESSION_EVENT_ID = "se_eventId";
    public static final String B_EXHIBITOR_EVENT_ID = "ex_eventId";
    public static final String B_LEADERBOARD_EVENT_ID = "ld_eventId";
    public static final String B_LEADS_EVENTID = "lds_eventId";
    public static final String B_MEDIA_EVENTID = "me_eventId";
    public static final String B_MENU_EVENT_ID = "mn_eventId";
    public static final String B_MENU_CONF_EVENT_ID = "mncf_eventId";
    public static final String B_MULTILANGUAGE_EVENTID = "mu_eventId";
    public static final String B_SPEAKERS_EVENT_ID = "sp_eventId";
    public static final String B_SESSIONSPEAKER_SESSION_EVENTID = "ss_eventId";
    public static final String B_SPONSOR_EVENTID = "spo_eventId";
    public static final String B_SPONSOR_CATEGORY__EVENTID = "sc_eventId";
    public static final String B_STREAM_EVENT_ID = "st_eventId";
    public static final String B_TABS_EVENT_ID = "tb_eventId";
    public static final String B_TERMS_EVENTID = "tc_eventId";

    /** Column prefix of each table that DatabaseOperationRequest.insertlist* clears by event. */
    public static final HashMap<String, String> HM_PREFIX_TABLE = new HashMap<>();
    static {
        // Filled once when the class loads. Only these eight tables have entries, so get returns
        // null for any other name; HM_PREFIX_TABLE.get("termsTable") + columNameEventId gives
        // "tc_eventId", matching B_TERMS_EVENTID.
        HM_PREFIX_TABLE.put("attendeesTable", "at_");
        HM_PREFIX_TABLE.put("attendeesStarredTable", "str_");
        HM_PREFIX_TABLE.put("bannerTable", "bn_");
        HM_PREFIX_TABLE.put("sponsorTable", "spo_");
        HM_PREFIX_TABLE.put("streamTable", "st_");
        HM_PREFIX_TABLE.put("ponentsTable", "sp_");
        HM_PREFIX_TABLE.put("tabsTable", "tb_");
        HM_PREFIX_TABLE.put("termsTable", "tc_");
    }

    /** Error codes that ErrorResponseHandler ignores. */
    public static final Collection<String> bannedErrors = new ArrayList<>();

    // Bundle / Intent keys
    public static final String FRAGMENT_ATTENDEES_PARAM_EVENTID = "eventId";
    /**
     * Both this key and FRAGMENT_ATTENDEES_PARAM_PAGINATION are read with Bundle.getInt, so they
     * must be put as ints; a missing key or one stored as another type reads as 0.
     */
    public static final String FRAGMENT_ATTENDEES_PARAM_FROM_SECTION = "fromSection";
    public static final String FRAGMENT_ATTENDEES_PARAM_PAGINATION = "pagination";
    public static final String FRAGMENT_ATTENDEES_PARAM_RESULT = "result";
    public static final String FRAGMENT_EVENT_WITH_CATEGORY = "categoryId";
    /**
     * Same text "eventId" as FRAGMENT_ATTENDEES_PARAM_EVENTID,
     * FRAGMENT_STREAMFILTER_PARAM_EVENTID, FRAGMENT_WEB_EVENTID and B_CACHE_EVENT_ID, so any two
     * of these put into one Bundle address the same entry and the later put wins.
     */
    public static final String FRAGMENT_ONETWOONE_PARAM_EVENTID = "eventId";
    public static final String FRAGMENT_STREAMFILTER_PARAM_EVENTID = "eventId";
    public static final String FRAGMENT_STREAMFILTER_PARAM_FROMFAVS = "fromFavs";
    public static final String FRAGMENT_STREAMFILTER_PARAM_STREAMSELECTEDID = "streamSelectedId";
    public static final String FRAGMENT_WEB_EVENTID = "eventId";
    public static final String FRAGMENT_WEB_PARAM_WEB = "web";
    public static final String WEB_FROM = "from";
    /** The other user's id; StartupRouter.openChatActivity puts it as "USERKEY". */
    public static final String INTENT_PARAM_OTHER_ID = "USERKEY";
    public static final String MAIN_CHAT_ACTIVITY = "MainMessagesChatActivity";

    // Topics of organizer chat messages
    public static final String TOPIC_ATTENDEE = "attendee";
    public static final String TOPIC_CATEGORY = "category";
    public static final String TOPIC_DELEGATE = "delegateType";
    public static final String TOPIC_EVENT = "event";
    public static final String TOPIC_PUBLIC_EVENT = "public_event";
    public static final String TOPIC_TICKETID = "ticket";

    // Screen states kept by saveState (the default read back by getState is 2, the menu)
    public static final int STATE_MENU = 2;
    /**
     * The numbers have gaps (6 to 9, 19 to 23, then 27), so they work as labels for equality
     * checks, not as a range to iterate.
     */
    public static final int STATE_AGENDA = 6;
    public static final int STATE_SPEAKERS = 7;
    public static final int STATE_EXHIBITORS = 8;
    public static final int STATE_SPONSOR = 9;
    /**
     * ChatAttendeesListFragment saves this value in onResume, before calling super.onResume.
     */
    public static final int STATE_ATTENDEES = 19;
    public static final int STATE_MYFAVS_ATTENDEES = 20;
    public static final int STATE_MYFAVS_SPEAKERS = 21;
    public static final int STATE_MYFAVS_ESHIBITORS = 22;
    public static final int STATE_MYFAVS_SPONSORS = 23;
    public static final int STATE_MYSCHEDULE = 27;

    /**
     * No constant here holds 1.
     */
    public static final int USER_STATUS_NO_USER = 0;
    public static final int USER_STATUS_USER_ATTENDEE = 2;

    // Menu icon names as the menu JSON gives them (keys of MenuPresenter's icon map)
    public static final String ic_agenda = "ic_agenda";
    /**
     * Each constant's value is its own name, so the Java identifier and the icon string in the
     * menu JSON are spelled the same.
     */
    public static final String ic_airplane = "ic_airplane";
    public static final String ic_attendees = "ic_attendees";
    public static final String ic_building = "ic_building";
    public static final String ic_bus = "ic_bus";
    public static final String ic_chats = "ic_chats";
    public static final String ic_events = "ic_events";
    public static final String ic_exhibitors = "ic_exhibitors";
    public static final String ic_exhibitors_game = "ic_exhibitors_game";
    public static final String ic_faro = "ic_faro";
    public static final String ic_feeds = "ic_feeds";
    public static final String ic_floor_map = "ic_floor_map";
    public static final String ic_game = "ic_game";
    public static final String ic_leaderboard = "ic_leaderboard";
    public static final String ic_leads = "ic_leads";
    public static final String ic_login = "ic_login";
    public static final String ic_logout = "ic_logout";
    public static final String ic_my_favourites = "ic_my_favourites";
    public static final String ic_my_profile = "ic_my_profile";
    public static final String ic_my_schedule = "ic_my_schedule";
    public static final String ic_one_to_one = "ic_one_to_one";
    public static final String ic_other = "ic_other";
    public static final String ic_postsurvey = "ic_postsurvey";
    public static final String ic_qa = "ic_qa";
    public static final String ic_qr = "ic_qr";
    public static final String ic_running = "ic_running";
    public static final String ic_speakers = "ic_speakers";
    public static final String ic_sponsors = "ic_sponsors";
    public static final String ic_twitter_feeds = "ic_twitter_feeds";
    public static final String ic_weather = "ic_weather";
    public static final String ic_web = "ic_web";

    // App credentials, to be filled in for a real deployment
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    /**
     * CLIENT_ID and CLIENT_SECRET are read only by getCredentials, joined with a colon.
     */
    private static final String CLIENT_ID = "YOUR_CLIENT_ID";
    private static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
    private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";

    /**
     * Static, so they last for the process only: after the process is restarted they return to
     * "-1" and null until set again.
     */
    private static String eventChoosed = "-1";
    private static String authorization = "-1";
    private static User currentUser;

    /**
     * Every member is static, so an instance, including a DAO subclass, carries no state from this
     * class.
     */
    public StaticResources() {
    }

    /** The app secret that TokenRequests hashes into the token request signature. */
    public static String getRegEx() {
        return APP_SECRET;
    }

    /** client_id:client_secret for HTTP Basic authentication. */
    public static String getCredentials() {
        // getBytes uses the platform default charset, UTF-8 on Android, and NO_WRAP leaves no line
        // breaks or trailing newline; client id "a" and secret "b" give "a:b", encoded as "YTpi".
        // The result carries no "Basic " prefix.
        return Base64.encodeToString((CLIENT_ID + ":" + CLIENT_SECRET).getBytes(), Base64.NO_WRAP);
    }

    public static String twitterKey() {
        return TWITTER_KEY;
    }

    public static String twitterSecret() {
        return TWITTER_SECRET;
    }

    public static String getEventChoosed() {
        return eventChoosed;
    }

    /**
     * Stores any value, null included, so getEventChoosed can return null instead of "-1".
     */
    public static void setEventChoosed(String eventId) {
        eventChoosed = eventId;
    }

    public static String getAuthorization() {
        return authorization;
    }

    /**
     * Same as setEventChoosed: null is kept as given and returned by getAuthorization.
     */
    public static void setAuthorization(String auth) {
        authorization = auth;
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    /**
     * Keeps the reference itself, so later changes to that User object show through
     * getCurrentUser.
     */
    public static void setCurrentUser(User user) {
        currentUser = user;
    }
}
