/*
 * Robolectric tests of the Twitter screen that the menu's "twitter_feeds" tile opens. The first
 * test checks that the screen gets the hashtag in its "object" extra, fills a
 * TweetTimelineRecyclerViewAdapter with the matching tweets in the expected order, and shows no
 * dialog. The second test sets that menu item's object to a bare "#". It then checks that a dialog
 * reports the missing tag and that its positive button starts MenuActivity.
 */
package com.jalnono.twitter;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalnono.main.StringIds;
import com.jalnono.feed.ScreenTestBase;
import com.jalnono.main.R;
import com.jalnono.main.menu.MenuActivity;
import com.twitter.sdk.android.tweetui.TweetTimelineRecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TwitterTest extends ScreenTestBase {

    /**
     * Starts the app with quickStart, taps the tile on the menu and returns the activity that tap
     * starts. The inherited menu field keeps the menu screen for later checks.
     */
    private Activity openTwitter() {
        menu = quickStart();
        clickTile(menu, "twitter_feeds");
        return startNext(menu);
    }

    @Test
    public void hashtagTileShowsTheTweetsWithTheHashtagNewestFirst() {
        Activity twitter = openTwitter();
        assertEquals("#samplecongress", twitter.getIntent().getStringExtra("object"));
        RecyclerView timeline = twitter.findViewById(R.id.twitterRecycler);
        assertTrue(timeline.getAdapter() instanceof TweetTimelineRecyclerViewAdapter);
        // The timeline fills asynchronously, so the test settles in 50 ms steps until a row
        // appears or 100 steps have passed. If the timeline is still empty, the assertion below
        // fails.
        for (int waited = 0; timeline.getChildCount() == 0 && waited < 5000; waited += 50) {
            settle(50);
        }
        // the data's tweet with another hashtag is not among them
        assertEquals(List.of("Congress News @congress_news\nPosters are up in Room B #samplecongress",
                "Ana Lopez @analopez\nGreat keynote this morning! #SampleCongress",
                "Congress News @congress_news\nDoors open at Congress Hall #samplecongress"), texts(timeline));
        assertNull(dialogMessage());
    }

    @Test
    public void bareHashSignAsksForTheTagAndGoesBackToTheMenu() throws Exception {
        JsonObject data = sampleData();
        // Item 21 of the first menu's items gets the object "#", a hash sign with no tag text. The
        // data must be replaced before openTwitter starts the app.
        data.getAsJsonArray("menus").get(0).getAsJsonObject().getAsJsonArray("items").get(21).getAsJsonObject().addProperty("object", "#");
        useData(data);
        Activity twitter = openTwitter();
        assertEquals(twitter.getString(StringIds.twitterTagMissing), dialogMessage());

        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the button's click be processed before the test reads the next started activity.
        idle();
        assertEquals(MenuActivity.class.getName(), shadowOf(twitter.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
