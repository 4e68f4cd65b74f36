/*
 * Checks the My schedule screen for a signed-in attendee. Before each test, the backend data gets
 * one like, from user 1 for session 101. The test then checks the per-day lists, the meeting and
 * session screens a row opens, and that the heart on a row deletes the like. The test steps must
 * run in the order shown, because `nextIntent` and `next` each take the most recently started
 * screen.
 */
package com.jalnono.myschedule;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalnono.eccore.ViewIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.menu.MenuActivity;
import com.jalnono.schedule.ScheduleTestBase;
import com.jalnono.schedule.SessionDetailActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyScheduleTest extends ScheduleTestBase {
    @Before
    public void anaLikesTheKeynote() {
        JsonObject like = new JsonObject();
        like.addProperty("user_id", "1");
        like.addProperty("type", "session");
        like.addProperty("item_id", "101");
        // Replaces any `likes` collection the sample data had, so this like is the only one the
        // backend holds.
        data.add("likes", new JsonArray());
        data.getAsJsonArray("likes").add(like);
    }

    /**
     * Ana signs in and looks at the agenda (the days are then known), goes back to the menu, which
     * fetches her favourites and confirmed meetings, and taps My schedule.
     */
    private Activity mySchedule() {
        // The agenda screen this returns is not used again; only visiting it matters.
        tile(menu(true), "agenda");
        Activity menu = start(MenuActivity.class, new Intent());
        // Rebuilding the menu gives it a fresh start, and the wait lets it finish its fetches
        // before the tile is tapped.
        settle(1000);
        return tile(menu, "my_schedule");
    }

    private static List<ListView> days(Activity schedule) {
        // `views` skips views that are not visible, so only the day pages currently laid out are
        // returned.
        return views(schedule.findViewById(ViewIds2.viewPager), ListView.class);
    }

    @Test
    public void myScheduleShowsFavouritesAndMeetingsByDayWithTheirDetailsAndTheHeartRemovesAFavourite() {
        Activity schedule = mySchedule();
        List<List<String>> days = new ArrayList<>();
        // Each visible day list becomes one entry, holding its row texts in on-screen order.
        for (ListView day : days(schedule)) days.add(texts(day));
        // There are two days: the liked keynote on the first and the 12:00 meeting on the second.
        // Session rows list time, title, room, speaker count and stream, in that order.
        assertEquals(Arrays.asList(Arrays.asList("09:00 - 10:00", "Opening keynote", "Auditorium", "1 speaker", "Clinical"),
                Arrays.asList("12:00 - 12:30", "Meeting - Ben Smith")), days);

        clickRow(schedule, "Meeting - Ben Smith");
        // The meeting screen is built from the intent the row click started, so its own texts can
        // be read.
        Activity meeting = next(schedule);
        assertEquals(MeetingDetailActivity.class, meeting.getClass());
        List<String> texts = texts(meeting);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Meeting - Ben Smith", "T3", "Ben Smith", "Nurse", "North Clinic")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("12:00 - 12:30")));

        clickRow(schedule, "Opening keynote");
        // Only the intent is checked here; the session screen itself is never built.
        Intent detail = nextIntent(schedule);
        assertEquals(SessionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extra is `false` unless the schedule set it, because the default passed here is
        // `false`.
        assertTrue(detail.getBooleanExtra("fromfavs", false));

        ListView day = days(schedule).get(0);
        // Child 0 is the keynote row, the only row on the first day.
        day.getChildAt(0).findViewById(ViewIds.sessionFavorite).performClick();
        settle(500);
        // The backend data no longer holds any row with `item_id` 101, so the tap deleted the like
        // on the server.
        assertEquals(0, stored("likes", "item_id", "101").size());
        // The day list now has no rows at all.
        assertTrue(texts(day).isEmpty());
    }
}
