/*
 * Each test seeds or edits the sample data, signs in through the base class, and opens
 * AttendeesDetail with openDetail. openDetail builds the same intent the list builds, from the
 * record stored for a user id plus the event id and a page index of 0. The tests check the visible
 * texts, the exact order of the action cards, and what each card starts.
 */
package com.jalnono.attendees;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalnono.chat.roommain.MainMessagesChatActivity;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.main.R;

import org.junit.Test;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J21: an attendee's detail, opened with the intent the attendee list builds, and its action cards. */
public class AttendeesDetailTest extends AttendeesTestBase {

    /** Ben has a bio, a LinkedIn page and a website; Ana signs in. */
    private void signInWithBensLinks() throws IOException {
        JsonObject data = sampleData();
        // The second sample attendee is Ben, who is opened as user "2".
        JsonObject ben = data.getAsJsonArray("attendees").get(1).getAsJsonObject();
        ben.addProperty("long_bio", "Ward nurse.");
        ben.addProperty("linkedin_url", "https://linkedin.example.org/ben");
        ben.addProperty("site_url", "https://ben.example.org");
        // The data is changed before signIn, so the stored records already carry the bio and
        // links.
        useData(data);
        signIn();
    }

    private Activity openDetail(String userId) {
        Intent intent = new Intent(menu, AttendeesDetail.class);
        // Reads from AttendeeDao, so signIn has to have stored the records already. "1" is Ana's
        // record and "2" is Ben's.
        intent.putExtra("attendee", AttendeeDao.getInstance(menu).getAttendeeInfo(userId));
        intent.putExtra("eventID", eventId);
        intent.putExtra("pagination", 0);
        Activity detail = start(AttendeesDetail.class, intent);
        // Gives the detail time to load its answers and build its cards.
        settle(1000);
        return detail;
    }

    private static RecyclerView actions(Activity detail) {
        return detail.findViewById(R.id.activity_actions_detail);
    }

    @Test
    public void detailShowsProfilePublicAnswersAndOneCardPerAction() throws IOException {
        signInWithBensLinks();
        Activity detail = openDetail("2");
        List<String> texts = texts(detail.getWindow().getDecorView());
        // On failure, the message lists every text found, which helps show what went missing.
        assertTrue(texts.toString(), texts.containsAll(List.of("Ben Smith", "Nurse", "North Clinic", "Ward nurse.", "Main interest", "Surgery")));
        // the answers to questions that are not public stay hidden
        assertFalse(texts.contains("Dietary needs"));
        // The exact order is asserted, including website before linkedin.
        assertEquals(List.of("favorites", "global_notes", "chat_button", "website", "linkedin", "share"), cards(actions(detail)));
        // on her own detail Ana has no chat, and no link cards without links
        assertEquals(List.of("favorites", "global_notes", "share"), cards(actions(openDetail("1"))));
    }

    @Test
    public void aPublicAnswerToAStatusQuestionIsShown() throws IOException {
        JsonObject data = sampleData();
        // Renames the first question and sets its answer, so the test checks that a status
        // question still shows when it is public.
        data.getAsJsonArray("questions").get(0).getAsJsonObject().addProperty("question", "Marital status");
        data.getAsJsonArray("answers").get(0).getAsJsonObject().addProperty("response", "Single");
        useData(data);
        signIn();
        List<String> texts = texts(openDetail("2").getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Marital status", "Single")));
    }

    @Test
    public void chatCardOpensTheRoomWithTheAttendeeAndLinkCardsOpenTheirPages() throws IOException {
        signInWithBensLinks();
        Activity detail = openDetail("2");
        tapCard(actions(detail), "chat_button");
        // nextStarted takes each started intent off the queue, so each tap reads only its own
        // intent.
        Intent chat = nextStarted(detail);
        assertEquals(MainMessagesChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2", chat.getStringExtra("USERKEY"));
        // FROM is read as an int extra with a default of 0, so a missing extra would fail as 0.
        assertEquals(11, chat.getIntExtra("FROM", 0));

        tapCard(actions(detail), "linkedin");
        Intent page = nextStarted(detail);
        // Link cards start ACTION_VIEW with the stored URL as the data.
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://linkedin.example.org/ben", page.getDataString());
        tapCard(actions(detail), "website");
        assertEquals("https://ben.example.org", nextStarted(detail).getDataString());
        tapCard(actions(detail), "share");
        // The share link ends in 12, the attendee id the list test reports for Ben, not the user
        // id "2" used to look him up.
        assertEquals("https://congress.example.org/share/1/attendee/12", shared(detail));
    }

}
