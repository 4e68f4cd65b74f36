/*
 * Robolectric tests for the speakers list opened from the menu's speakers tile. They check the
 * rows' texts, and that tapping a heart stores a like once the screen is paused. They also check
 * that a like already held for speaker 202 shows on the favourites page, and that the tab layout
 * is gone when the event lacks the favs privilege. The rest check that destroying the screen drops
 * one banner receiver, and that without a user the heart is hidden while search filters the list.
 */
package com.jalnono.speakers;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.widget.Toolbar;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalnono.main.ViewIds2;
import com.jalnono.schedule.ScheduleTestBase;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SpeakersTest extends ScheduleTestBase {
    @Test
    public void theSpeakersTileListsTheSpeakersTheHeartLikesOneAndTheFavouritesTabShowsTheLiked() {
        JsonObject like = new JsonObject();
        like.addProperty("user_id", "1");
        like.addProperty("type", "speaker");
        like.addProperty("item_id", "202");
        // A new likes array replaces any the data held, so speaker 202 is the only liked item at
        // the start.
        data.add("likes", new JsonArray());
        data.getAsJsonArray("likes").add(like);

        Activity speakers = tile(menu(true), "speakers");
        ListView list = (ListView) speakers.findViewById(ViewIds2.speakers_list);
        // Each row gives three texts in order, the name followed by two more, with Marta Ruiz
        // first.
        assertEquals(Arrays.asList("Marta Ruiz", "Chief", "City Hospital", "Tom Baker", "Director", "Lab One"), texts(list));

        // The first row is Marta Ruiz, so the like is expected under her id, 201.
        list.getChildAt(0).findViewById(ViewIds2.speakerFavourite).performClick();
        // the likes are sent when the screen leaves the foreground
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(speakers);
        settle(500);
        // get(0) fails if no like was stored, so the pause above is what lets this pass.
        assertEquals("speaker", stored("likes", "item_id", "201").get(0).get("type").getAsString());

        // Tom was liked before (on the server)
        ((ViewPager) speakers.findViewById(ViewIds2.viewpager)).setCurrentItem(1);
        settle(300);
        // speakersList, not speakers_list, is the list on the favourites page.
        List<String> favourites = texts(speakers.findViewById(ViewIds2.speakersList));
        assertTrue(favourites.toString(), favourites.contains("Tom Baker"));
    }

    @Test
    public void anEventWithoutTheFavouritesPrivilegeHasNoFavouritesTab() {
        data.getAsJsonArray("events").get(0).getAsJsonObject().getAsJsonObject("_options")
                .getAsJsonObject("privileges").addProperty("favs", false);
        Activity speakers = tile(menu(true), "speakers");
        // With favs false the whole tab layout is GONE, not only the favourites tab.
        assertEquals(View.GONE, speakers.findViewById(ViewIds2.tab_layout).getVisibility());
    }

    @Test
    public void closingTheScreenReleasesItsBannerReceiver() {
        Activity speakers = tile(menu(false), "speakers");
        // The count is taken before destroying because other banner receivers may already be
        // registered; the screen must drop exactly one.
        long receivers = bannerReceivers(speakers);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(speakers);
        assertEquals(receivers - 1, bannerReceivers(speakers));
    }

    @Test
    public void withoutAUserThereIsNoHeartNorFavouritesTabAndSearchFiltersTheList() {
        Activity speakers = tile(menu(false), "speakers");
        ListView list = (ListView) speakers.findViewById(ViewIds2.speakers_list);
        // Without a user the heart of the first row is GONE.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(ViewIds2.speakerFavourite).getVisibility());
        assertFalse(texts(speakers).contains("Favourites"));

        Toolbar bar = views(speakers.getWindow().getDecorView(), Toolbar.class).get(0);
        // The search item is expanded first, as a tap on its icon would do, before its query is
        // set.
        bar.getMenu().findItem(ViewIds2.search_item).expandActionView();
        ((SearchView) bar.getMenu().findItem(ViewIds2.search_item).getActionView()).setQuery("tom", false);
        settle(200);
        List<String> shown = texts(list);
        // The lowercase query tom keeps Tom Baker, so matching must ignore case, and it drops
        // Marta Ruiz.
        assertTrue(shown.toString(), shown.contains("Tom Baker"));
        assertFalse(shown.toString(), shown.contains("Marta Ruiz"));
    }
}
