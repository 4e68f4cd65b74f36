/*
 * Stores the streams of an event in `streamTable` and reads them back. `getInstance` caches the
 * helper, a `DatabaseOperationRequest` and the current event id from preferences in static fields.
 * `insertList` and the queries then hand this DAO to that request object, together with a database
 * and a table name or a query. The mapping between rows and `Stream` objects lives in
 * `getContentValues` and `getEntity`. `insertStreamSuccessListener` wraps this in a Volley
 * listener that stores a response, records a cache timestamp and notifies the caller.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.CursorEntityMapper;
import com.jalnono.eccore.model.Stream;
import com.jalnono.eccore.preferences.PreferencesUtils;

import java.util.ArrayList;

import com.android.volley.Response;

public class StreamDao extends BaseDao implements EntityDao, CursorEntityMapper {

    private static StreamDao ourInstance = new StreamDao();
    private static EventDao.DatabaseHelper dbHelper;
    private static SQLiteDatabase database;
    private static DatabaseOperationRequest<Stream> databaseOperation;
    private static String eventId;

    private StreamDao() {
    }

    /**
     * Every call refreshes all three static fields, including the event id, so later queries use
     * whatever event was stored in preferences at the latest call.
     */
    public static StreamDao getInstance(Context context) {
        EventDao eventDao = new EventDao(context);
        dbHelper = eventDao.getHelper();
        databaseOperation = new DatabaseOperationRequest<Stream>();
        // Defaults to "" when no event id is saved.
        eventId = PreferencesUtils.getString("eventId", "", context);
        return ourInstance;
    }

    @Override
    public void create(SQLiteDatabase database) {
        // Seven VARCHAR columns. `getContentValues` and `getEntity` address them by name, so
        // column order does not affect them.
        String sql = "create table streamTable (" +
                "st_id VARCHAR," +
                "st_name VARCHAR," +
                "st_color VARCHAR," +
                "st_languaje VARCHAR," +
                "st_translationof VARCHAR," +
                StaticResources.B_STREAM_EVENT_ID + " VARCHAR," +
                "st_sorder VARCHAR"
                + ")";
        database.execSQL(sql);
    }

    @Override
    public boolean insertList(Object big_object) {
        // Unchecked cast: a non-`ArrayList` argument throws `ClassCastException` here. The list is
        // passed on with the cached event id, and the method returns true whatever happens inside.
        ArrayList<Stream> list = (ArrayList<Stream>) big_object;
        database = dbHelper.getWritableDatabase();
        databaseOperation.insertlist(list, Stream.class, database, "streamTable", this, eventId);
        return true;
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
    public Object getById(String string) {
        database = dbHelper.getWritableDatabase();
        // `sqlEscapeString` wraps the value in single quotes and doubles any inner quote, so
        // O'Neil becomes 'O''Neil'. A null id becomes the text "null".
        String selectQuery = "SELECT   * FROM streamTable WHERE st_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(string));
        return databaseOperation.getById(this, selectQuery, database);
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
        // Writes all seven columns. The event id comes from the stream itself, not from the cached
        // `eventId`.
        Stream stream = (Stream) object;
        ContentValues values = new ContentValues();
        values.put("st_id", stream.getId());
        values.put("st_name", stream.getName());
        values.put("st_color", stream.getColor());
        values.put("st_languaje", stream.getLanguaje());
        values.put("st_translationof", stream.getTranslation_of());
        values.put(StaticResources.B_STREAM_EVENT_ID, stream.getEvent_id());
        values.put("st_sorder", stream.getOrder());
        return values;
    }

    @Override
    public Object getEntity(Cursor cursor) {
        // Looks each column up by name, so the cursor must include all seven columns, as a `SELECT
        // *` on this table does.
        Stream stream = new Stream(
                cursor.getString(cursor.getColumnIndex("st_id")),
                cursor.getString(cursor.getColumnIndex("st_name")),
                cursor.getString(cursor.getColumnIndex("st_color")),
                cursor.getString(cursor.getColumnIndex("st_languaje")),
                cursor.getString(cursor.getColumnIndex("st_translationof")),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_STREAM_EVENT_ID)),
                cursor.getString(cursor.getColumnIndex("st_sorder"))
        );
        return stream;
    }

    public ArrayList<Stream> getStreamsByEventId() {
        // Filters on the event id cached at the last `getInstance` call, not on an argument.
        String selectQuery = "SELECT   * FROM streamTable WHERE " + StaticResources.B_STREAM_EVENT_ID + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(eventId));
        database = dbHelper.getWritableDatabase();
        return databaseOperation.rawQuery(this, selectQuery, database);
    }

    public Response.Listener<ArrayList<Stream>> insertStreamSuccessListener(
            final BaseResponseListener listener) {
        return new Response.Listener<ArrayList<Stream>>() {

            @Override
            public void onResponse(ArrayList<Stream> _list) {
                // Stores the response before the timestamp is recorded and before the caller is
                // notified, so the caller sees data that has already been saved.
                insertList(_list);
                // Records the current time under the "C_STREAMS" key for the cached event, using
                // the context held by `BaseDao`.
                CacheTable.getInstance(BaseDao.context).inserTimestampActual("C_STREAMS", eventId);
                // The listener is optional: with null, the list is still stored and timestamped.
                if (listener != null) {
                    listener.onResponse(_list, 15);
                }
            }

        };
    }
}
