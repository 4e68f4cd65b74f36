/*
 * Checks the matchmaking page, which is index 1 of the attendees screen's pager. It covers which
 * attendees the recommendation list shows, that tapping a card starts the detail activity with
 * that attendee, and that a card's dismiss and favourite buttons update FavouritesManager. Two
 * tests edit the sample JSON and pass it to useData before signIn, so the backend serves the
 * changed attendee list.
 */
package com.jalnono.attendees;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.jalnono.attendees.fragments.AttendeesHighlightFragment;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.main.ViewIds;
import com.jalnono.main.ViewIds2;

import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J22: the matchmaking page of the attendees screen (the event has matchmaking on). */
public class MatchmakingTest extends AttendeesTestBase {

    @Test
    public void recommendationsShowOtherPublicAttendeesAndATapOpensTheDetail() {
        signIn();
        Activity screen = openAttendees();
        ViewPager pager = screen.findViewById(ViewIds2.attendeesViewPager);
        // The title confirms that position 1 is the matchmaking page before page(screen, 1) casts
        // it to AttendeesHighlightFragment.
        assertEquals("Matchmaking", pager.getAdapter().getPageTitle(1));
        AttendeesHighlightFragment matchmaking = page(screen, 1);
        RecyclerView cards = matchmaking.getView().findViewById(ViewIds2.highlightList);
        // Ana herself and Carla (private) are not recommended
        assertEquals(1, cards.getAdapter().getItemCount());
        assertTrue(texts(cards.getChildAt(0)).toString().startsWith("[Ben"));

        cards.getChildAt(0).performClick();
        // nextStarted returns the intent the card tap queued, so the test can inspect its
        // component and extras.
        Intent detail = nextStarted(screen);
        assertEquals(AttendeesDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("12", ((Attendee) detail.getSerializableExtra("attendee")).getId());
    }

    /**
     * A card slides out (the type-0x01 anim ids) and is kept: as a favourite, or dismissed without one.
     * A skipped card stays away in the later batches too, though only the next request names it.
     */
    @Test
    public void acceptingACardMakesAFavouriteAndASkippedOneStaysAway() throws IOException {
        JsonObject data = sampleData();
        // Making the third attendee entry public gives the list a second candidate, which can show
        // once the first card is dismissed.
        data.getAsJsonArray("attendees").get(2).getAsJsonObject().addProperty("public_account", "1");
        useData(data);
        signIn();
        RecyclerView cards = page(openAttendees(), 1).getView().findViewById(ViewIds2.highlightList);
        assertTrue(texts(cards.getChildAt(0)).toString().startsWith("[Ben"));
        cards.getChildAt(0).findViewById(ViewIds.attendeesHighlightedRowBtnDismiss).performClick();
        // The wait lets the slide-out and its request finish before favourites are read.
        settle(1000);
        assertFalse(FavouritesManager.getInstance(menu).isFavouriteAttendees("2"));

        // Each pass reopens the screen and so asks for a new batch. Both batches must hold only
        // the remaining card, which shows that the dismissed attendee is kept out beyond the
        // request that follows the dismissal.
        for (int batch = 0; batch < 2; batch++) {
            cards = page(openAttendees(), 1).getView().findViewById(ViewIds2.highlightList);
            assertEquals(1, cards.getAdapter().getItemCount());
            assertTrue(texts(cards.getChildAt(0)).toString().startsWith("[Carla"));
        }
        // Pressing the favourite button on the remaining card must store id 3 as a favourite
        // attendee.
        cards.getChildAt(0).findViewById(ViewIds.attendeesHighlightedRowBtnFav).performClick();
        settle(1000);
        assertTrue(FavouritesManager.getInstance(menu).isFavouriteAttendees("3"));
    }

    @Test
    public void anAttendeeWithoutALastNameStillGetsACard() throws IOException {
        JsonObject data = sampleData();
        // The second attendee entry loses its last_name key, and the list must still build and
        // show that attendee's card.
        data.getAsJsonArray("attendees").get(1).getAsJsonObject().remove("last_name");
        useData(data);
        signIn();
        RecyclerView cards = page(openAttendees(), 1).getView().findViewById(ViewIds2.highlightList);
        assertEquals(1, cards.getAdapter().getItemCount());
        assertTrue(texts(cards.getChildAt(0)).toString().startsWith("[Ben"));
    }
}
