/*
 * Checks the session detail screen opened from an agenda row. `session` reaches the agenda from
 * the menu, signed in or not, clicks the row with the title and builds the screen that click
 * started. Signed in, the detail offers actions: a favourite saved on pause, speaker rows that
 * open the speaker screen, and a survey for an online session. Without a user, only the speakers
 * are shown.
 */
package com.jalnono.schedule;

import android.app.Activity;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jalnono.speakers.SpeakerDetailActivity;
import com.jalnono.survey.SurveyActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SessionDetailTest extends ScheduleTestBase {
    /** Opens the session from the agenda, as a tap on its row does. */
    static Activity session(boolean signedIn, String title) {
        Activity agenda = tile(menu(signedIn), "agenda");
        clickRow(agenda, title);
        // Returns the detail screen after it has had 600 ms to load.
        return next(agenda);
    }

    @Test
    public void aTappedSessionShowsItsSpeakersAndTheFavouriteIsSaved() {
        Activity detail = session(true, "Robotic surgery workshop");
        List<String> texts = texts(detail);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Robotic surgery workshop", "Room B",
                "Marta Ruiz", "Tom Baker", "Favourite", "Notes", "Register")));

        tapAction(detail, "Favourite");
        // favourites are sent when the screen leaves the foreground
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
        settle(500);
        // `get(0)` throws if no like for session 102 reached the backend, and the stored like has
        // the type `session`.
        assertEquals("session", stored("likes", "item_id", "102").get(0).get("type").getAsString());

        clickRow(detail, "Tom Baker");
        // Only the started intent is checked; the speaker screen is not built.
        Intent speaker = nextIntent(detail);
        assertEquals(SpeakerDetailActivity.class.getName(), speaker.getComponent().getClassName());
    }

    @Test
    public void withoutAUserOnlyTheSpeakersActionIsOffered() {
        List<String> texts = texts(session(false, "Robotic surgery workshop"));
        assertTrue(texts.toString(), texts.contains("Marta Ruiz"));
        // None of the three action labels is shown without a user.
        assertFalse(texts.toString(), texts.contains("Favourite") || texts.contains("Notes") || texts.contains("Register"));
    }

    @Test
    public void anOnlineSessionOffersItsSurvey() {
        Activity detail = session(true, "Lab results panel");
        tapAction(detail, "Surveys");
        Intent survey = nextIntent(detail);
        assertEquals(SurveyActivity.class.getName(), survey.getComponent().getClassName());
        // Only the path suffix is checked, for session 103 of event 1, so the URL's host does not
        // matter.
        assertTrue(survey.getStringExtra("web").endsWith("/events/1/sessions/103/webview_session_survey"));
    }
}
