/*
 * Before each test, openTheList signs in and opens the attendees screen. listFragment reaches the
 * list tab through the tabs fragment, and names reads the first text of each row. The tests search
 * by setting the search action's query, open a detail by tapping a row, and filter by going
 * through AttendeesFilterActivity and handing its result back by hand. applyFilter first waits for
 * the filter action, then clears any earlier choice and picks only the named answer.
 */
package com.jalnono.attendees;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SearchView;


import com.jalnono.attendees.filter.AttendeesFilterActivity;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.AttendeeQuestionOptions;
import com.jalnono.main.R;
import com.jalnono.main.ViewIds2;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20: the attendee list the menu's attendees tile opens, its search and its filter by registration answers. */
public class AttendeesListTest extends AttendeesTestBase {
    /**
     * Set by openTheList before each test and used by every helper.
     */
    private Activity screen;

    @Before
    public void openTheList() {
        signIn();
        screen = openAttendees();
    }

    private View listFragment() {
        // Views are looked up in the list tab's fragment view, so the ids resolve to that tab and
        // not to another one.
        return tabs(screen).attendeesListFragment.getView();
    }

    private List<String> names() {
        return names(listFragment().findViewById(R.id.itemList));
    }

    @Test
    public void listShowsPublicAttendeesSearchNarrowsItAndATapOpensTheDetail() {
        // Carla keeps her profile private
        assertEquals(List.of("Ana Lopez", "Ben Smith"), names());
        // the search looks in names, roles and companies
        Menu menu = shadowOf(screen).getOptionsMenu();
        // Finds the search action by id and sets its query without submitting it, so the settle
        // below lets the list filter as the user types.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == ViewIds2.actionSearch) ((SearchView) item.getActionView()).setQuery("nurs", false);
        }
        settle(300);
        assertEquals(List.of("Ben Smith"), names());
        ListView list = listFragment().findViewById(R.id.itemList);
        // Passes a row view built from the adapter at position 0, which fires the list's item
        // click as a tap on the first row would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detail = nextStarted(screen);
        assertEquals(AttendeesDetail.class.getName(), detail.getComponent().getClassName());
        // The detail receives the tapped attendee as a serializable extra with id 12, together
        // with the event id.
        assertEquals("12", ((Attendee) detail.getSerializableExtra("attendee")).getId());
        assertEquals(eventId, detail.getStringExtra("eventID"));
    }

    @Test
    public void filterByARegistrationAnswerKeepsWhoGaveItAndShowsTheEmptyStateOtherwise() {
        applyFilter("Surgery");
        assertEquals(List.of("Ben Smith"), names());
        // This layout is gone while rows are shown and visible when none match, so it holds the
        // empty state.
        assertEquals(View.GONE, listFragment().findViewById(R.id.attendeesContentLayout).getVisibility());

        // Carla answered "Research" but is private; nobody answered "Nursing"
        applyFilter("Nursing");
        assertEquals(List.of(), names());
        assertEquals(View.VISIBLE, listFragment().findViewById(R.id.attendeesContentLayout).getVisibility());
    }

    @Test
    public void searchWithinAFilterKeepsTheMatchingAttendee() {
        // The filter and the search apply together: Ben matches both the answer and "ben".
        applyFilter("Surgery");
        Menu menu = shadowOf(screen).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == ViewIds2.actionSearch) ((SearchView) item.getActionView()).setQuery("ben", false);
        }
        settle(300);
        assertEquals(List.of("Ben Smith"), names());
    }

    /** Opens the filter from the list's filter action, picks one answer alone and applies it. */
    private void applyFilter(String answer) {
        // Polls for up to 3000 ms, refreshing the menu every 100 ms until the filter action
        // becomes visible.
        for (long end = System.currentTimeMillis() + 3000; !shadowOf(screen).getOptionsMenu().findItem(ViewIds2.actionFilter).isVisible()
                && System.currentTimeMillis() < end; ) {
            screen.invalidateOptionsMenu();  // the action shows once the event's questions have come
            settle(100);
        }
        Menu menu = shadowOf(screen).getOptionsMenu();
        // Fails here if the action never appeared within the wait.
        assertTrue(menu.findItem(ViewIds2.actionFilter).isVisible());
        menu.performIdentifierAction(ViewIds2.actionFilter, 0);
        // peek leaves the intent in the queue for startNext, and the request is kept so the result
        // can be delivered to it.
        Intent request = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(AttendeesFilterActivity.class.getName(), request.getComponent().getClassName());
        Activity filter = startNext(screen);
        ExpandableListView options = filter.findViewById(R.id.filterList);
        ((android.view.ViewGroup) options.getParent()).getChildAt(1).performClick(); // "Clear filters"
        for (int i = 0; i < options.getCount(); i++) {
            Object option = options.getItemAtPosition(i);
            // Only answer rows whose title equals the given answer are clicked, so question
            // headers are skipped.
            if (option instanceof AttendeeQuestionOptions && ((AttendeeQuestionOptions) option).getTitle().equals(answer)) {
                options.performItemClick(options.getAdapter().getView(i, null, options), i, options.getItemIdAtPosition(i));
            }
        }
        shadowOf(filter).getOptionsMenu().performIdentifierAction(ViewIds2.menuApplyFilter, 0);
        // Applying the filter has to finish the filter screen, otherwise there is no result to
        // pass back.
        assertTrue(filter.isFinishing());
        // Hands the filter's result code and intent to the list, as the system would when the
        // filter screen closes.
        shadowOf(screen).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        settle(300);
    }
}
