package com.jalnono.attendees;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalnono.attendees.fragments.FavoriteAttendeesFragment;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.main.R;
import com.jalnono.main.ViewIds2;

import org.junit.Test;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J23: the favourites page of the attendees screen (after the attendees and matchmaking pages). */
public class FavouriteAttendeesTest extends AttendeesTestBase {

    @Test
    public void followedAttendeesAreListedAndCanBeUnfollowed() throws IOException {
        // Ana follows Ben on the server
        JsonObject data = sampleData();
        JsonObject follow = new JsonObject();
        follow.addProperty("user_id", "1");
        follow.addProperty("type", "user");
        follow.addProperty("item_id", "2");
        JsonArray likes = new JsonArray();
        likes.add(follow);
        data.add("likes", likes);
        useData(data);
        signIn();

        Activity screen = openAttendees();
        FavoriteAttendeesFragment favourites = page(screen, 2);
        ListView list = favourites.getView().findViewById(R.id.itemList);
        assertEquals(List.of("Ben Smith"), names(list));

        list.getAdapter().getView(0, null, list).findViewById(ViewIds2.O0).performClick();
        settle(800);
        assertEquals(List.of(), names((ListView) favourites.getView().findViewById(R.id.itemList)));
        assertEquals(View.VISIBLE, favourites.getView().findViewById(R.id.toolbarCard).getVisibility());
    }

    /** J21's favourite card: the follow reaches the server, whose follows list brings Ben back. */
    @Test
    public void favouriteCardOnTheDetailFollowsTheAttendee() {
        signIn();
        Intent intent = new Intent(menu, AttendeesDetail.class);
        intent.putExtra("attendee", AttendeeDao.getInstance(menu).getAttendeeInfo("2"));
        intent.putExtra("eventID", eventId);
        Activity detail = start(AttendeesDetail.class, intent);
        settle(800);
        tapCard(detail.findViewById(R.id.activity_actions_detail), "favorites");
        settle(800);
        assertTrue(FavouritesManager.getInstance(menu).isFavouriteAttendees("2"));

        // forget it here: the favourites page fetches the follows from the server again
        FavouritesManager.getInstance(menu).removeAttendeeFromFavorites("2");
        FavoriteAttendeesFragment favourites = page(openAttendees(), 2);
        assertEquals(List.of("Ben Smith"), names((ListView) favourites.getView().findViewById(R.id.itemList)));
    }
}
