/*
 * Keeps each event's registration settings, a matchmaking flag and a form-completed flag, in the
 * SQLite table eventRegistrationTable. getInstance must run before use: it rebinds the shared
 * context, builds a new database helper and query executor, reads the event id from preferences
 * and returns the one shared instance. A downloaded list enters through the Volley listener, which
 * hands the rows and a delete-all statement to DatabaseOperationRequest and then tells the caller.
 * Reads select by event id, with getEntity turning a cursor row into an object and
 * getContentValues doing the reverse for inserts.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.Response;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.CursorEntityMapper;
import com.jalnono.eccore.callbacks.EventConfigDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.model.EventRegistrationConfiguration;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.preferences.PreferencesUtils;

import java.util.ArrayList;

public class EventRegistrationDao extends BaseDao implements EntityDao, CursorEntityMapper, EventConfigDataSource<User> {

    /**
     * Built eagerly by the no-argument constructor, which sets nothing, so the helper and executor
     * exist only after getInstance.
     */
    private static EventRegistrationDao ourInstance = new EventRegistrationDao();
    private static SQLiteDatabase sqliteDatabase;
    /**
     * Hides BaseDao.dbHelper; the methods of this class use this field.
     */
    private static EventDao.DatabaseHelper dbHelper;
    private static DatabaseOperationRequest<EventRegistrationConfiguration> queryExecutor;

    public EventRegistrationDao() {
    }

    public EventRegistrationDao(Context context) {
        // context is static in BaseDao, so this sets it for every DAO, not just this instance.
        super.context = context;
    }

    /**
     * Each call replaces the helper and executor and rereads the event id, with "" when none is
     * stored; the returned object is always the same one.
     */
    public static EventRegistrationDao getInstance(Context context) {
        EventRegistrationDao.context = context;
        dbHelper = new EventDao(EventRegistrationDao.context).getHelper();
        queryExecutor = new DatabaseOperationRequest<>();
        eventId = PreferencesUtils.getString("eventId", "", context);
        return ourInstance;
    }


    /**
     * Turns a value into an SQL literal: null becomes the keyword NULL, and anything else is
     * quoted with inner quotes doubled, so O'Hara gives 'O''Hara'. Since er_eventId = NULL is
     * never true in SQL, a null id matches no row.
     */
    private static String sqlLiteral(String value) {
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
    }

    /**
     * Opens the writable database and lets the executor map the selected row through this object's
     * getEntity.
     */
    public EventRegistrationConfiguration getRegistrationConfiguration(String eventIdSelected) {
        String selectQuery = "SELECT  *  FROM eventRegistrationTable WHERE er_eventId = " + sqlLiteral(eventIdSelected);
        sqliteDatabase = dbHelper.getWritableDatabase();
        return queryExecutor.getById(this, selectQuery, sqliteDatabase);

    }

    public void getObjectById(String entityId, ResponseCallback responseCallback) {
        //Do nothing
    }

    @Override
    public void printErrorLog(String message) {
    }

    /**
     * The rows are stored under the event id read at the last getInstance, then the response goes
     * to a non-null listener with type id 53.
     */
    public Response.Listener<EventRegistrationConfiguration.ListEvenRegistrationCongiftDTO> insertUserEventRegistrationListSuccessListener(final BaseResponseListener listener) {
        return new Response.Listener<EventRegistrationConfiguration.ListEvenRegistrationCongiftDTO>() {
            @Override
            public void onResponse(final EventRegistrationConfiguration.ListEvenRegistrationCongiftDTO response) {
                // Storing first means a listener that reads the table right away sees the new
                // rows.
                insertEventRegistrationConfiguration(response, eventId);
                if (listener != null) {
                    listener.onResponse(response, 53);

                }
            }
        };
    }

    /**
     * Counts the rows for one event, building the literal the same way as
     * getRegistrationConfiguration.
     */
    public int getCountRegistrationConfiguration(String eventIdSelected) {
        String countQuery = "SELECT COUNT (*) FROM  eventRegistrationTable where er_eventId = " + sqlLiteral(eventIdSelected);
        sqliteDatabase = dbHelper.getWritableDatabase();
        return queryExecutor.count(countQuery, sqliteDatabase);
    }

    private void insertEventRegistrationConfiguration(EventRegistrationConfiguration.ListEvenRegistrationCongiftDTO response, String eventId) {
        ArrayList<EventRegistrationConfiguration> speakers = response.getEventsConfiguration();

        sqliteDatabase = dbHelper.getWritableDatabase();

        sqliteDatabase = dbHelper.getWritableDatabase();
        // The executor gets a statement deleting every row of the table, the new list, and this
        // object as the row mapper.
        queryExecutor.insertlist(speakers, EventRegistrationConfiguration.class, sqliteDatabase, "eventRegistrationTable", "delete from eventRegistrationTable", this);
        AppUtils.exportDatabase(context);
    }

    private ArrayList<EventRegistrationConfiguration> getList() {
        String selectQuery = "SELECT  *  FROM ponentsTable WHERE " + B_SPEAKERS_EVENT_ID + " = " + sqlLiteral(eventId);
        sqliteDatabase = dbHelper.getWritableDatabase();
        return queryExecutor.getList(this, selectQuery, sqliteDatabase);
    }

    @Override
    public void saveList(ArrayList<User> mobileConfiguration, ResponseCallback responseCallback) {
        //Do nothing
    }

    @Override
    public Integer countByField() {
        return null;
    }

    @Override
    public Integer countByEventByField(String eventId, String searchBy) {
        return null;
    }

    @Override
    public boolean deleteById(Object object, long id) {
        return false;
    }

    @Override
    public boolean delete(Object mobileConfiguretion) {
        return false;
    }

    @Override
    public boolean update(Object object) {
        return false;
    }

    @Override
    public boolean insertList(Object object) {
        return false;
    }

    @Override
    public boolean insert(Object object) {
        return false;
    }

    @Override
    public Object getEntity(Cursor cursor) {
        // The flag columns are VARCHAR but are read with getInt, and any value above zero counts
        // as true, so a stored 1 gives true and 0 gives false. The constructor takes matchmaking,
        // event id, then form completed.
        return new EventRegistrationConfiguration(cursor.getInt(cursor.getColumnIndex("re_isMatchmaking")) > 0, cursor.getString(cursor.getColumnIndex("er_eventId")), cursor.getInt(cursor.getColumnIndex("re_isformCompleted")) > 0);
    }

    /**
     * A fresh helper is built from the current context. The row is delivered with type id 1123,
     * and any exception goes to onError with its message.
     */
    @Override
    public void getEventConfiguration(String eventId, ResponseCallback responseCallback) {
        String selectQuery = "SELECT  *  FROM eventRegistrationTable WHERE er_eventId = " + sqlLiteral(eventId);
        dbHelper = new EventDao(context).getHelper();
        sqliteDatabase = dbHelper.getWritableDatabase();
        try {
            sqliteDatabase = dbHelper.getWritableDatabase();
            EventRegistrationConfiguration configuation = queryExecutor.getById(this, selectQuery, sqliteDatabase);
            responseCallback.onResponse(configuation, 1123);
        } catch (Exception e) {
            responseCallback.onError(e.getMessage());
        }
    }

    public EventRegistrationConfiguration.ListEvenRegistrationCongiftDTO getEventRegistrationConfigurationList(ResponseCallback responseCallback) {
        return null;
    }

    public void getListBySearchword(String searchWord, ResponseCallback responseCallback) {
        //Do nothing
    }

    @Override
    public Object getBySearchword(String searchWord) {

        return null;
    }

    @Override
    public void getListBySearchwordAndEventid(String searchWord, String event_id, ResponseCallback responseCallback) {

    }


    @Override
    public void getList(String searchCriteria, ResponseCallback responseCallback) {
    }

    @Override
    public ArrayList<Object> getListExecSQL(String execSql) {
        return null;
    }


    @Override
    public Object getById(String entityId) {
        return null;
    }

    @Override
    public ContentValues getContentValues(Object object) {
        ContentValues values = new ContentValues();
        EventRegistrationConfiguration mobileConfiguration = (EventRegistrationConfiguration) object;
        // The event id column is filled from getId of the configuration.
        values.put("er_eventId", mobileConfiguration.getId());
        values.put("re_isMatchmaking", mobileConfiguration.getMatchmaking());
        values.put("re_isformCompleted", mobileConfiguration.getRegistration_form_completed());

        return values;
    }

    @Override
    public Object[] getValuesAsArray(Object object) {
        return null;
    }

    @Override
    public void create(SQLiteDatabase db) {
        // Every column is VARCHAR and there is no key, so nothing in the schema stops two rows for
        // one event.
        db.execSQL("create table eventRegistrationTable (er_eventId VARCHAR,re_isMatchmaking VARCHAR,re_isformCompleted VARCHAR)");
    }
}
