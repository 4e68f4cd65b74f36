package com.jalnono.eccore.manager;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalnono.eccore.database.ChatStore;
import com.jalnono.testing.AppTestBase;

import org.junit.Test;

import stubs.backend.Backend;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ChatSyncManagerTest extends AppTestBase {
    /** J47: chat pushes queued on the device are posted once a user is logged in, then dropped from the queue. */
    @Test
    public void queuedChatPushesAreSentForTheLoggedInUser() throws IOException {
        JsonObject data = sampleData();
        Backend live = new Backend(data);
        boolean[] down = {false};  // while set, the backend answers every request with 503
        backend.removeContext("/");
        backend.createContext("/", exchange -> {
            if (!down[0]) {
                live.handle(exchange);
                return;
            }
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        Activity menu = startApp();
        SQLiteDatabase db = menu.openOrCreateDatabase("congresoameh", 0, null);
        db.execSQL("insert into chatToSendTable (cts_topic, cts_body, cts_eventId) values (?, ?, ?)",
                new Object[]{"uid_uid-2", "{\"message\":\"Hi Ben\"}", "1"});

        // Nobody is logged in: nothing is sent and the push stays queued.
        ChatSyncManager.getInstance(menu).sincro(menu);
        settle(300);
        assertNull(data.get("pushes"));
        assertTrue(ChatStore.getInstance(menu).isAnyChatNotSent());

        login("ana@example.org", "secret");
        // The push fails while the backend is down: the message stays queued.
        down[0] = true;
        ChatSyncManager.getInstance(menu).sincro(menu);
        settle(500);
        assertTrue(ChatStore.getInstance(menu).isAnyChatNotSent());

        down[0] = false;
        ChatSyncManager.getInstance(menu).sincro(menu);
        settle(500);
        JsonArray pushes = data.getAsJsonArray("pushes");
        assertEquals(1, pushes.size());
        JsonObject push = pushes.get(0).getAsJsonObject();
        assertEquals("1", push.get("user_id").getAsString());
        assertEquals("uid_uid-2", push.get("to").getAsString());
        assertEquals("{\"message\":\"Hi Ben\"}", push.get("data").getAsString());
        assertEquals("1", push.get("event_id").getAsString());
        assertFalse(ChatStore.getInstance(menu).isAnyChatNotSent());
    }
}
