/*
 * Checks the agenda screen opened from the menu tile. It covers the per-day tabs and lists, the
 * session a row opens, the stream filter, and a session sent without its `online_session` flag.
 * `days` collects the row texts of each visible day list in the view pager. The filter test goes
 * through the toolbar's filter item to ScheduleFilterActivity and expects a new agenda holding
 * only the chosen stream.
 */
package com.jalnono.schedule;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.eccore.model.Session;
import com.jalnono.main.ViewIds2;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AgendaTest extends ScheduleTestBase {
    /** The texts of each day page's session list. */
    private static List<List<String>> days(Activity agenda) {
        List<List<String>> days = new java.util.ArrayList<>();
        // Only visible lists are collected, so each entry is one day page's list in pager order.
        for (ListView l : views(agenda.findViewById(ViewIds2.view_pager), ListView.class)) days.add(texts(l));
        return days;
    }

    @Test
    public void theAgendaTileShowsOneTabPerDayAndATapOpensTheSession() {
        Activity agenda = tile(menu(false), "agenda");
        List<String> texts = texts(agenda);
        // The tab labels for both days appear among the screen's texts.
        assertTrue(texts.toString(), texts.contains("Jun 10") && texts.contains("Jun 11"));
        // each day's page lists that day's sessions only
        assertTrue(days(agenda).toString(), days(agenda).contains(java.util.Arrays.asList("Opening keynote", "09:00 - 10:00",
                "Auditorium", "Clinical", "1 speaker", "Robotic surgery workshop", "11:00 - 13:00", "Room B", "Clinical", "2 speakers")));
        // Each list is compared as a whole, so the second day must hold exactly this one Research
        // session. Agenda rows read title, time, room, stream and speaker count.
        assertTrue(days(agenda).toString(), days(agenda).contains(java.util.Arrays.asList("Lab results panel", "10:00 - 11:30",
                "Auditorium", "Research", "1 speaker")));

        clickRow(agenda, "Robotic surgery workshop");
        Intent detail = nextIntent(agenda);
        assertEquals(SessionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the tapped Session under the extra `client`, and its id
        // identifies the workshop as session 102.
        assertEquals("102", ((Session) detail.getSerializableExtra("client")).getId());
    }

    @Test
    public void theStreamFilterReopensTheAgendaWithTheChosenStreamOnly() {
        Activity agenda = tile(menu(false), "agenda");
        Toolbar bar = views(agenda.getWindow().getDecorView(), Toolbar.class).get(0);
        // The filter item must be visible before it is triggered, or the check would pass through
        // a hidden item.
        assertTrue(bar.getMenu().findItem(ViewIds2.menu_filter).isVisible());
        // This runs the item's action as a tap on it would.
        bar.getMenu().performIdentifierAction(ViewIds2.menu_filter, 0);
        Activity filter = next(agenda);
        assertEquals(ScheduleFilterActivity.class, filter.getClass());
        RecyclerView streams = views(filter.getWindow().getDecorView(), RecyclerView.class).get(0);
        // Every visible stream row whose texts include "Research" is clicked.
        for (int i = 0; i < streams.getChildCount(); i++)
            if (texts(streams.getChildAt(i)).contains("Research")) streams.getChildAt(i).performClick();
        for (android.widget.TextView b : views(filter.getWindow().getDecorView(), android.widget.TextView.class))
            if (b.getText().toString().equals(filter.getString(com.jalnono.main.R.string.ok))) b.performClick();
        // Confirming the filter starts a new agenda screen, which is built here.
        Activity filtered = next(filter);
        List<String> texts = texts(filtered);
        assertTrue(texts.toString(), texts.contains("Lab results panel"));
        // Neither Clinical session appears after filtering.
        assertFalse(texts.toString(), texts.contains("Opening keynote") || texts.contains("Robotic surgery workshop"));
    }

    @Test
    public void aSessionSentWithoutItsOnlineFlagStillShowsItsRowToASignedInAttendee() {
        // Removes the `online_session` field from the first session in the backend data before the
        // app loads it.
        data.getAsJsonArray("sessions").get(0).getAsJsonObject().remove("online_session");
        Activity agenda = tile(menu(true), "agenda");
        // The first day lists the same rows as when the flag is present.
        assertTrue(days(agenda).toString(), days(agenda).contains(java.util.Arrays.asList("Opening keynote", "09:00 - 10:00",
                "Auditorium", "Clinical", "1 speaker", "Robotic surgery workshop", "11:00 - 13:00", "Room B", "Clinical", "2 speakers")));
    }
}
