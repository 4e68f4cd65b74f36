/*
 * Stores rooms per event and looks up a room's name. getInstance must be called first to set the
 * static helper. insertRoomsList replaces one event's rooms in a single transaction, and
 * getRoomName reads a name back by room id and event id.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.Room;

import java.util.ArrayList;

public class RoomDao extends BaseDao {
    private static SQLiteDatabase cidatabase;
    private static EventDao.DatabaseHelper dbHelper;

    private static RoomDao ourInstance = new RoomDao();

    private RoomDao() {
    }

    public static RoomDao getInstance(Context mContext) {
        EventDao eventDao = new EventDao(mContext);
        dbHelper = eventDao.getHelper();

        return ourInstance;
    }

    //adding rooms list into rooms table
    public void insertRoomsList(ArrayList<Room> roomList, String eventId) {

        cidatabase = dbHelper.getWritableDatabase();
        // The delete and the inserts share this transaction, so a failed insert rolls back the
        // delete as well.
        cidatabase.beginTransaction();
        if (roomList != null && roomList.size() > 0) {
            // Only rows for the eventId argument are removed, while each insert uses the room's
            // own event id. For example, rooms carrying event "7" passed with eventId "7" replace
            // that event's rooms and leave other events untouched.
            cidatabase.delete("roomTable",StaticResources.B_ROOM_EVENTID + " = ?", new String[]{eventId});
        }
        try {
            for (Room room : roomList) {
                final ContentValues values = new ContentValues();
                values.put("ro_id", room.getId());
                values.put("ro_name", room.getName());
                values.put(StaticResources.B_ROOM_EVENTID, room.getEvent_id());
                // insertOrThrow raises on failure, which skips setTransactionSuccessful and forces
                // a rollback in finally.
                long rowId = cidatabase.insertOrThrow("roomTable", null, values);
            }
            cidatabase.setTransactionSuccessful();
        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
            System.out.println(e);
        } finally {

            cidatabase.endTransaction();

            if (cidatabase != null)
                cidatabase.close();
        }
    }

    //getting room name by room id and event id
    public String getRoomName(String roomId, String eventId) {
        String roomName = "";
        Cursor cursor = null;
        try {
            cidatabase = dbHelper.getReadableDatabase();
            // Both ids are bound as parameters, and a row must match the room and the event
            // together.
            String selectQuery = "SELECT  ro_name  FROM roomTable WHERE (ro_id = ? AND " + StaticResources.B_ROOM_EVENTID + " = ?)";

            cursor = cidatabase.rawQuery(selectQuery, new String[]{String.valueOf(roomId), String.valueOf(eventId)});
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                String name;
                do {
                    name = cursor.getString(0);
                } while (cursor.moveToNext());
                // If several rows match, the last one read wins. No match leaves the empty-string
                // default, so the method never returns null.
                roomName = name;
            } else {
                System.out.println(" Cursor is null or empty");
            }

        } catch (SQLiteException e) {
            // Errors are logged, not rethrown; the caller gets an empty string.
            AppUtils.printMessage("Could not open 25 in database");
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            if (cidatabase != null)
                cidatabase.close();
            if (cursor != null)
                cursor.close();
        }
        return roomName;
    }
}
