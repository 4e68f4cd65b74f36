/*
 * Robolectric tests for the speaker detail screen, reached by opening the speakers tile from the
 * menu and tapping a row. The first test adds a file for speaker 201. It then checks the shown
 * texts, the favourite, share and survey actions, and that a session row opens the session detail
 * for that session. The second turns speaker surveys off in the event options and checks that a
 * tap on the rating bar stores a rating of 4 for speaker 202. Each test edits data before opening
 * any screen.
 */
package com.jalnono.speakers;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.jalnono.eccore.customviews.SimpleRatingBar;
import com.jalnono.eccore.model.Session;
import com.jalnono.main.ViewIds2;
import com.jalnono.schedule.ScheduleTestBase;
import com.jalnono.schedule.SessionDetailActivity;
import com.jalnono.survey.SurveyActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpeakerDetailTest extends ScheduleTestBase {
    @Test
    public void aTappedSpeakerShowsTheirSessionsFilesAndActions() {
        JsonObject file = new JsonObject();
        file.addProperty("id", "503");
        file.addProperty("event_id", "1");
        file.addProperty("title", "Marta's CV");
        file.addProperty("url", "https://files.example.org/cv.pdf");
        file.addProperty("mime_type", "application/pdf");
        file.addProperty("_owner_type", "speaker");
        file.addProperty("_owner_id", "201");
        // The owner type and id tie the file to speaker 201, so it is listed on Marta Ruiz's
        // detail under the title Marta's CV.
        data.getAsJsonArray("files").add(file);

        Activity speakers = tile(menu(true), "speakers");
        clickRow(speakers, "Marta Ruiz");
        Activity detail = next(speakers);
        List<String> texts = texts(detail);
        assertTrue(texts.toString(), texts.contains("Marta Ruiz") && texts.contains("Opening keynote")
                && texts.contains("Robotic surgery workshop") && texts.contains("Marta's CV"));
        // the bio
        assertTrue(shadowOf((WebView) detail.findViewById(ViewIds2.P2)).getLastLoadData().data.contains("Chief of surgery."));

        tapAction(detail, "Favourite");
        // Exactly one like record for item 201 is expected, so a single tap must store one like
        // and no more.
        assertEquals(1, stored("likes", "item_id", "201").size());
        tapAction(detail, "Share");
        // The shared link is built from the event id and the speaker id: event 1, speaker 201.
        assertEquals("https://congress.example.org/share/1/speaker/201", shared(detail));
        // with speaker surveys on, the survey card ("Sessions") opens the speaker's survey page
        tapAction(detail, "Sessions");
        Intent survey = nextIntent(detail);
        assertEquals(SurveyActivity.class.getName(), survey.getComponent().getClassName());
        // Only the end of the survey URL is checked, with event 1 and speaker 201 in its path.
        assertTrue(survey.getStringExtra("web").endsWith("/events/1/speakers/201/webview_speaker_survey"));

        clickRow(detail, "Opening keynote");
        Intent session = nextIntent(detail);
        assertEquals(SessionDetailActivity.class.getName(), session.getComponent().getClassName());
        // The session travels as a Serializable extra named client, and 101 is the id the opening
        // keynote row must carry.
        assertEquals("101", ((Session) session.getSerializableExtra("client")).getId());
    }

    @Test
    public void withSpeakerSurveysOffTheRatingBarSendsTheRating() {
        // Setting surveys.speakers to false in the first event's options hides the survey card, as
        // the assertion below checks, and leaves the rating bar to take the rating.
        data.getAsJsonArray("events").get(0).getAsJsonObject().getAsJsonObject("_options")
                .getAsJsonObject("surveys").addProperty("speakers", false);
        Activity speakers = tile(menu(true), "speakers");
        clickRow(speakers, "Tom Baker");
        Activity detail = next(speakers);
        assertFalse(texts(detail).contains("Sessions"));

        SimpleRatingBar stars = detail.findViewById(ViewIds2.i3);
        assertEquals(View.VISIBLE, stars.getVisibility());
        // Taking each star as wide as the bar is tall, a 40 px bar with no padding gives x = 152,
        // inside the fourth star's span of 120 to 160.
        float x = stars.getPaddingLeft() + 3.8f * stars.getHeight(); // on the fourth star
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make one tap; y = 5 keeps it near the top
        // of the bar.
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
        // The wait lets the rating request finish before the stored records are read.
        settle(500);
        List<JsonObject> rates = stored("rates", "item_id", "202");
        assertEquals(1, rates.size());
        // The rating is stored as the string 4.0, not as the integer 4.
        assertEquals("4.0", rates.get(0).get("rate").getAsString());
    }
}
