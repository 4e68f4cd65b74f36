/*
 * Checks how FavouritesManager syncs with the backend. The test seeds likes in the sample JSON,
 * records local pending changes, calls sincro, and then reads the likes array back to see what was
 * posted. Reopening the menu then shows that the backend's favourites are fetched and the pending
 * queue is emptied.
 */
package com.jalnono.eccore.manager;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalnono.main.menu.MenuActivity;
import com.jalnono.testing.AppTestBase;

import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FavouritesManagerTest extends AppTestBase {
    /**
     * liked() reads this object after requests, so the assertions depend on the backend writing
     * its changes into the object passed to useData.
     */
    JsonObject data;

    @Before
    public void data() throws IOException {
        data = sampleData();
        useData(data);
    }

    /** The ids of Ana's likes of this type that the backend holds. */
    List<String> liked(String type) {
        List<String> ids = new ArrayList<>();
        // A missing likes array counts as empty. Only entries for user 1 with the given type are
        // kept, in array order.
        for (JsonElement like : data.has("likes") ? data.getAsJsonArray("likes") : new JsonArray()) {
            JsonObject l = like.getAsJsonObject();
            if ("1".equals(l.get("user_id").getAsString()) && type.equals(l.get("type").getAsString())) {
                ids.add(l.get("item_id").getAsString());
            }
        }
        return ids;
    }

    void serverLike(String type, String id) {
        JsonObject like = new JsonObject();
        like.addProperty("user_id", "1");
        like.addProperty("type", type);
        like.addProperty("item_id", id);
        // The likes array is created on the first call, since the sample data may have none.
        if (!data.has("likes")) data.add("likes", new JsonArray());
        data.getAsJsonArray("likes").add(like);
    }

    /** J41: changes kept on the device while offline are sent in bulk, and the menu fetches the backend's favourites. */
    @Test
    public void pendingChangesAreSentAndTheBackendsFavouritesFetched() {
        serverLike("session", "102");
        serverLike("sponsor", "302");
        Activity menu = startApp();
        login("ana@example.org", "secret");
        FavouritesManager favourites = FavouritesManager.getInstance(menu);
        // What manageFavourites leaves on the device when its requests could not be sent.
        favourites.addSessionToFavorites("101", "1");
        favourites.removeSponsorFromFavorites("302", "2");
        favourites.addAttendeeToFavorites("2", "1");
        favourites.addPonentToFavorites("201", "1");

        favourites.sincro(menu);
        settle(800);
        // The order shows that the server's 102 was kept and the synced 101 appended after it. The
        // sponsor removal deleted 302 on the backend.
        assertEquals(List.of("102", "101"), liked("session"));
        assertTrue(liked("sponsor").isEmpty());
        assertEquals(List.of("2"), liked("user"));
        assertEquals(List.of("201"), liked("speaker"));

        // The menu fetches the backend's favourites when it shows.
        menu = start(MenuActivity.class, menu.getIntent());
        settle(800);
        favourites = FavouritesManager.getInstance(menu);
        assertTrue(favourites.isFavouriteSession("101"));
        assertTrue(favourites.isFavouriteSession("102"));
        assertFalse(favourites.isFavouriteSponsor("302"));
        // Once the fetch completes, no session change is left pending for the next sincro.
        assertTrue(favourites.getFavouriteSessionPostAsArrayToSincro().isEmpty());
    }
}
