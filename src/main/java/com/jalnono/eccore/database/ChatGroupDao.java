/*
 * Stores and reads chat groups in an SQLite table, `chatGrupalTable`, keyed by event and attendee.
 * `create` defines the table. The query methods each open a readable database from the shared
 * helper, run a parameterised SELECT and close the database again. `insertChatsGroupList` replaces
 * an event's rows inside a transaction. `getInstance` must run first, because it sets the static
 * helper that every query uses. `checkForValidRoom` is a pure check that touches no database
 * state.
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
import com.jalnono.eccore.callbacks.CursorEntityMapper;
import com.jalnono.eccore.model.ChatGroup;
import com.jalnono.eccore.model.ChatRoom;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupDao extends BaseDao implements EntityDao, CursorEntityMapper {

    /**
     * Single shared instance; `getInstance` returns it and only refreshes the static helper and
     * context around it.
     */
    private static ChatGroupDao ourInstance = new ChatGroupDao();
    private static Context mContext;
    private static EventDao.DatabaseHelper dbHelper;
    /**
     * Shared handle that each method reassigns on entry and closes before returning, so no open
     * database outlives a call.
     */
    private static SQLiteDatabase database;

    private ChatGroupDao() {
    }

    /**
     * Each call builds a new `EventDao` and overwrites the static helper and context for the one
     * shared instance. Every query dereferences `dbHelper`, so this must be called before any of
     * them.
     */
    public static ChatGroupDao getInstance(Context context) {
        EventDao eventDao = new EventDao(context);
        dbHelper = eventDao.getHelper();
        mContext = context;
        return ourInstance;
    }

    @Override
    public void create(SQLiteDatabase database) {
        // The column order here matters: the queries that build `ChatGroup` read columns 0 to 4 by
        // position (id, name, image URL, event id, attendee id), so reordering or inserting
        // columns would shift those reads.
        String sql = "create table chatGrupalTable (" +
                "chg_id VARCHAR," +
                "chg_name VARCHAR," +
                "chg_imageurl VARCHAR," +
                StaticResources.B_CHATGROUP_EVENT_ID + " VARCHAR," +
                "chg_attendeeId VARCHAR"
                + ")";
        database.execSQL(sql);
    }

    @Override
    public Object[] getValuesAsArray(Object obj) {
        return null;
    }

    @Override
    public ArrayList<Object> getListExecSQL(String sql) {
        return null;
    }

    @Override
    public void printErrorLog(String string) {

    }

    @Override
    public boolean insert(Object obj) {
        return false;
    }

    @Override
    public boolean insertList(Object big_data) {
        return false;
    }

    @Override
    public Object getById(String string) {
        return null;
    }

    @Override
    public Object getBySearchword(String string) {
        return null;
    }

    @Override
    public Integer countByField() {
        return null;
    }

    @Override
    public Integer countByEventByField(String string, String value) {
        return null;
    }

    @Override
    public boolean update(Object obj) {
        return false;
    }

    @Override
    public boolean delete(Object obj) {
        return false;
    }

    @Override
    public boolean deleteById(Object o, long l) {
        return false;
    }

    @Override
    public ContentValues getContentValues(Object object) {
        return null;
    }

    @Override
    public Object getEntity(Cursor cursor) {
        return null;
    }

    /**
     *
     * DB OPERATION **************************
     */

    /**
     * get the chatGroup by eventId and attendeId.
     */
    public ArrayList<ChatGroup> getChatGroupByAttendeeIdEventId(String currentAttendeeId, String currentEventId) {
        String select_query = " ";
        ChatGroup chatGroup;
        ArrayList<ChatGroup> list = new ArrayList<ChatGroup>();
        Cursor cursor = null;
        try {
            // Reads only, so a readable database is enough.
            database = dbHelper.getReadableDatabase();
            select_query = "SELECT  * "
                    + " FROM "
                    + "chatGrupalTable"
                    + " WHERE ("
                    + StaticResources.B_CHATGROUP_EVENT_ID + " = ?"
                    + " AND chg_attendeeId = ?"
                    + ") ";

            // The bound arguments follow the order of the placeholders: event id first, then
            // attendee id.
            cursor = database.rawQuery(select_query,
                    new String[]{String.valueOf(currentEventId), String.valueOf(currentAttendeeId)});
            // `moveToFirst` is false for an empty result, so no matches go to the else branch and
            // return an empty list.
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    // Reads by position, in the table's declared column order.
                    chatGroup = new ChatGroup(cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4)
                    );

                    list.add(chatGroup);
                } while (cursor.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
                // The list is replaced rather than left null, so callers always get a list,
                // possibly empty.
                list = new ArrayList<ChatGroup>();
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
            list = new ArrayList<ChatGroup>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            list = new ArrayList<ChatGroup>();
        } finally {
            // Runs on every path, so the database opened above is closed even when the query
            // throws.
            if (database != null)
                database.close();
            if (cursor != null)
                cursor.close();
        }

        return list;
    }

    /**
     * get the ids chatGroup by eventId and attendeId.
     */
    public ArrayList<String> getChatIdsGroupByAttendeeIdEventId(String currentAttendeeId, String currentEventId) {
        // Same query as above, but it selects only `chg_id`, so each row adds one string.
        String select_query = " ";
        ArrayList<String> list = new ArrayList<String>();
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            select_query = "SELECT  "
                    + "chg_id "
                    + " FROM "
                    + "chatGrupalTable"
                    + " WHERE ("
                    + StaticResources.B_CHATGROUP_EVENT_ID + " = ?"
                    + " AND chg_attendeeId = ?"
                    + ") ";

            cursor = database.rawQuery(select_query,
                    new String[]{String.valueOf(currentEventId), String.valueOf(currentAttendeeId)});
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    // Column 0 is `chg_id`, the only column selected.
                    list.add(cursor.getString(0));
                } while (cursor.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
                list = new ArrayList<String>();
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
            list = new ArrayList<String>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            list = new ArrayList<String>();
        } finally {
            if (database != null)
                database.close();
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * get the chatGroup by Id
     */
    public ChatGroup getChatRoomById(String chatRoomId) {
        // Stays null when no row matches or the query fails, so callers must handle a null result.
        String select_query = " ";
        ChatGroup chatGroup = null;
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            select_query = "SELECT  * "
                    + " FROM "
                    + "chatGrupalTable"
                    + " WHERE (chg_id = ?) ";

            cursor = database.rawQuery(select_query, new String[]{String.valueOf(chatRoomId)});
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                // If several rows share the id, each pass overwrites `chatGroup`, so the last row
                // returned wins.
                do {
                    chatGroup = new ChatGroup(cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4)
                    );
                } while (cursor.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            if (database != null)
                database.close();
            if (cursor != null)
                cursor.close();
        }
        return chatGroup;
    }

    /**
     * Insert data on database.
     *
     * @param chatGroups
     * @param currentEventId
     * @param currentAttendeeId
     */
    public void insertChatsGroupList(List<ChatGroup> chatGroups, String currentEventId, String currentAttendeeId) {
        // Needs a writable database because it deletes and inserts.
        database = dbHelper.getWritableDatabase();
        // Removes every row for the event, whatever its attendee, before the new list is written.
        // This delete runs before the transaction begins.
        if (chatGroups != null)
            database.execSQL("DELETE FROM chatGrupalTable WHERE " + StaticResources.B_CHATGROUP_EVENT_ID + "=?",
                    new Object[]{currentEventId});
        long newRowId = 0;
        try {
            database.beginTransaction();


            // Each group becomes one row. For example, three groups for event E and attendee A
            // give three rows, each tagged with E and A from the arguments rather than from the
            // group objects.
            for (ChatGroup chatGroup : chatGroups) {
                // Create a new map of values, where column names are the keys
                ContentValues iv = new ContentValues();
                iv.put(StaticResources.B_CHATGROUP_EVENT_ID, currentEventId);
                iv.put("chg_id", chatGroup.getId());
                iv.put("chg_imageurl", chatGroup.getImageUrl());
                iv.put("chg_name", chatGroup.getName());
                iv.put("chg_attendeeId", currentAttendeeId);
                // `insertOrThrow` raises an exception on failure instead of returning -1. The
                // catch below logs it.
                newRowId = database.insertOrThrow("chatGrupalTable", null, iv);
            }
        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
            System.out.println(e);
        } finally {
            database.setTransactionSuccessful();
            database.endTransaction();
            if (database != null)
                database.close();
        }
    }

    /**
     * check if room is valid
     *
     * @param room
     * @param chatRoomsId
     */
    public static boolean checkForValidRoom(ChatRoom room, ArrayList<String> chatRoomsId) {
        // Types "", "dialog" and "organizer" are always allowed. "group" is allowed only when the
        // room's id is in `chatRoomsId`: id "g7" with list ["g1","g7"] gives true, and with an
        // empty list gives false. Any other type gives false.
        boolean allow = false;
        if (room.getType().equals("")
                || room.getType().equals("dialog")
                || room.getType().equals("organizer"))
            allow = true;
        else if (room.getType().equals("group") && chatRoomsId.contains(room.getId()))
            allow = true;
        return allow;
    }

}
