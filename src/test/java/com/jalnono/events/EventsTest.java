/*
 * Robolectric tests that drive the event list screen through the app's launch flow, using the
 * sample data that twoEvents extends with a second event, its own menu and a second category. Each
 * test loads its data with useData, launches the app, checks that the launch intent carries
 * fragmenttype 4, and opens the resulting screen. Helpers find the list view and the action bar
 * menu by view type and read titles from the list adapter. The tests cover the search box and the
 * time filter, the filter screen round trip, a tapped public event becoming current, the login
 * prompt for a private event, and the category picker that leads into one category's event list.
 */
package com.jalnono.events;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnono.eccore.database.EventActualDao;
import com.jalnono.eccore.model.Event;
import com.jalnono.events.fragment.EventsFilterActivity;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.menu.MenuActivity;
import com.jalnono.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.jalnono.main.login.AppSteps.find;
import static com.jalnono.main.login.AppSteps.launch;
import static com.jalnono.main.login.AppSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9 event list, search and time filter; J10 event categories. */
public class EventsTest extends AppTestBase {
    /**
     * Robolectric's application context, used only to read the stored current event id through
     * EventActualDao.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The sample data with a second, upcoming event: the app becomes a multi-event app. */
    public static JsonObject twoEvents() throws Exception {
        // The sample's first event has already ended, so under the default upcoming filter only
        // the event added here is listed; the search and tap tests depend on that.
        JsonObject d = sampleData();
        // The new event is public (private_event "0") and in category_id "2", so it can be opened
        // without a user and is found under the added category.
        JsonObject second = JsonParser.parseString("{\"id\":\"2\",\"owner_id\":\"1\",\"title\":\"Winter Summit 2030\",\"description\":\"Snow.\","
                + "\"image\":\"/img/event.png\",\"start_time\":\"1893484800\",\"end_time\":\"1893571200\",\"closed\":\"0\",\"private_event\":\"0\","
                + "\"category_id\":\"2\",\"languages\":[{\"id\":\"EN\"}],\"default_language\":\"EN\"}").getAsJsonObject();
        // Uses deepCopy so the new event gets the first event's _options without sharing JSON
        // nodes, and a later edit to one event does not change the other.
        second.add("_options", d.getAsJsonArray("events").get(0).getAsJsonObject().get("_options").deepCopy());
        d.getAsJsonArray("events").add(second);
        // Copies the first menu and points it at event "2", giving the new event a menu to open;
        // menus index 1 is this copy, which the category test edits.
        JsonObject menu = d.getAsJsonArray("menus").get(0).getAsJsonObject().deepCopy();
        menu.addProperty("event_id", "2");
        d.getAsJsonArray("menus").add(menu);
        // Appended after the sample's own category, which is why the picker lists "Engineering"
        // second.
        d.getAsJsonArray("event_categories").add(JsonParser.parseString("{\"id\": \"2\", \"name\": \"Engineering\", \"status\": \"1\"}"));
        return d;
    }

    /**
     * Data is set before launch so the launched app reads it; the fragmenttype check fails early
     * if launch routes to another screen.
     */
    private Activity eventList(JsonObject data) {
        useData(data);
        Intent first = launch();
        assertEquals(4, first.getIntExtra("fragmenttype", 0));
        return open(first);
    }

    private static ListView list(Activity screen) {
        return (ListView) find(screen, v -> v instanceof ListView);
    }

    /**
     * Reads the adapter rather than the laid-out rows, so every item that passes the filter is
     * counted; an adapter with no items gives an empty list.
     */
    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(((Event) list.getAdapter().getItem(i)).getTitle());
        return out;
    }

    /**
     * The search and filter items live in the action bar's ActionMenuView.
     */
    private static Menu actionBarMenu(Activity screen) {
        return ((ActionMenuView) find(screen, v -> v instanceof ActionMenuView)).getMenu();
    }

    /**
     * getView with a null convertView builds a fresh row to pass as the clicked view, and the
     * position is also used as the row id; idle then runs posted work so started activities and
     * dialogs are recorded.
     */
    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    @Test
    public void theListShowsUpcomingEventsAndSearchesThemByName() throws Exception {
        Activity screen = eventList(twoEvents());
        ListView list = list(screen);
        assertEquals(List.of("Winter Summit 2030"), titles(list));

        SearchView search = (SearchView) actionBarMenu(screen).findItem(ViewIds2.searchMenuItemId).getActionView();
        search.setQuery("Sample", false);
        // "Sample" only matches the event that has passed, so an empty result shows that search
        // works inside the current time filter.
        assertEquals(List.of(), titles(list));   // it has passed: the search keeps to the time filter
        search.setQuery("Win", false);
        assertEquals(List.of("Winter Summit 2030"), titles(list));
    }

    @Test
    public void theTimeFilterReopensTheListWithTheChosenEvents() throws Exception {
        Activity screen = eventList(twoEvents());
        ((MenuBuilder) actionBarMenu(screen)).performIdentifierAction(ViewIds2.filterMenuItemId, 0);
        // The filter item's start is captured rather than run, so the test opens
        // EventsFilterActivity itself.
        Intent filterIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(EventsFilterActivity.class.getName(), filterIntent.getComponent().getClassName());
        Activity filter = open(filterIntent);
        RecyclerView options = (RecyclerView) find(filter, v -> v instanceof RecyclerView);
        // A RecyclerView has no child views until it is measured and laid out; without these two
        // calls texts and getChildAt(0) would find nothing.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        assertEquals(List.of("Past events", "Upcoming events"), texts(options));
        options.getChildAt(0).performClick();   // past events too
        // Picks the OK button by its text; views that are not TextViews are compared against "" so
        // they never match.
        find(filter, v -> "OK".contentEquals(v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText() : "")).performClick();

        // Confirming starts the list again with the same fragmenttype and finishes the filter
        // screen.
        Intent reopened = shadowOf(filter).getNextStartedActivity();
        assertEquals(4, reopened.getIntExtra("fragmenttype", 0));
        assertTrue(filter.isFinishing());
        Activity both = open(reopened);
        // With past events added to upcoming ones, both events are listed: 2 rows.
        assertEquals(2, list(both).getAdapter().getCount());
    }

    @Test
    public void tappingAPublicEventMakesItCurrentAndOpensItsMenu() throws Exception {
        Activity screen = eventList(twoEvents());
        // Row 0 is the only listed event, id "2".
        tap(list(screen), 0);
        assertEquals("2", EventActualDao.getInstance(context).getEventActual());
        assertEquals(MenuActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingAPrivateEventWithoutAUserAsksToLogInToIt() throws Exception {
        JsonObject data = twoEvents();
        // events index 1 is the added event; making it private turns the tap into a question
        // asking to log in.
        data.getAsJsonArray("events").get(1).getAsJsonObject().addProperty("private_event", "1");
        Activity screen = eventList(data);
        tap(list(screen), 0);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) ask).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent login = shadowOf(screen).getNextStartedActivity();
        // The login intent carries fragmenttype 1 and the chosen event id under "e".
        assertEquals(1, login.getIntExtra("fragmenttype", 0));
        assertEquals("2", login.getStringExtra("e"));
    }

    @Test
    public void theCategoryPickerListsTheCategoriesAndOpensTheirEvents() throws Exception {
        JsonObject data = twoEvents();
        // Turns categories on and gives the new event's menu a single "events" tile, so that tile
        // opens the category picker.
        data.getAsJsonObject("app").addProperty("has_event_categories", true);
        data.getAsJsonArray("menus").get(1).getAsJsonObject().add("items", JsonParser.parseString("[{\"order\": 0, \"action\": \"events\", \"title\": \"Events\", \"icon_image\": \"\","
                + " \"width\": \"1\", \"object\": \"\", \"is_private\": false}]"));
        Activity events = eventList(data);   // the categories are fetched on the way in
        tap(list(events), 0);
        // The tap opens the event's menu screen; settle gives its loading time to finish before
        // the tile is searched.
        androidx.fragment.app.FragmentActivity home = (androidx.fragment.app.FragmentActivity) open(shadowOf(events).getNextStartedActivity());
        settle(500);

        find(home, v -> "events".equals(v.getTag())).performClick();
        idle();
        // The picker is the fragment in APP_CONTAINER, so the search starts from that fragment's
        // view instead of the whole activity.
        ListView categories = (ListView) find(home.getSupportFragmentManager().findFragmentById(com.jalnono.main.ViewIds.APP_CONTAINER).getView(),
                v -> v instanceof ListView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < categories.getAdapter().getCount(); i++)
            names.add(((com.jalnono.eccore.model.EventCategory) categories.getAdapter().getItem(i)).getName());
        // "Medicine" comes from the sample data and "Engineering" from twoEvents, in that order.
        assertEquals(List.of("Medicine", "Engineering"), names);

        // Index 1 is "Engineering"; the container then holds an EventListFragment that lists only
        // the events of that category.
        tap(categories, 1);
        androidx.fragment.app.Fragment inCategory = home.getSupportFragmentManager().findFragmentById(com.jalnono.main.ViewIds.APP_CONTAINER);
        assertTrue(inCategory instanceof com.jalnono.events.fragment.EventListFragment);
        assertEquals(List.of("Winter Summit 2030"), titles((ListView) find(inCategory.getView(), v -> v instanceof ListView)));
    }
}
