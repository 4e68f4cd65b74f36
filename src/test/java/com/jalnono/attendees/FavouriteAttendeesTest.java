package com.jalnono.attendees;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jalnono.attendees.fragments.FavoriteAttendeesFragment;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.main.R;
import com.jalnono.main.ViewIds2;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J23: the favourites page of the attendees screen (after the attendees and matchmaking pages). */
public class FavouriteAttendeesTest extends AttendeesTestBase {

    @Test
    public void followedAttendeesComeFromTheServerAndCanBeUnfollowed() {
        signIn();
        // Ana follows Ben with the favourite card of his detail (J21)
        Intent intent = new Intent(menu, AttendeesDetail.class);
        intent.putExtra("attendee", AttendeeDao.getInstance(menu).getAttendeeInfo("2"));
        intent.putExtra("eventID", eventId);
        Activity detail = start(AttendeesDetail.class, intent);
        settle(800);
        tapCard(detail.findViewById(R.id.activity_actions_detail), "favorites");
        settle(800);
        assertTrue(FavouritesManager.getInstance(menu).isFavouriteAttendees("2"));

        // forgotten here, the follow comes back from the server's list when the page opens
        FavouritesManager.getInstance(menu).removeAttendeeFromFavorites("2");
        FavoriteAttendeesFragment favourites = page(openAttendees(), 2);
        ListView list = favourites.getView().findViewById(R.id.itemList);
        assertEquals(List.of("Ben Smith"), names(list));

        list.getAdapter().getView(0, null, list).findViewById(ViewIds2.O0).performClick();
        settle(800);
        assertEquals(List.of(), names((ListView) favourites.getView().findViewById(R.id.itemList)));
        assertEquals(View.VISIBLE, favourites.getView().findViewById(R.id.toolbarCard).getVisibility());
    }
}
