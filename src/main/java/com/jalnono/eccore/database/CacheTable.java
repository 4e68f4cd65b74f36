/*
 * Keeps one timestamp row per cached item in cacheTable and uses it to decide whether that item's
 * data is due for another refresh. getInstance rebinds the shared database helper and returns the
 * single instance. The write methods delete the item's rows and insert a fresh one, and
 * getTimestampActual reads the stored value back. doRefreshTable and doLongRefreshTable compare
 * that value with the current time in milliseconds, and only doRefreshTable records a new
 * timestamp when it answers yes. Each method opens the shared static database handle and closes it
 * before returning.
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

import java.util.ArrayList;
import java.util.Date;

public class CacheTable extends BaseDao implements EntityDao , CursorEntityMapper {

    /**
     * Shared by every method: each call reopens it through dbHelper and closes it again, so no
     * connection stays open between calls.
     */
    private static SQLiteDatabase cidatabase;
    /**
     * Set only by getInstance, so getInstance must run before any instance method.
     */
    private static EventDao.DatabaseHelper dbHelper;

    private static CacheTable ourInstance = new CacheTable();

    public static CacheTable getInstance(Context context) {
        // The helper is rebuilt from the given context on every call, while the returned instance
        // stays the same.
        dbHelper = new EventDao(context).getHelper();

        return ourInstance;
    }

    private CacheTable() { }

    @Override
    public void printErrorLog(String message) {

    }

    @Override
    public Integer countByField() {
        return null;
    }

    @Override
    public Integer countByEventByField(String eventId, String searchWord) {
        return null;
    }

    @Override
    public void create(SQLiteDatabase db) {
        // There is no key or unique constraint on id, so one row per item depends on the
        // delete-then-insert in deleteCache and inserTimestampActual.
        db.execSQL("create table cacheTable" +
                 " (" +
                 "id VARCHAR," +
                 "timestamp VARCHAR DEFAULT '92233720368547758'," +
                 StaticResources.B_CACHE_EVENT_ID + " VARCHAR" +
                 ")");
    }

    @Override
    public boolean insert(Object entity) {
        return false;
    }

    @Override
    public boolean insertList(Object data) {
        return false;
    }

    @Override
    public boolean update(Object entity) {
        return false;
    }

    @Override
    public boolean delete( Object entity ) {
        return false;
    }

    @Override
    public boolean deleteById(Object id, long eventId) {
        return false;
    }

    @Override
    public Object getById(String id) {
        return null;
    }

    @Override
    public Object getBySearchword(String searchWord) {
        return null;
    }

    @Override
    public ArrayList<Object> getListExecSQL(String searchWord) {
        return null;
    }

    @Override
    public ContentValues getContentValues(Object entity) {
        return null;
    }

    @Override
    public Object[] getValuesAsArray(Object entity) {
        return null;
    }

    @Override
    public Object getEntity(Cursor cursor) {
        return null;
    }

    public void deleteCache( String id , String eventId ){

        cidatabase = dbHelper.getWritableDatabase();
        // Removes rows for this id under every event id, not just eventId. It runs before the
        // transaction begins, so it stands even if the insert below fails.
        cidatabase.execSQL("DELETE FROM cacheTable WHERE id = ?", new Object[]{String.valueOf(id)});

        String timestamp = "" + new Date().getTime();
        timestamp = "0"; // a zero timestamp forces the next refresh

        try {
            cidatabase.beginTransaction();
            ContentValues initialValues = new ContentValues();
            initialValues.put("id", id);
            initialValues.put("timestamp", timestamp);
            initialValues.put(StaticResources.B_CACHE_EVENT_ID, eventId);

            long result = cidatabase.insertOrThrow("cacheTable", null, initialValues);
        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
            System.out.println(e);
        } finally {
            cidatabase.setTransactionSuccessful();
            cidatabase.endTransaction();
            if (cidatabase != null) {
                cidatabase.close();
            }
        }
    }

    /**
     * Records the current epoch time in milliseconds, stored as text, as the item's last refresh;
     * doRefreshTable calls it once it decides a refresh is due.
     */
    public void inserTimestampActual( String id , String eventId ){

        cidatabase = dbHelper.getWritableDatabase();
        cidatabase.execSQL("DELETE FROM cacheTable WHERE id = ?", new Object[]{String.valueOf(id)});

        String timestamp = "" + new Date().getTime();

        try {
            cidatabase.beginTransaction();
            ContentValues initialValues = new ContentValues();
            initialValues.put("id", id);
            initialValues.put("timestamp",timestamp);
            initialValues.put(StaticResources.B_CACHE_EVENT_ID, eventId);

            long result = cidatabase.insertOrThrow("cacheTable", null, initialValues);
        } catch (Exception e){
            AppUtils.printMessage(e.getMessage());
            System.out.println(e);
        } finally{
            cidatabase.setTransactionSuccessful();
            cidatabase.endTransaction();
            if( cidatabase != null ) {
                cidatabase.close();
            }
        }
    }

    /**
     * Returns the stored timestamp for the id and event pair. When several rows match, the last
     * one read wins. When none match or the query fails it returns 29000, which for any
     * present-day clock leaves an age far above the refresh thresholds.
     */
    public Long getTimestampActual( String id , String eventId ){

        Long timestampValue = 29000L;
        String timeStamp = "";
        Cursor cursor = null;
        try {
            cidatabase = dbHelper.getWritableDatabase();
            String selectQuery = "SELECT " +  "  timestamp FROM cacheTable"
                    + " WHERE (id = ?"
                    + " AND " + StaticResources.B_CACHE_EVENT_ID + " = ?)";

            cursor = cidatabase.rawQuery(selectQuery, new String[]{String.valueOf(id), String.valueOf(eventId)});
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    timeStamp = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException ex) {
            AppUtils.printMessage("Could not open events in database");
        } catch (SQLException ex) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + ex.getMessage());
        } finally{
            if( cidatabase != null ) {
                cidatabase.close();
            }
            if( cursor != null ){
                cursor.close();
            }
        }

        // Long.parseLong throws NumberFormatException if the stored text is not a whole number.
        if( !timeStamp.equals("") ){
            timestampValue = Long.parseLong(timeStamp);
        }

        return timestampValue;
    }

    /**
     * Returns true, and stamps the current time, only when at least 30000 ms have passed since the
     * stored timestamp. Example: stored 1,000,000 and now 1,020,000 gives 20,000, so it returns
     * false and leaves the row alone; at 1,031,000 it writes the new time and returns true.
     */
    public boolean doRefreshTable( String id , String eventId ){

        Long timestampActual = new Date().getTime();
        Long timestampExists = getTimestampActual( id , eventId );
        if( timestampActual - timestampExists < 30000 ) {
            return false;
        }

        // getInstance rebinds dbHelper from BaseDao.context before the write and returns this same
        // singleton.
        getInstance(BaseDao.context).inserTimestampActual( id , eventId );

        return true;
    }

    /**
     * Same age check with a 300000 ms threshold, but nothing is recorded, so repeated calls keep
     * returning true until something writes a newer timestamp.
     */
    public boolean doLongRefreshTable( String id , String eventId ){
        Long timestampActual = new Date().getTime();
        Long timestampExists = getTimestampActual( id , eventId );
        if( timestampActual - timestampExists < 300000 ) {
            return false;
        }
        return true;
    }

}
