/*
 * Turns FCM messages into notifications and checks where tapping them leads. `push` builds a
 * message the way FCM delivers it, and `receive` passes it to a new instance of the app's
 * messaging service, then lets posted work run. `notifications` and `tapped` read back what was
 * posted and the intent a tap would fire. The tests cover a session push, a chat push (which
 * depends on login and on the screen in front), and organizer pushes, which also go into the chat
 * store as an unread message in room `00000000`.
 */
package com.jalnono.notifications;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.jalnono.chat.ChatTest;
import com.jalnono.chat.roomlist.MainListRoomActivity;
import com.jalnono.chat.roommain.MainMessagesChatActivity;
import com.jalnono.ecfirebase.FirebaseResourceIds;
import com.jalnono.ecfirebase.ViewIds;
import com.jalnono.eccore.database.ChatStore;
import com.jalnono.main.SplashActivity;
import com.jalnono.main.StartupTestBase;
import com.jalnono.main.menu.MenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J57: a push becomes a notification whose tap opens the screen its data names. */
public class PushNotificationTest extends StartupTestBase {

    /** As FCM hands a message over: the sender, an optional notification part, and the data. */
    static RemoteMessage push(String from, String body, String... data) {
        Bundle b = new Bundle();
        b.putString("from", from);
        // The notification keys are added only when a body is given; with a null body the message
        // carries data only.
        if (body != null) {
            b.putString("gcm.n.e", "1");
            b.putString("gcm.n.title", "Congress");
            b.putString("gcm.n.body", body);
        }
        // The varargs are read as key/value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException on the last `data[i + 1]`.
        for (int i = 0; i < data.length; i += 2) {
            b.putString(data[i], data[i + 1]);
        }
        return new RemoteMessage(b);
    }

    static void receive(RemoteMessage message) {
        // Each call builds and creates a fresh service, so no service state carries over between
        // messages.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message);
        settle(200);
    }

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static Intent tapped(Notification n) {
        // Robolectric keeps the intent a PendingIntent wraps; this returns what a tap on the
        // notification would start.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /** Ana, logged in, with the event's attendees known to the app (as the attendee list stores them). */
    private void anaLoggedIn() throws Exception {
        useData(anaReady(true));
        launchAndSettle();
        login("ana@example.org", "secret");
        loadAttendees();
    }

    @Test
    public void sessionPushOpensTheAppWithItsEvent() {
        launchAndSettle();
        // A session push for event 1, session 301, with its notification text.
        receive(push("/topics/event_1", "Room A starts at 10", "action", "session", "event_id", "1", "id", "301"));

        // The notification is looked up under tag "12" and id 12345. If nothing was posted there,
        // `n` is null and the next line throws.
        Notification n = shadowOf(notifications()).getNotification("12", 12345);
        // The notification body becomes the posted notification's title.
        assertEquals("Room A starts at 10", n.extras.getString(Notification.EXTRA_TITLE));
        Intent open = tapped(n);
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("EVENTID"));
        assertEquals("301", open.getStringExtra("ID"));
        // The default of 0 makes sure the value 2 really was set on the intent.
        assertEquals(2, open.getIntExtra("NOTIFICATION", 0));

        start(SplashActivity.class, open);
        // Starting the splash screen with the tap intent leads, within 5 s, to the menu.
        assertEquals(MenuActivity.class.getName(), screen(nextScreen(5000)));
    }

    @Test
    public void chatPushIsShownToAttendeesWithChatOnlyAndNotOverTheChat() throws Exception {
        // The same message is received three times, and only the login state and the top screen
        // change between receipts.
        RemoteMessage chat = push("/topics/user_1", "Ben: hello", "action", "chat", "event_id", "1", "id", "2");
        launchAndSettle();
        receive(chat);
        // Before any login, receiving the push posts nothing.
        assertTrue("no user, no chat notification", shadowOf(notifications()).getAllNotifications().isEmpty());

        login("ana@example.org", "secret");
        loadAttendees();
        topActivity(MainMessagesChatActivity.class);
        receive(chat);
        // With the chat screen in front, nothing is posted either.
        assertTrue("the chat on screen shows it itself", shadowOf(notifications()).getAllNotifications().isEmpty());

        topActivity(MenuActivity.class);
        receive(chat);
        // With the menu in front, a notification is posted under id 0 with no tag, and tapping it
        // opens the room list.
        Notification n = shadowOf(notifications()).getNotification(0);
        assertEquals(MainListRoomActivity.class.getName(), tapped(n).getComponent().getClassName());
    }

    @Test
    public void organizerPushIsKeptAsUnreadChatAndOpensTheOrganizerRoom() throws Exception {
        anaLoggedIn();
        // This push has no `action` key, so it is handled as an organizer message.
        receive(push("/topics/event_1", "Doors open at 9", "event_id", "1"));

        assertNotNull(ChatStore.getInstance(RuntimeEnvironment.getApplication()).getRoomById("00000000"));
        // The stored message counts as the one unread chat message.
        assertEquals(1, ChatStore.getInstance(RuntimeEnvironment.getApplication()).getCountChatNotRead());
        java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast sent is checked; earlier ones may have other actions.
        assertEquals("com.jalnono.newmessagenotread", sent.get(sent.size() - 1).getAction());

        Intent open = tapped(shadowOf(notifications()).getNotification("12", 12345));
        assertEquals("chat", open.getStringExtra("action"));
        assertEquals("organizer", open.getStringExtra("id"));
        start(SplashActivity.class, open);
        Intent room = nextScreen(3000);
        assertEquals(MainMessagesChatActivity.class.getName(), screen(room));
        assertEquals("1", room.getStringExtra("eventId"));
        // The chat opens for event 1, with `FROM` set to 12.
        assertEquals(12, room.getIntExtra("FROM", 0));

        // It opens as the chat list's organizer row does: read-only, with the organizer's messages.
        ChatTest.organizerWrites("Doors open at 9", System.currentTimeMillis(), "", "");
        Activity chat = start(MainMessagesChatActivity.class, room);
        settle(300);
        assertEquals("Doors open at 9", ChatTest.text(ChatTest.rows(chat).get(0), FirebaseResourceIds.messageText));
        // The message field is hidden, so the organizer room cannot be written to.
        assertFalse(chat.findViewById(ViewIds.messageEdit).isShown());
    }

    @Test
    public void dataOnlyOrganizerPushKeepsItsBodyAsTheChatMessageAndTheNotificationText() {
        launchAndSettle();
        // With a null body there is no notification part, and the title and body travel as data
        // keys.
        receive(push("/topics/event_1", null, "event_id", "1", "title", "Congress", "body", "Doors open at 9"));

        // The body from the data becomes the last message of room `00000000`.
        assertEquals("Doors open at 9", ChatStore.getInstance(RuntimeEnvironment.getApplication()).getRoomById("00000000").getLastMessage().getMessage());
        Notification n = shadowOf(notifications()).getNotification("12", 12345);
        assertEquals("Doors open at 9", n.extras.getString(Notification.EXTRA_TITLE));
    }
}
