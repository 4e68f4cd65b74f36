/*
 * Exercises the chat screens end to end against the Firebase Realtime Database and the sample
 * backend. Helpers sign a user in, write messages as the other user or as the organizer straight
 * into the database nodes the app reads, and collect a RecyclerView's rows after forcing a layout.
 * Each test walks from the menu or the router to the room list and a room. It then asserts both
 * what is drawn and what ends up under sample-client/chat_v2 and usersOnline. The @Before hook
 * gives the second user a password so that one test can log in as each user in turn.
 */
package com.jalnono.chat;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.jalnono.chat.roomlist.MainListRoomActivity;
import com.jalnono.chat.roommain.MainMessagesChatActivity;
import com.jalnono.eccore.DTO.ChatMessageDTO;
import com.jalnono.eccore.DTO.ChatUserDTO;
import com.jalnono.eccore.activities.ChatMessagesRepository;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.manager.FirebaseManager;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.ecfirebase.FirebaseResourceIds;
import com.jalnono.ecfirebase.ViewIds;
import com.jalnono.main.menu.MenuActivity;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.main.platform.LoadContentActivity;
import com.jalnono.attendees.MainAttendeeTabActivity;
import com.jalnono.eccore.requests.AttendeeRequestHandler;
import com.jalnono.testing.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chats on the Realtime Database stand-in between Ana (uid-ana) and Ben (uid-2), in event 1. */
public class ChatTest extends AppTestBase {
    /**
     * The ChatUserDTOs in benWrites pair user id 1 with ANA and user id 2 with BEN. Conversation
     * nodes are read by these uids.
     */
    static final String ANA = "uid-ana", BEN = "uid-2";
    /**
     * Set by signIn and used as the starting activity for router calls and next(). The last test
     * reuses it after switching users.
     */
    Activity menu;

    /** Ben can log in too (the sample data gives only Ana a password). */
    @Before
    public void benHasAPassword() throws IOException {
        JsonObject data = sampleData();
        // The second users entry gets the same password that signIn and the later login pass.
        // useData then makes the backend serve this changed copy.
        data.getAsJsonArray("users").get(1).getAsJsonObject().addProperty("_password", "secret");
        useData(data);
    }

    /** The app starts, the user logs in (the login screen also signs in to Firebase) and the menu is built. */
    private void signIn(String mail) {
        // startApp returns the first activity. After login and the Firebase sign-in, the menu is
        // started afresh with that activity's intent so it is built for the logged-in user.
        menu = startApp();
        login(mail, "secret");
        // The Firebase sign-in is also called directly with a null callback, so a current Firebase
        // uid exists before any chat screen opens.
        FirebaseManager.getInstance().SignToFirebase(menu, null);
        menu = start(MenuActivity.class, menu.getIntent());
        // Gives the menu's posted work time to run before a test clicks its tiles.
        settle(300);
    }

    static DatabaseReference chat() {
        // Root of the chat nodes under the client key. Tests read conversations, pendingToRead and
        // pendingToNotify below it.
        return FirebaseDatabase.getInstance().getReference().child("sample-client").child("chat_v2");
    }

    /** Ben's app sends a message to Ana. */
    static void benWrites(String text) {
        ChatMessageDTO m = new ChatMessageDTO();
        m.setMessage(text);
        m.setSender(new ChatUserDTO("Ben", "2", "Smith", "", BEN, "", "Nurse", "North Clinic"));
        m.setReceiver(new ChatUserDTO("Ana", "1", "Lopez", "", ANA, "", "Surgeon", "City Hospital"));
        // Goes through the app's own repository, so the write lands in the same nodes a real send
        // from the second user would. Both callbacks are empty, so a failed save shows up only in
        // later assertions.
        new ChatMessagesRepository(RuntimeEnvironment.getApplication()).saveMessageRemotely(m, BEN, ANA, new ResponseCallback() {
            @Override
            public void onResponse(Object response, int code) {
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    public static void organizerWrites(String text, long time, String topic, String topicId) {
        Map<String, Object> message = new java.util.HashMap<>();
        message.put("message", text);
        message.put("timeStamp", time);
        message.put("topic", topic);
        message.put("topic_id", topicId);
        // push() gives each broadcast its own key under event 1's organizer node. The chats test
        // passes empty topic fields for one message and category/2 for another, which the list
        // must leave out.
        FirebaseDatabase.getInstance().getReference().child("sample-client/messages/1/organizer").push().setValue(message);
    }

    /** The rows of a list, laid out on a phone-sized screen. */
    public static List<View> rows(Activity a) {
        RecyclerView list = a.findViewById(ViewIds.list);
        // Measuring at exactly 1080x1920 and laying out makes the RecyclerView bind its children.
        // Only rows that fit in that height are returned, so long lists come back cut short.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static List<String> texts(View view, List<String> texts) {
        // Walks depth first: a view's own trimmed text comes before its children's, so the list
        // follows the order of the view tree.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), texts);
        return texts;
    }

    public static String text(View row, int id) {
        // Throws if the id is missing from the row or is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static boolean shown(View row, int id) {
        // Only VISIBLE counts, so both INVISIBLE and GONE give false.
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static Activity next(Activity from) {
        // Robolectric's shadow hands over the next queued intent and removes it from the queue.
        // Each call therefore consumes one started screen, and it fails when nothing was queued.
        Intent next = shadowOf(from.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        Activity a = start(activityClass(next), next);
        settle(300);
        return a;
    }

    /** J46: the chats tile lists the organizer's room first, then the conversations with unread badges and online dots. */
    @Test
    public void chatsTileListsTheOrganizerRoomAndConversations() {
        signIn("ana@example.org");
        // The untargeted broadcast is a minute older than the category one. That makes it the
        // latest message the list may show for the organizer room.
        long now = System.currentTimeMillis();
        organizerWrites("Welcome to the congress", now - 60000, "", "");
        organizerWrites("Category 2 only", now, "category", "2");
        benWrites("Hi Ana");
        // A presence time of now under usersOnline/2 makes the second user count as online.
        FirebaseDatabase.getInstance().getReference().child("sample-client/usersOnline/2").setValue(now);

        menu.getWindow().getDecorView().findViewWithTag("chats").performClick();
        Activity list = next(menu);
        assertTrue(list instanceof MainListRoomActivity);
        List<View> rows = rows(list);
        // Two rows: the organizer room first and the one conversation. The category broadcast adds
        // no row.
        assertEquals(2, rows.size());
        View organizer = rows.get(0), ben = rows.get(1);
        assertEquals("Sample Congress 2025", text(organizer, FirebaseResourceIds.nameText).trim());
        // A message for another attendee category is left out.
        assertEquals("Welcome to the congress", text(organizer, FirebaseResourceIds.lastMessageText));
        assertTrue(shown(organizer, FirebaseResourceIds.unreadBadge));
        assertEquals("Ben Smith", text(ben, FirebaseResourceIds.nameText));
        assertEquals("Hi Ana", text(ben, FirebaseResourceIds.lastMessageText));
        assertTrue(shown(ben, FirebaseResourceIds.unreadBadge));
        assertTrue(shown(ben, FirebaseResourceIds.onlineIndicator));
        // VISIBLE alone is not enough for the online dot; the ImageView must also hold a drawable.
        assertNotNull("the online dot draws", ((ImageView) ben.findViewById(FirebaseResourceIds.onlineIndicator)).getDrawable());
        assertFalse(shown(organizer, FirebaseResourceIds.onlineIndicator));

        // The "all chats" item opens the attendee picker.
        RoboMenu options = new RoboMenu(list);
        // The options menu is built on a RoboMenu by calling onCreateOptionsMenu directly, so the
        // item can be found by id and clicked.
        list.onCreateOptionsMenu(options);
        RoboMenuItem allChats = (RoboMenuItem) options.findItem(FirebaseResourceIds.allChatsMenuItem);
        assertTrue(allChats.isVisible());
        allChats.click();
        // The picker intent is only inspected, not started. Taking it off the queue here means
        // next(list) later gets the room.
        Intent picker = shadowOf(list.getApplication()).getNextStartedActivity();
        assertEquals(LoadContentActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(19, picker.getIntExtra("fragmenttype", 0));

        // The organizer's room is read-only and marks the broadcasts seen.
        organizer.performClick();
        Activity room = next(list);
        // The room holds one row, the untargeted broadcast. Its edit field is hidden, and
        // chatOrganizerAlert, read with a default of true, must now be false, which shows that
        // opening the room wrote it.
        assertEquals("Welcome to the congress", text(rows(room).get(0), FirebaseResourceIds.messageText));
        assertEquals(1, rows(room).size());
        assertFalse(room.findViewById(ViewIds.messageEdit).isShown());
        assertFalse(PreferencesUtils.getBoolean("chatOrganizerAlert", true, room));
    }

    /** J47: Ana reads Ben's message, which clears her unread marks, and answers; Ben sees the answer in his list and room. */
    @Test
    public void roomShowsTheConversationAndSendsTheAnswerToTheOtherUser() {
        signIn("ana@example.org");
        benWrites("Hi Ana");
        StartupRouter.getInstance().openListChatActivity(menu);
        Activity list = next(menu);
        // Row 0 is the organizer room, so the conversation is at index 1.
        rows(list).get(1).performClick();
        Activity room = next(list);
        assertTrue(room instanceof MainMessagesChatActivity);
        assertEquals("Hi Ana", text(rows(room).get(0), FirebaseResourceIds.messageText));
        // read returns null for an absent node. Opening the room must therefore remove the
        // reader's unread map and drop the reader from both pending receiver lists.
        assertNull(read(chat().child("conversations").child(ANA).child(BEN).child("unreadMessages")));
        assertNull(read(chat().child("pendingToRead/receivers").child(ANA)));
        assertNull(read(chat().child("pendingToNotify/receivers").child(ANA)));

        // An empty message is not sent.
        room.findViewById(ViewIds.image).performClick();
        idle();
        assertEquals(1, rows(room).size());

        EditText field = room.findViewById(ViewIds.messageEdit);
        // The emoji is a surrogate pair, which checks that the text survives the trip through the
        // database and back into the list intact.
        field.setText("Hello Ben \uD83D\uDE00");
        room.findViewById(ViewIds.image).performClick();
        idle();
        // After a send the field is cleared, the room shows both messages, and the other user's
        // conversation node holds exactly one unread entry.
        assertEquals("", field.getText().toString());
        assertEquals(2, rows(room).size());
        Map<?, ?> unread = (Map<?, ?>) read(chat().child("conversations").child(BEN).child(ANA).child("unreadMessages"));
        assertEquals(1, unread.size());

        // Back goes to the conversation list, where Ben's conversation is no longer marked unread.
        room.onBackPressed();
        // onBackPressed must start the list activity, or next(room) would fail for lack of a
        // queued intent.
        list = next(room);
        assertTrue(list instanceof MainListRoomActivity);
        assertEquals("Hello Ben \uD83D\uDE00", text(rows(list).get(1), FirebaseResourceIds.lastMessageText));
        assertFalse(shown(rows(list).get(1), FirebaseResourceIds.unreadBadge));

        // Ben, on his device, finds Ana's answer with an unread badge, and in the room.
        login("ben@example.org", "secret");
        FirebaseManager.getInstance().SignToFirebase(menu, null);
        settle(200);
        assertEquals(BEN, FirebaseManager.getInstance().getCurrentUserUid());
        StartupRouter.getInstance().openListChatActivity(menu);
        list = next(menu);
        View ana = rows(list).get(1);
        assertEquals("Ana Lopez", text(ana, FirebaseResourceIds.nameText));
        assertEquals("Hello Ben \uD83D\uDE00", text(ana, FirebaseResourceIds.lastMessageText));
        assertTrue(shown(ana, FirebaseResourceIds.unreadBadge));
        ana.performClick();
        room = next(list);
        assertEquals(2, rows(room).size());
        assertEquals("Hello Ben \uD83D\uDE00", text(rows(room).get(1), FirebaseResourceIds.messageText));
    }

    /** J59: the user's presence is removed when the app goes to the background and saved when it comes back; a day-old one does not count. */
    @Test
    public void presenceFollowsTheAppInAndOutOfTheForeground() {
        signIn("ana@example.org");
        DatabaseReference online = FirebaseDatabase.getInstance().getReference().child("sample-client/usersOnline");
        // 2 * 24 * 3600 * 1000 ms is two days, which is older than the one-day limit the test
        // title sets for presence.
        online.child("2").setValue(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        benWrites("Hi Ana");

        // The memory-trim level sent when the app's UI is hidden must make the app remove its own
        // usersOnline/1 node.
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        idle();
        assertNull(read(online.child("1")));

        StartupRouter.getInstance().openListChatActivity(menu);
        Activity list = next(menu);
        // Opening the list counts as coming back to the foreground, so a fresh presence time
        // within the last minute must be written.
        long seen = (Long) read(online.child("1"));
        assertTrue(System.currentTimeMillis() - seen < 60000);
        assertFalse(shown(rows(list).get(1), FirebaseResourceIds.onlineIndicator));
    }

    /** J47 from an attendee's detail: the room finds the other user's chat id on the backend, and back returns to the attendees. */
    @Test
    public void roomOpenedFromAnAttendeeFetchesTheChatIdAndSends() {
        signIn("ana@example.org");
        // Loads event 1's attendees without the cache so the room opened next can show the other
        // user's name.
        AttendeeRequestHandler.handleRequestAttendeeListWithNoCache(menu, "1", null);
        settle(500);
        StartupRouter.getInstance().openChatActivity(menu, "1-2", "2", "1", 11);
        Activity room = next(menu);
        assertTrue(texts(room.getWindow().getDecorView(), new ArrayList<>()).contains("Ben Smith"));
        ((EditText) room.findViewById(ViewIds.messageEdit)).setText("Hi Ben");
        room.findViewById(ViewIds.image).performClick();
        settle(300);
        // The sent message becomes row 0. The recipient's conversation node, keyed by BEN then
        // ANA, stores it as lastMessage, which shows the other user's uid was resolved.
        assertEquals("Hi Ben", text(rows(room).get(0), FirebaseResourceIds.messageText));
        Map<?, ?> last = (Map<?, ?>) read(chat().child("conversations").child(BEN).child(ANA).child("lastMessage"));
        assertEquals("Hi Ben", last.get("message"));

        room.onBackPressed();
        // Back from a room opened this way must start the attendee tab activity.
        assertEquals(MainAttendeeTabActivity.class.getName(), shadowOf(room.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
