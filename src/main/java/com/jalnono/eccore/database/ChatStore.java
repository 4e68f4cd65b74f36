/*
 * Singleton DAO over two tables that share the EventDao helper. getInstance replaces the static
 * helper on every call, so it must be given a context before any other use. insertChat keeps one
 * row per room and event by deleting and then inserting inside a transaction. getRoomById rebuilds
 * a ChatRoom and its last message from one row. The private count method backs the unread and
 * pending checks. Each method that touches the data opens its own handle and closes it when done.
 * The read methods log SQL errors and return null, an empty list or zero.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.model.ChatMessage;
import com.jalnono.eccore.model.ChatRoom;
import com.jalnono.eccore.model.MessageToSend;

import java.util.ArrayList;

/**
 * Local chat store: chatTable keeps one row per room with its last message (read flag stored as
 * "1"/"0"), and chatToSendTable the chat pushes waiting to be posted.
 */
public class ChatStore extends BaseDao {

    private static ChatStore ourInstance = new ChatStore();
    private static EventDao.DatabaseHelper dbHelper;

    private ChatStore() {
    }

    public static ChatStore getInstance(Context context) {
        dbHelper = new EventDao(context).getHelper();
        return ourInstance;
    }

    public void create(SQLiteDatabase db) {
        db.execSQL("create table chatTable (ch_id VARCHAR,ch_sender VARCHAR,ch_receiver VARCHAR,ch_type VARCHAR,"
                + "ch_user VARCHAR,ch_message VARCHAR,ch_timestamp VARCHAR,ch_read VARCHAR,ch_topic VARCHAR,"
                + "ch_topicId VARCHAR,ch_eventId VARCHAR)");
        db.execSQL("create table chatToSendTable (cts_topic VARCHAR,cts_body VARCHAR,cts_eventId VARCHAR)");
    }

    /**
     * Replaces the stored row of the room in this event.
     */
    public void insertChat(ChatRoom room, String eventId) {
        // The room must carry a last message, which supplies every column after ch_type.
        ChatMessage message = room.getLastMessage();
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();
            // Deleting by room id and event first makes a repeated insert update the row instead
            // of adding a second one.
            database.delete("chatTable", "ch_id = ? AND ch_eventId = ?", new String[]{room.getId(), eventId});
            ContentValues values = new ContentValues();
            values.put("ch_id", room.getId());
            values.put("ch_sender", room.getSender());
            values.put("ch_receiver", room.getReceiver());
            values.put("ch_type", room.getType());
            values.put("ch_user", message.getUser());
            values.put("ch_message", message.getMessage());
            // Stored as decimal text. getRoomById reads it back with Long.parseLong.
            values.put("ch_timestamp", String.valueOf(message.getTimeStamp()));
            values.put("ch_read", message.isRead() ? "1" : "0");
            values.put("ch_topic", message.getTopic());
            values.put("ch_topicId", message.getTopicId());
            values.put("ch_eventId", eventId);
            database.insertOrThrow("chatTable", null, values);
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            database.endTransaction();
            database.close();
        }
    }

    /**
     * Null when the room is not stored.
     */
    public ChatRoom getRoomById(String id) {
        ChatRoom room = null;
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getReadableDatabase();
            // Matches only on ch_id, not the event. If the same room id is stored under two
            // events, moveToFirst takes whichever row SQLite returns first.
            cursor = database.rawQuery("SELECT ch_id,ch_sender,ch_receiver,ch_type,ch_user,ch_message,ch_timestamp,"
                    + "ch_read,ch_topic,ch_topicId FROM chatTable WHERE ch_id = ?", new String[]{String.valueOf(id)});
            if (cursor.moveToFirst()) {
                // Columns 4–9 feed the ChatMessage constructor and 0–3 the ChatRoom. ch_timestamp
                // must hold digits written by insertChat. Anything else raises
                // NumberFormatException, which the SQLException handler does not catch.
                ChatMessage message = new ChatMessage(cursor.getString(4), cursor.getString(5),
                        Long.parseLong(cursor.getString(6)), "1".equals(cursor.getString(7)),
                        cursor.getString(8), cursor.getString(9));
                room = new ChatRoom(cursor.getString(0), cursor.getString(1), cursor.getString(2), message, cursor.getString(3));
            }
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (database != null)
                database.close();
        }
        return room;
    }

    /**
     * Number of rooms whose last message is unread.
     */
    public int getCountChatNotRead() {
        // "0" is bound as text, matching the "1"/"0" strings written by insertChat.
        return count("SELECT COUNT(*) FROM chatTable WHERE ch_read = ?", new String[]{"0"});
    }

    public boolean isAnyChatNotSent() {
        // Counts pending rows of every event, not just one.
        return count("SELECT COUNT(*) FROM chatToSendTable", null) > 0;
    }

    public ArrayList<MessageToSend> getAllMessagesToSend(String eventId) {
        ArrayList<MessageToSend> messages = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getReadableDatabase();
            // Only topic and body are read. The event id is used only to select the rows.
            cursor = database.rawQuery("SELECT cts_topic,cts_body FROM chatToSendTable WHERE cts_eventId = ?", new String[]{eventId});
            while (cursor.moveToNext()) {
                messages.add(new MessageToSend(cursor.getString(0), cursor.getString(1)));
            }
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (database != null)
                database.close();
        }
        return messages;
    }

    public void deleteMessageSent(String eventId, MessageToSend message) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Matches on topic and body, so identical queued messages for the same event are all
        // removed by one call.
        database.delete("chatToSendTable", "cts_eventId = ? AND cts_topic = ? AND cts_body = ?",
                new String[]{eventId, message.getTopic(), message.getBody()});
        database.close();
    }

    /**
     * Returns the first column of the first row, or 0 when there is no row or the query fails.
     */
    private int count(String sql, String[] args) {
        int count = 0;
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getReadableDatabase();
            cursor = database.rawQuery(sql, args);
            if (cursor.moveToFirst())
                count = cursor.getInt(0);
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (database != null)
                database.close();
        }
        return count;
    }
}
