/*
 * Keeps a single feed-status row in `statusTable`, an event id paired with a status string.
 * `insertFeedStatus` clears the table and writes one row, and `isAnyFeedNotRead` reads that string
 * back for an event. `getInstance` must run first, because both methods use the static helper it
 * sets.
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

public class FeedStatusDao extends BaseDao {

    private static FeedStatusDao ourInstance = new FeedStatusDao();
    private static EventDao.DatabaseHelper dbHelper;
    private static SQLiteDatabase database;

    private FeedStatusDao() {
    }

    /**
     * Each call replaces the static helper with one from a new `EventDao`, and the same shared
     * instance is returned.
     */
    public static FeedStatusDao getInstance(Context context) {
        EventDao eventDao = new EventDao(context);
        dbHelper = eventDao.getHelper();
        return ourInstance;
    }

    /**
     * Replaces the stored feed status with the given one.
     *
     * @param eventId
     * @param reads
     */
    public void insertFeedStatus(String eventId, String reads) {
        database = dbHelper.getWritableDatabase();
        // Deletes the rows of every event, not only `eventId`, so after the insert the table holds
        // just this one row.
        database.execSQL("DELETE FROM statusTable");
        long newRowId = 0;
        try {
            database.beginTransaction();
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            values.put(StaticResources.B_SATUS_EVENTID, eventId);
            values.put("st_feedStatus", reads);
            // Insert the new row, returning the row id of the new row
            newRowId = database.insertOrThrow("statusTable", null, values);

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
     * return if exists a feed not read
     */
    public Boolean isAnyFeedNotRead(String _eventId) {
        Cursor cursor = null;
        String select_query = " ";
        String reads = "";
        try {
            database = dbHelper.getWritableDatabase();
            select_query = "SELECT st_feedStatus FROM statusTable WHERE " + StaticResources.B_SATUS_EVENTID + " = ?";
            cursor = database.rawQuery(select_query, new String[]{String.valueOf(_eventId)});
            // If several rows matched, the loop keeps the last one's status.
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    reads = cursor.getString(0);
                } while (cursor.moveToNext());
            } else System.out.println(" Cursor is null or empty");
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
        // True only when the stored string is exactly "true". No matching row leaves `reads` as
        // "", which gives false.
        return Boolean.TRUE.equals(reads.equals("true"));
    }

}
