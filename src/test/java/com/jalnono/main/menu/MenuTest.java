/*
 * Checks the main menu. Tiles are found by a view tag equal to their action name, and each one
 * must start the screen listed for it. The login tile logs out and restarts the menu, and private
 * tiles ask anonymous users to log in. A tile with an empty address is rejected, an online tile
 * tells offline users, and back either finishes a single-event app or returns to the event list.
 * attendeeMenu sets the data, launches, logs in and only then opens the menu intent, so the menu
 * is built for a logged-in attendee.
 */
package com.jalnono.main.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalnono.eccore.database.SessionDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.main.StringIds;
import com.jalnono.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.jalnono.main.login.AppSteps.find;
import static com.jalnono.main.login.AppSteps.launch;
import static com.jalnono.main.login.AppSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14 main menu and J12 logout. */
public class MenuTest extends AppTestBase {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * find returns the first view whose tag equals the action, and the assertion names the missing
     * action instead of failing at the click.
     */
    private static View tile(Activity menu, String action) {
        View tile = find(menu, v -> action.equals(v.getTag()));
        assertNotNull("tile " + action, tile);
        return tile;
    }

    private static String message(AlertDialog alert) {
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    /** The menu as Ana, an attendee of the event, sees it. */
    private Activity attendeeMenu(JsonObject data) {
        useData(data);
        Intent menu = launch();
        // Logging in after launch but before open means the menu activity is created with the user
        // already stored.
        login("ana@example.org", "secret");
        Activity screen = open(menu);
        settle(500);  // the attendee check
        return screen;
    }

    @Test
    public void eachTileOpensItsModule() throws Exception {
        JsonObject data = sampleData();
        Activity menu = attendeeMenu(data);
        // action -> screen it opens (LoadContentActivity:n is that screen with fragment type n)
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("agenda", "LoadContentActivity:6");
        expected.put("my_schedule", "LoadContentActivity:27");
        expected.put("speakers", "MainSpeakerTabActivity");
        expected.put("attendees", "MainAttendeeTabActivity");
        expected.put("sponsors", "MainSponsorTabActivity");
        expected.put("exhibitors", "MainExhibitorsTabActivity");
        expected.put("exhibitor_game", "ExhibitorVisitedContainerActivity");
        expected.put("leaderboard", "LeaderBoardContainerActivity");
        expected.put("floor_map", "LoadContentActivity:32");
        expected.put("chats", "MainListRoomActivity");
        expected.put("feeds", "MainFeedActivity");
        expected.put("my_profile", "LoadContentActivity:13");
        expected.put("qr", "LoadContentActivity:26");
        expected.put("leads", "LeadsMainActivity");
        expected.put("121", "LoadContentActivity:31");
        expected.put("tabs", "TabsActivity");
        expected.put("web", "android.intent.action.VIEW https://congress.example.org");
        expected.put("embed_web", "WebActivity");
        expected.put("qa", "WebActivity");
        expected.put("twitter_feeds", "TwitterActivity");
        expected.put("post_survey", "SurveyActivity");
        expected.put("meet", "MeetHomeScreenActivity");
        int tiles = 0;
        // Items are walked in data order, so a tile in the data with no entry in expected fails
        // the assertion against null.
        for (JsonElement item : data.getAsJsonArray("menus").get(0).getAsJsonObject().getAsJsonArray("items")) {
            String action = item.getAsJsonObject().get("action").getAsString();
            // The login tile is tested separately because it logs out rather than opening a
            // module.
            if (action.equals("main") || action.equals("login")) continue;  // the header, and login/logout (below)
            tile(menu, action).performClick();
            idle();
            Intent opened = shadowOf(menu).getNextStartedActivity();
            assertNotNull(action + " opens nothing", opened);
            // Builds the label: an intent without a component gives its action and data, otherwise
            // the class name with everything up to the last dot removed. ":n" is added only for
            // LoadContentActivity with a fragmenttype extra, so a LoadContentActivity intent with
            // fragmenttype 6 gives "LoadContentActivity:6".
            String screen = opened.getComponent() == null ? opened.getAction() + " " + opened.getDataString()
                    : opened.getComponent().getClassName().replaceAll(".*\\.", "")
                    + (opened.hasExtra("fragmenttype") && opened.getComponent().getClassName().endsWith("LoadContentActivity")
                    ? ":" + opened.getIntExtra("fragmenttype", 0) : "");
            assertEquals(action, expected.get(action), screen);
            tiles++;
        }
        // Catches a data set with fewer tiles than there are entries in expected.
        assertEquals(expected.size(), tiles);
    }

    @Test
    public void theLoginTileLogsTheUserOutAndReopensTheMenu() throws Exception {
        Activity menu = attendeeMenu(sampleData());
        tile(menu, "login").performClick();
        idle();

        assertNull(UserDao.getInstance(context).getUser());
        // Logout restarts MenuActivity, and Firebase must hold either no user or one other than
        // the logged-in uid.
        assertEquals(MenuActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser() == null
                || !"uid-ana".equals(com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser().getUid()));
    }

    @Test
    public void loggingOutKeepsTheSessionsTheAgendaLoaded() throws Exception {
        Activity menu = attendeeMenu(sampleData());
        tile(menu, "agenda").performClick();
        // Opening the agenda screen and settling lets it load its sessions, so the logout below
        // has something it could drop.
        open(shadowOf(menu).getNextStartedActivity());
        settle(1000);
        tile(menu, "login").performClick();
        idle();

        // Session "101" from the sample data must still be stored after logout.
        assertEquals("Opening keynote", SessionDao.getInstance(context).getSessionsbyId("101").getTitle());
    }

    @Test
    public void aPrivateTileAsksAnonymousUsersToLogIn() {
        Activity menu = open(launch());
        tile(menu, "attendees").performClick();
        idle();
        // Null means the private tile started nothing; it shows a dialog instead.
        assertNull(shadowOf(menu).getNextStartedActivity());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(StringIds.private_item_message), message(alert));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The dialog's positive button starts the login screen, fragment type 1.
        assertEquals(1, shadowOf(menu).getNextStartedActivity().getIntExtra("fragmenttype", 0));
    }

    @Test
    public void anOnlineTileTellsOfflineUsersAndAnEmptyAddressIsRejected() throws Exception {
        JsonObject data = sampleData();
        // Item 19 of the first menu's items is the tile tagged embed_web, and its "object" is set
        // to an empty string.
        data.getAsJsonArray("menus").get(0).getAsJsonObject().getAsJsonArray("items").get(19).getAsJsonObject().addProperty("object", "");
        useData(data);
        Activity menu = open(launch());

        // This check runs while the network is still up, so the rejection can only come from the
        // empty address.
        tile(menu, "embed_web").performClick();  // its address is empty
        idle();
        assertEquals(context.getString(StringIds.malformed_url_message), message((AlertDialog) ShadowDialog.getLatestDialog()));
        assertNull(shadowOf(menu).getNextStartedActivity());

        // A null active network makes the device look offline for the web tile.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tile(menu, "web").performClick();
        idle();
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(context.getString(StringIds.no_connection_message), message((AlertDialog) ShadowDialog.getLatestDialog()));
    }

    @Test
    public void backLeavesASingleEventApp() {
        Activity single = open(launch());
        single.onBackPressed();
        assertTrue(single.isFinishing());
    }

    @Test
    public void backReturnsAMultiEventAppToItsEventList() throws Exception {
        // Two events make launch open the event list instead of the menu.
        useData(com.jalnono.events.EventsTest.twoEvents());
        Activity list = open(launch());
        android.widget.ListView events = (android.widget.ListView) find(list, v -> v instanceof android.widget.ListView);
        // Clicks the first row with a view built by the adapter itself, the way a tap would.
        events.performItemClick(events.getAdapter().getView(0, null, events), 0, 0);
        Activity menu = open(shadowOf(list).getNextStartedActivity());
        menu.onBackPressed();
        Intent back = shadowOf(menu).getNextStartedActivity();
        // Back starts fragment type 4 with filter "-2" instead of only finishing.
        assertEquals(4, back.getIntExtra("fragmenttype", 0));
        assertEquals("-2", back.getStringExtra("filter"));
    }
}
