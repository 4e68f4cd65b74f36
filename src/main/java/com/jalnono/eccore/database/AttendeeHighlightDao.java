/*
 * Keeps highlighted attendees for one event in a local SQLite table keyed by hg_id, and reads them
 * back grouped by a text status of "1", "2" or "3". getInstance or the Context constructor must
 * run before any query, because they set the static helper, executor, context and eventId that
 * every method uses. A network response reaches the listener built by
 * insertAttendeeListHightlightedSuccessListener. That listener deletes the event's status 2 and 3
 * rows (or all its rows), then stores the new list through insert. Reads build raw SQL with
 * escaped values and turn rows into AttendeeHightLighted objects through getEntity.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.CursorEntityMapper;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.AttendeeHightLighted;
import com.jalnono.eccore.preferences.PreferencesUtils;

import java.util.ArrayList;

import com.android.volley.Response;

public class AttendeeHighlightDao extends BaseDao implements EntityDao,
        CursorEntityMapper, AttendeeApi<Attendee> {

    /**
     * Static, so it is shared by every instance; each call to getInstance or the Context
     * constructor replaces it.
     */
    private static EventDao.DatabaseHelper dbHelper;
    /**
     * Each query method reassigns this from dbHelper.getWritableDatabase() just before it runs.
     */
    private static SQLiteDatabase database;
    /**
     * Created eagerly with the empty constructor, so its static state stays unset until
     * getInstance(Context) runs.
     */
    private static AttendeeHighlightDao ourInstance = new AttendeeHighlightDao();

    protected static DatabaseOperationRequest<AttendeeHightLighted> executor;

    /**
     * Each call rebuilds the helper and executor and rereads eventId from preferences, so a newly
     * stored event id takes effect on the next call, while the same instance is always returned.
     */
    public static AttendeeHighlightDao getInstance(Context context) {
        EventDao databaseHelperFactory = new EventDao(context);
        dbHelper = databaseHelperFactory.getHelper();
        BaseDao.context = context;
        executor = new DatabaseOperationRequest<AttendeeHightLighted>();
        eventId = PreferencesUtils.getString("eventId", "", BaseDao.context);
        return ourInstance;
    }

    public AttendeeHighlightDao() {
    }

    /**
     * Writes the same static fields as getInstance, so constructing an instance also changes the
     * state the singleton uses.
     */
    public AttendeeHighlightDao(Context context) {
        BaseDao.context = context;
        eventId = PreferencesUtils.getString("eventId", "", context);
        dbHelper = new EventDao(context).getHelper();
        executor = new DatabaseOperationRequest<AttendeeHightLighted>();
    }

    @Override
    public void create(SQLiteDatabase database) {
        // Every column is VARCHAR, so status and order are stored as text. Because hg_id is the
        // primary key, an attendee id can appear only once, across all events.
        String query = "create table "
                + " attendeesHightlightedTable "
                + "("
                + StaticResources.B_ATTENDEES_HIGHTLIGHTED_EVENT_ID + " VARCHAR"
                + ","
                + "hg_id VARCHAR PRIMARY KEY"
                + ","
                + "hg_status VARCHAR"
                + ","
                + "hg_firstname VARCHAR"
                + ","
                + "hg_lastname VARCHAR"
                + ","
                + "hg_company VARCHAR"
                + ","
                + "hg_role VARCHAR"
                + ","
                + "hg_photo VARCHAR"
                + ","
                + "hg_order VARCHAR"
                + ","
                + "hg_uid VARCHAR"
                + ")";

        database.execSQL(query);
    }

    @Override
    public Integer countByEventByField(String value, String eventId) {
        return null;
    }

    @Override
    public Integer countByField() {
        return null;
    }

    /**
     * Uses the eventId argument rather than the shared field. hg_order is VARCHAR, so it is cast
     * to an integer to sort numerically.
     */
    public ArrayList<AttendeeHightLighted> getAttendeesHighList(String eventId) {
        // Status "1" is the value getContentValues(Object) writes on insert. With orders "2" and
        // "10", the cast sorts 2 before 10, where text order would put "10" first.
        String[] selectArgs = new String[]{"1"};
        String Query = "SELECT  * " + " FROM " + "attendeesHightlightedTable"
                + " WHERE " + "(" + StaticResources.B_ATTENDEES_HIGHTLIGHTED_EVENT_ID + " = " + sqlValue(eventId)
                + " AND " + "hg_status" + " = " + selectArgs[0] + ")" + " ORDER BY CAST(hg_order AS INTEGER) ASC ";
        database = dbHelper.getWritableDatabase();
        return executor.rawQuery(this, Query, database);
    }


    public String getAttendeesRecommendedAsString() {
        // Unlike getAttendeesHighList, this uses the shared eventId field and matches status 2 or
        // 3.
        String Query = "SELECT  " + "hg_id " + " FROM " + "attendeesHightlightedTable"
                + " WHERE " + "(" + StaticResources.B_ATTENDEES_HIGHTLIGHTED_EVENT_ID + " = " + sqlValue(eventId)
                + " AND " + "(" + "hg_status" + " = " + "3" + " OR " + "hg_status" + " = " + "2" + "))" + " ";
        database = dbHelper.getWritableDatabase();

        // A separate mapper is needed because only hg_id is selected, and getEntity reads all nine
        // columns. The result list's toString gives a form such as "[a, b, c]".
        String listofAttendees = new DatabaseOperationRequest<String>().rawQuery(new CursorEntityMapper() {
                    @Override
                    public String getEntity(Cursor cursor) {
                        String id = cursor.getString(cursor.getColumnIndex("hg_id"));
                        return id;
                    }
                }, Query, database
        ).toString();
        // Turns "[a, b, c]" into "a,b,c"
        String listFinal = listofAttendees.replaceAll("\\[", "").trim();
        String listFinal2 = listFinal.replaceAll("]", "").trim();
        String listFinal3 = listFinal2.replace(" ", "");
        return listFinal3;
    }

    public int getAttendeesSkippedCount() {
        String[] selectArgs = new String[]{"1"};
        // Counts status-1 rows for the current event. The name after COUNT(*) only aliases the
        // result column, and executor.count reads the number.
        String Query = "SELECT  " + "COUNT  (*) " + " attendeesHightlightedTable " + " FROM " + "attendeesHightlightedTable"
                + " WHERE " + "(" + StaticResources.B_ATTENDEES_HIGHTLIGHTED_EVENT_ID + " = " + sqlValue(eventId)
                + " AND " + "hg_status" + " = " + selectArgs[0] + ")" + " ";
        database = dbHelper.getWritableDatabase();
        return executor.count(Query, database);
    }

    /**
     * Leaves status-1 rows in place. The success listener calls this before inserting, so the
     * status 2 and 3 sets are rebuilt from each response.
     */
    public void deletedUNRecommendedAndRecommended() {
        database = dbHelper.getWritableDatabase();
        String Query = "delete" + " from " + "attendeesHightlightedTable"
                + " WHERE " + "(" + StaticResources.B_ATTENDEES_HIGHTLIGHTED_EVENT_ID + " = " + sqlValue(eventId)
                + " AND " + "(" + "hg_status" + " = " + "2" + " OR " + "hg_status" + " = " + "3" + "))" + " ";

        executor.rawQuery(this, Query, database);
    }

    /**
     * Removes every row of the current event, whatever its status.
     */
    public void deletedAllRecommended() {
        database = dbHelper.getWritableDatabase();
        String Query = "delete" + " from " + "attendeesHightlightedTable"
                + " WHERE " + "(" + StaticResources.B_ATTENDEES_HIGHTLIGHTED_EVENT_ID + " = " + sqlValue(eventId)
                + ") ";

        executor.rawQuery(this, Query, database);
    }

    /**
     * Builds the values for updateAttendeeHightlighted with a caller-chosen status. hg_uid is not
     * among the values written.
     */
    public ContentValues getContentValues(Object entity, String status) {

        AttendeeHightLighted attendeeHightLighted = (AttendeeHightLighted) entity;
        ContentValues values = new ContentValues();
        values.put(StaticResources.B_ATTENDEES_HIGHTLIGHTED_EVENT_ID, eventId);
        values.put("hg_id", attendeeHightLighted.getId());
        values.put("hg_status", status);
        values.put("hg_firstname", attendeeHightLighted.getFirst_name());
        values.put("hg_lastname", attendeeHightLighted.getLast_name());
        values.put("hg_company", attendeeHightLighted.getCompany());
        values.put("hg_role", attendeeHightLighted.getRole());
        values.put("hg_photo", attendeeHightLighted.getPhoto_url());
        values.put("hg_order", attendeeHightLighted.getOrder());
        return values;
    }

    @Override
    public ContentValues getContentValues(Object entity) {

        AttendeeHightLighted attendeeHightLighted = (AttendeeHightLighted) entity;
        ContentValues values = new ContentValues();
        values.put(StaticResources.B_ATTENDEES_HIGHTLIGHTED_EVENT_ID, eventId);
        values.put("hg_id", attendeeHightLighted.getId());
        values.put("hg_status", "1");
        values.put("hg_firstname", attendeeHightLighted.getFirst_name());
        values.put("hg_lastname", attendeeHightLighted.getLast_name());
        values.put("hg_company", attendeeHightLighted.getCompany());
        values.put("hg_role", attendeeHightLighted.getRole());
        values.put("hg_photo", attendeeHightLighted.getPhoto_url());
        values.put("hg_order", attendeeHightLighted.getOrder());
        values.put("hg_uid", attendeeHightLighted.getUser_id());

        return values;
    }

    @Override
    public boolean insert(Object entity) {

        // A non-DTO argument throws ClassCastException. A null list skips the insert but still
        // returns true, as a completed insert does.
        AttendeeHightLighted.ListAttendeesHightlightedDTO list = (AttendeeHightLighted.ListAttendeesHightlightedDTO) entity;
        if (list != null) {
            database = dbHelper.getWritableDatabase();
            executor.insertlistOnConflict(list.getAttendeesIds(), AttendeeHightLighted.class, database, "attendeesHightlightedTable", "",this);
        }
        return true;
    }

    @Override
    public boolean insertList(Object entity) {
        return false;
    }

    @Override
    public boolean update(Object entity) {
        return true;
    }

    @Override
    public boolean delete(Object entity) {
        return false;
    }

    @Override
    public boolean deleteById(Object entity, long id) {
        return false;
    }

    /**
     * Columns are found by name, so the SELECT must include all nine of them, while their order
     * does not matter.
     */
    @Override
    public Object getEntity(Cursor cursor) {

        String id = cursor.getString(cursor.getColumnIndex("hg_id"));
        String hg_order = cursor.getString(cursor.getColumnIndex("hg_order"));
        String first_name = cursor.getString(cursor.getColumnIndex("hg_firstname"));
        String last_name = cursor.getString(cursor.getColumnIndex("hg_lastname"));
        String photo_url = cursor.getString(cursor.getColumnIndex("hg_photo"));
        String hg_company = cursor.getString(cursor.getColumnIndex("hg_company"));
        String hg_role = cursor.getString(cursor.getColumnIndex("hg_role"));
        String status = cursor.getString(cursor.getColumnIndex("hg_status"));
        String user_id = cursor.getString(cursor.getColumnIndex("hg_uid"));

        // Arguments go in the constructor's order (status, id, user id, names, company, role,
        // photo, order), not the order the columns were read.
        AttendeeHightLighted attendeeHightLighted = new AttendeeHightLighted(
                status,
                id,
                user_id,
                first_name,
                last_name,
                hg_company,
                hg_role,
                photo_url,
                hg_order);

        return attendeeHightLighted;

    }

    @Override
    public void printErrorLog(String errorMessage) {

    }

    @Override
    public void getObjectById(String id, ResponseCallback callback) {

    }

    @Override
    public void getList(String eventId, ResponseCallback callback) {

    }

    @Override
    public void saveList(ArrayList<Attendee> assetsDTOs, ResponseCallback callback) {

    }

    @Override
    public ArrayList<Object> getListExecSQL(String sqlSentence) {
        return null;
    }

    @Override
    public Object getById(String id) {
        return null;
    }

    @Override
    public void getListBySearchword(String Searchword, ResponseCallback callback) {

    }

    @Override
    public void getListBySearchwordAndEventid(String Searchword, String eventId, ResponseCallback callback) {

    }

    @Override
    public Object getBySearchword(String Serachword) {
        return null;
    }

    /**
     * The ten slots follow the column order in create. Unlike getContentValues(Object), the status
     * here comes from the entity.
     */
    @Override
    public Object[] getValuesAsArray(Object entity) {

        AttendeeHightLighted attendeeHightLighted = (AttendeeHightLighted) entity;


        Object[] ob = new Object[10];

        ob[0] = eventId;
        ob[1] = attendeeHightLighted.getId();
        ob[2] = attendeeHightLighted.getStatus();
        ob[3] = attendeeHightLighted.getFirst_name();
        ob[4] = attendeeHightLighted.getLast_name();
        ob[5] = attendeeHightLighted.getCompany();
        ob[6] = attendeeHightLighted.getRole();
        ob[7] = attendeeHightLighted.getPhoto_url();
        ob[8] = attendeeHightLighted.getOrder();
        ob[9] = attendeeHightLighted.getUser_id();

        return ob;
    }

    @Override
    public void getAttendeeInfoFromQR(String OCA_qr_code, ResponseCallback callback) {

    }

    @Override
    public void getAttendeeByUserId(String userID, ResponseCallback callback) {
        // Reads from attendeesTable, not the highlighted table, using the shared eventId, and
        // always reports result code 0 with the id found.
        String attendeeId = getAttendeeId(userID, eventId);
        callback.onResponse(attendeeId, 0);

    }

    /**
     * Uses the eventId parameter, which shadows the shared field, and returns at_id as a string
     * from the executor.
     */
    public String getAttendeeId(String userID, String eventId) {
        String Query = "SELECT  at_id  FROM attendeesTable WHERE at_user_id = " + sqlValue(userID) + " AND "
                + StaticResources.B_ATTENDEE_EVENT_ID + " = " + sqlValue(eventId);
        SQLiteDatabase db = database = dbHelper.getWritableDatabase();
        return executor.execQueryObjectAsString(Query, db);
    }

    /**
     * Quotes and escapes the value, so O'Neil becomes 'O''Neil'. A null becomes a bare NULL, and
     * "= NULL" matches no row, so a null event id selects nothing.
     */
    private static String sqlValue(String value) {
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
    }

    /**
     * Order matters on each response. Status 2 and 3 rows are cleared first, clearAll then also
     * removes the status-1 rows, and only after that is the new list inserted. The response is
     * passed on with code 55, and only when a listener was given.
     */
    public Response.Listener<AttendeeHightLighted.ListAttendeesHightlightedDTO> insertAttendeeListHightlightedSuccessListener(final BaseResponseListener baseResponseListener, final boolean clearAll) {

        final BaseResponseListener listener = baseResponseListener;
        return new Response.Listener<AttendeeHightLighted.ListAttendeesHightlightedDTO>() {
            @Override
            public void onResponse(AttendeeHightLighted.ListAttendeesHightlightedDTO response) {
                deletedUNRecommendedAndRecommended();
                if(clearAll){
                    deletedAllRecommended();
                }
                insert(response);
                if (listener != null)
                    baseResponseListener.onResponse(response, 55);
            }
        };
    }

    /**
     * Finds the row by hg_id and rewrites the fields of getContentValues(entity, status),
     * including eventId from the shared field. It then exports the database through AppUtils and
     * returns true every time.
     */
    public boolean updateAttendeeHightlighted(AttendeeHightLighted attendeeHightLighted, String status) {
        database = dbHelper.getWritableDatabase();

        String[] whereArgs = new String[]{
                attendeeHightLighted.getId()
        };

        String whereClause = "hg_id" + "=?";
        executor.update(AttendeeHightLighted.class,
                database,
                "attendeesHightlightedTable",
                whereClause,
                whereArgs,
                getContentValues(attendeeHightLighted, status));

        AppUtils.exportDatabase(context);
        return true;
    }
}
