/*
 * Tests of the feed wall list, with posts written through FeedTestBase before the wall opens. They
 * check that hidden posts are left out and the newest post comes first, that a row's footer
 * toggles likes, that new posts still arrive after a pause and resume, that a post's photo opens
 * FullImageActivity, and that the add item opens no composer once the stored user is deleted.
 */
package com.jalnono.feed;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnono.eccore.database.UserDao;
import com.jalnono.feed.activity.FullImageActivity;
import com.jalnono.main.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FeedWallTest extends FeedTestBase {
    @Test
    public void wallShowsVisiblePostsNewestFirstAndTogglesLikes() {
        signIn();
        // Three posts with timestamps 100, 200 and 300; the middle one is hidden and the latest is
        // already liked by user "2".
        post("first", 100, false, null);
        post("held back", 200, true, null);
        String latest = post("latest", 300, false, null, "2");
        ListView list = list(startWall());

        // The hidden post is left out, so 2 rows; sorted by timestamp descending, 300 comes before
        // 100.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("latest", text(row, R.id.countText));
        assertEquals("first", text(list.getAdapter().getView(1, null, list), R.id.countText));

        row.findViewById(R.id.footerLayout).performClick();
        settle(200);
        // Tapping the footer appends the signed-in user's id to likes, giving [2, 1], and the
        // subtitle's count becomes 2.
        assertEquals("[2, 1]", String.valueOf(read(posts().child(latest).child("likes"))));
        assertEquals("2", text(list.getAdapter().getView(0, null, list), R.id.subtitleText).split(" ")[0]);

        // The row is built again from the adapter, so the click acts on the post's current state;
        // the second tap removes the user's like, leaving [2].
        list.getAdapter().getView(0, null, list).findViewById(R.id.footerLayout).performClick();
        settle(200);
        assertEquals("[2]", String.valueOf(read(posts().child(latest).child("likes"))));
    }

    @Test
    public void wallKeepsShowingNewPostsAfterAPauseAndResume() {
        signIn();
        post("first", 100, false, null);
        Activity wall = startWall();
        // The post added after resume must still reach the list, growing it from 1 row to 2.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(wall);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(wall);
        post("second", 200, false, null);
        settle(200);
        assertEquals(2, list(wall).getAdapter().getCount());
    }

    @Test
    public void photoOpensFullScreen() {
        signIn();
        // The image url is kept as stored and is handed to the full screen view unchanged.
        post("with photo", 100, false, "file:///tmp/wall.png");
        ListView list = list(startWall());

        list.getAdapter().getView(0, null, list).findViewById(R.id.badgeImage).performClick();
        Activity full = startNext(menu);
        assertEquals(FullImageActivity.class, full.getClass());
        assertEquals("file:///tmp/wall.png", full.getIntent().getStringExtra("feedImage"));
        assertNotNull(full.findViewById(R.id.fullImageView));
    }

    @Test
    public void addButtonOpensNoComposerWithoutAUser() {
        signIn();
        Activity wall = startWall();
        RoboMenu options = new RoboMenu(wall);
        wall.onCreateOptionsMenu(options);
        // The user is deleted after the menu is built, so the click finds no user: nothing is
        // started and a dialog is shown instead.
        UserDao.getInstance(wall).deleteUser();
        ((RoboMenuItem) options.findItem(R.id.menuItemSecond)).click();
        assertNull(shadowOf(wall).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
