/*
 * Drives the attendee picker that the router opens from the menu. The test starts the queued
 * picker activity and checks its list. Tapping the only row must start the chat room activity with
 * a room key and the tapped user's id.
 */
package com.jalnono.attendees;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.jalnono.chat.roommain.MainMessagesChatActivity;
import com.jalnono.eccore.manager.FirebaseManager;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** J24: the attendee picker the chat list's "all chats" item opens. */
public class ChatPickerTest extends AttendeesTestBase {

    @Test
    public void pickingAnAttendeeOpensTheRoomWithHim() {
        signIn();
        StartupRouter.getInstance().openEmptyActivityAndAttendeeChatfragment(menu);
        Activity picker = startNext(menu);
        ListView list = picker.findViewById(ViewIds2.attendeesList);
        assertEquals(List.of("Ben Smith"), names(list));

        // performItemClick needs a row view, so the adapter builds one for position 0 instead of
        // the test reading a child of the list.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        settle(800);
        Intent chat = nextStarted(picker);
        assertEquals(MainMessagesChatActivity.class.getName(), chat.getComponent().getClassName());
        // The expected key comes from the same getRoomId call the app uses, with the signed-in
        // user's id first, so the test does not depend on how the key is formed.
        assertEquals(FirebaseManager.getInstance().getRoomId("1", "2"), chat.getStringExtra("ROOMKEY"));
        assertEquals("2", chat.getStringExtra("USERKEY"));
    }
}
