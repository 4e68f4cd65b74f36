/*
 * Keeps a per-event record of starred attendee ids in attendeesStarredTable and reads attendee
 * rows joined with that table and attendeeLikeTable, turning each row into an AttendeeStarred.
 * Call getInstance first: it sets the shared helper, context, query executor and the event id read
 * from preferences. Each query builds SQL, opens a writable database through dbHelper and passes
 * it to queryExecutor, with this DAO as the cursor mapper, so getEntity builds every result row.
 * Starred ids from the network come in through insertAttendeeListStarredSuccessListener, which
 * stores them under the current event id.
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
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.AttendeeStarred;
import com.jalnono.eccore.preferences.PreferencesUtils;

import com.android.volley.Response;

import java.util.ArrayList;

/**
 * Reads and writes starred attendees. The context and eventId fields it uses are inherited and
 * static, so every instance shares the event chosen by the most recent getInstance or constructor
 * call.
 */
public class AttendeeStarredDao extends BaseDao implements EntityDao, CursorEntityMapper,AttendeeApi<Attendee> {
    /**
     * Created eagerly with the no-argument constructor; getInstance always returns this object
     * after resetting the shared static state.
     */
    private static AttendeeStarredDao ourInstance = new AttendeeStarredDao();
    /**
     * Replaced on every getInstance call. The Context constructor does not set it, so an instance
     * built that way depends on getInstance having run at least once.
     */
    protected static DatabaseOperationRequest<AttendeeStarred> queryExecutor;

    /**
     * Static, so it is shared by all instances; it comes from EventDao's helper, which means every
     * table here lives in that helper's database.
     */
    private static EventDao.DatabaseHelper dbHelper;


    /**
     * Holds the writable database most recently opened by any query method.
     */
    private static SQLiteDatabase currentDatabase;


    /**
     * Overwrites the shared context, eventId and dbHelper, so building an instance also changes
     * the state seen by ourInstance.
     */
    public AttendeeStarredDao(Context ctx) {
        context = ctx;
        eventId = PreferencesUtils.getString("eventId", "", context);
        dbHelper = new EventDao(context).getHelper();
    }

    public AttendeeStarredDao() {

    }

    public static AttendeeStarredDao getInstance(Context ctx) {
        dbHelper = new EventDao(ctx).getHelper();
        context = ctx;
        queryExecutor = new DatabaseOperationRequest<>();
        // A missing preference leaves eventId as the empty string, and queries that concatenate it
        // then compare against nothing.
        eventId = PreferencesUtils.getString("eventId", "", context);
        return ourInstance;
    }


    @Override
    public void create(SQLiteDatabase db) {
        // The table has no key or unique constraint, so inserting the same id twice stores two
        // rows.
        String attendeesStarredTableCreate = "create table  attendeesStarredTable (str_id VARCHAR,"
                + StaticResources.B_ATTENDEES_STARRED_EVENT_ID + " VARCHAR" + ")";
        db.execSQL(attendeesStarredTableCreate);
    }


    @Override
    public void getObjectById(String objectId, ResponseCallback callback) {

    }

    @Override
    public void getList(String eventId, ResponseCallback callback) {

    }

    @Override
    public void getListBySearchword(String searchword, ResponseCallback callback) {

    }

    @Override
    public void getListBySearchwordAndEventid(String searchword, String eventId, ResponseCallback callback) {

    }

    @Override
    public Integer countByField() {
        return null;
    }

    @Override
    public Integer countByEventByField(String field, String eventId) {
        return null;
    }

    @Override
    public Object getById(String id) {
        return null;
    }

    @Override
    public Object getBySearchword(String searchword) {
        return null;
    }

    @Override
    public boolean deleteById(Object T, long idObject) {
        return false;
    }


    @Override
    public boolean insertList(Object list) {
        return false;
    }

    @Override
    public boolean update(Object T) {
        return true;
    }

    /**
     * Builds the values from getContentValues, which first sets the current eventId, then replaces
     * that column with the eventId argument. Every row whose str_id equals id is updated, and the
     * method returns true whether or not any row changed.
     */
    public boolean updateAttendeeStarred(String id, String eventId) {
        SQLiteDatabase database = currentDatabase = dbHelper.getWritableDatabase();
        String where = "str_id=?";
        String[] whereArg = {id};
        ContentValues values = getContentValues(id);
        values.put(StaticResources.B_ATTENDEES_STARRED_EVENT_ID, eventId);
        queryExecutor.update(AttendeeStarred.class, database, "attendeesStarredTable", where, whereArg, values);
        return true;
    }

    public int getAttendeeCount(String event_id) {
        currentDatabase = dbHelper.getWritableDatabase();
        // The event id is concatenated without quotes, so it is compared as a number or as an SQL
        // expression rather than as a string literal.
        String query = "SELECT COUNT  (*)  FROM attendeesTable WHERE " + StaticResources.B_ATTENDEE_EVENT_ID + " = " + event_id;
        return queryExecutor.count(query, currentDatabase);
    }


    /**
     * Turns a value into an SQL literal: null becomes the keyword NULL, and text is wrapped in
     * single quotes with inner quotes doubled, so O'Neil becomes 'O''Neil'.
     */
    private static String sqlLiteral(String value) {
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
    }

    /**
     * Joins the quoted values with commas for an IN clause, so ["5", "a"] becomes '5', 'a'. An
     * empty list gives an empty string.
     */
    private static String toInList(ArrayList<String> values) {
        StringBuilder builder = new StringBuilder();
        for (String value : values) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(sqlLiteral(value));
        }
        return builder.toString();
    }

    /**
     * Filters on the eventId field, not on an argument. The left joins keep attendees that have no
     * star or like row, with null values in those columns.
     */
    public ArrayList<AttendeeStarred> getAttendeesListInArray(ArrayList<String> attendees) {
        // the list's values as quoted literals give the comma separated IN values
        String attendeesReplace = toInList(attendees);
        String query = "SELECT  *  FROM attendeesTable attendeesTable left join attendeesStarredTable on  attendeesStarredTable.str_id=attendeesTable.at_id "
                + " left join attendeeLikeTable on  attendeesTable.at_user_id=attendeeLikeTable.atlk_id "
                + "  WHERE (" + StaticResources.B_ATTENDEE_EVENT_ID + " = " + eventId + " AND at_user_id IN (" + attendeesReplace + " "
                + "))";
        currentDatabase = dbHelper.getWritableDatabase();
        return queryExecutor.rawQuery(this, query, currentDatabase);
    }

    /**
     * An empty word returns the event's public attendees sorted by name. Otherwise, for the word
     * ana, the MATCH text becomes at_company: ana* OR at_role: ana* OR at_first_name: ana* OR
     * at_last_name: ana*, and INTERSECT keeps only rows that also match the event id column, which
     * also removes duplicate rows.
     */
    public ArrayList<AttendeeStarred> getAttendeesListFTSBySearchWord(String palabra, String eventStarred) {
        if (palabra.equals("")) {
            return getAttendeesStarredList(eventStarred);
        } else {
            // quotes are doubled so the word stays inside the MATCH literal
            palabra = palabra.replace("'", "''");
            String query = "at_company: " + palabra + "* OR "
                    + "at_role: " + palabra + "* OR at_first_name: " + palabra + "* OR at_last_name: " + palabra + "*";
            String sql = "SELECT  *  FROM attendeesFTS attendeesFTS left join attendeesStarredTable on  attendeesStarredTable.str_id=attendeesFTS.at_id "
                    + "left join attendeeLikeTable on  attendeesFTS.at_user_id=attendeeLikeTable.atlk_id  WHERE attendeesFTS MATCH '" + query + "' INTERSECT SELECT  *  FROM attendeesFTS attendeesFTS left join attendeesStarredTable on  attendeesStarredTable.str_id=attendeesFTS.at_id "
                    + "left join attendeeLikeTable on  attendeesFTS.at_user_id=attendeeLikeTable.atlk_id  WHERE attendeesFTS MATCH '"
                    + StaticResources.B_ATTENDEE_EVENT_ID + ": " + eventStarred + "'";
            currentDatabase = dbHelper.getWritableDatabase();
            ArrayList<AttendeeStarred> listAttendees = queryExecutor.rawQuery(this, sql, currentDatabase);
            return listAttendees;
        }
    }

    @Override
    public ArrayList<Object> getListExecSQL(String query) {
        return null;
    }

    /**
     * Same result as getAttendeesListInArray: it joins on attendeesTable without an alias and
     * filters on the eventId field and the given user ids.
     */
    public ArrayList<AttendeeStarred> getAttendeesStarredListInArray(ArrayList<String> attendees) {
        String attendeesReplace = toInList(attendees);
        String query = "SELECT  *  FROM attendeesTable left join attendeesStarredTable on  attendeesStarredTable.str_id=attendeesTable.at_id left join attendeeLikeTable on  attendeesTable.at_user_id=attendeeLikeTable.atlk_id WHERE (" + StaticResources.B_ATTENDEE_EVENT_ID + " = " + eventId + " AND at_user_id IN (" + attendeesReplace + " "
                + "))";
        currentDatabase = dbHelper.getWritableDatabase();
        return queryExecutor.rawQuery(this, query, currentDatabase);
    }

    /**
     * DISTINCT removes identical joined rows. Only attendees with at_public_profile '1' are
     * returned, sorted by first name and then last name, ignoring case.
     */
    public ArrayList<AttendeeStarred> getAttendeesStarredList(String Id) {
        String sql = "SELECT DISTINCT *  FROM attendeesTable left join attendeesStarredTable on "
                + " attendeesStarredTable.str_id=attendeesTable.at_id  left join attendeeLikeTable on  "
                + "attendeesTable.at_user_id=attendeeLikeTable.atlk_id  "
                + " WHERE  ("
                + StaticResources.B_ATTENDEE_EVENT_ID + " = " + Id + " AND at_public_profile = '1' ) ORDER by "
                + "at_first_name COLLATE NOCASE ASC, at_last_name COLLATE NOCASE ASC";
        currentDatabase = dbHelper.getWritableDatabase();
        return queryExecutor.rawQuery(this, sql, currentDatabase);
    }


    /**
     * An empty search word returns getAttendeesListInArray, which filters on the eventId field
     * rather than the eventId argument. Otherwise the result is the intersection of three sets:
     * rows matching the prefix search, rows matching the event id, and rows whose at_user_id is in
     * userFavoritesId.
     */
    public ArrayList<AttendeeStarred> getAttendeesListFTSBySearchWordWithFilter(String searchword, String eventId, ArrayList<String> userFavoritesId) {
        if (searchword.equals("")) {
            return getAttendeesListInArray(userFavoritesId);
        } else {
            // quotes are doubled so the word stays inside the MATCH literal
            searchword = searchword.replace("'", "''");
            String query = "at_company: " + searchword + "* OR "
                    + "at_role: " + searchword + "* OR at_first_name: " + searchword + "* OR at_last_name: " + searchword + "*";
            String attendeesReplace = toInList(userFavoritesId);
            String queryEvents = "SELECT  *  FROM attendeesFTS attendeesFTS left join attendeesStarredTable on  attendeesStarredTable.str_id=attendeesFTS.at_id "
                    + "left join attendeeLikeTable on  attendeesFTS.at_user_id=attendeeLikeTable.atlk_id   WHERE (attendeesFTS.at_user_id IN (" + attendeesReplace + " "
                    + "))";

            String sql = "SELECT  *  FROM attendeesFTS attendeesFTS left join attendeesStarredTable on  attendeesStarredTable.str_id=attendeesFTS.at_id "
                    + "left join attendeeLikeTable on  attendeesFTS.at_user_id=attendeeLikeTable.atlk_id   WHERE attendeesFTS MATCH '"
                    + query + "' INTERSECT SELECT  *  FROM attendeesFTS attendeesFTS left join attendeesStarredTable on  attendeesStarredTable.str_id=attendeesFTS.at_id "
                    + "left join attendeeLikeTable on  attendeesFTS.at_user_id=attendeeLikeTable.atlk_id   WHERE attendeesFTS MATCH '" + StaticResources.B_ATTENDEE_EVENT_ID + ": " + eventId + "'" +
                    " INTERSECT " + queryEvents;

            currentDatabase = dbHelper.getWritableDatabase();
            return queryExecutor.rawQuery(this, sql, currentDatabase);
        }
    }


    @Override
    public Object[] getValuesAsArray(Object T) {
        return null;
    }

    @Override
    public boolean delete(Object T) {
        return false;
    }

    @Override
    public boolean insert(Object T) {
        // T must be a ListAttendeesStarredDTO, or the cast throws ClassCastException. A null DTO
        // is skipped, and true is still returned.
        AttendeeStarred.ListAttendeesStarredDTO attendees = (AttendeeStarred.ListAttendeesStarredDTO) T;
        if (attendees != null) {
            currentDatabase = dbHelper.getWritableDatabase();
            // The ids, this DAO and the current eventId go to the executor, so the stored rows are
            // tied to the event active at insert time.
            queryExecutor.insertlist(attendees.getAttendeesIds(), AttendeeStarred.class, currentDatabase, "attendeesStarredTable", this, eventId);
        }
        return true;
    }

    @Override
    public void saveList(ArrayList<Attendee> attendeesList, ResponseCallback response) {

    }

    /**
     * Stores the response before calling the listener with code 54; a null listener is allowed and
     * means the data is stored silently.
     */
    public Response.Listener<AttendeeStarred.ListAttendeesStarredDTO> insertAttendeeListStarredSuccessListener(final BaseResponseListener listener) {
        return new Response.Listener<AttendeeStarred.ListAttendeesStarredDTO>() {
            @Override
            public void onResponse(AttendeeStarred.ListAttendeesStarredDTO response) {
                insert(response);
                if (listener != null) {
                    listener.onResponse(response, 54);
                }
            }
        };
    }

    @Override
    public void printErrorLog(String error) {
    }

    /**
     * T must be a String attendee id; each row holds that id as str_id together with the current
     * eventId.
     */
    @Override
    public ContentValues getContentValues(Object T) {
        ContentValues values = new ContentValues();
        values.put(StaticResources.B_ATTENDEES_STARRED_EVENT_ID, eventId);
        values.put("str_id", (String) T);
        return values;
    }

    /**
     * The inner JOIN on attendeeLikeTable keeps only attendees that have a like row, and rows with
     * atlk_status 2 are dropped. The event filter sits in the ON clause, and results are sorted by
     * name, ignoring case.
     */
    public ArrayList<AttendeeStarred> getAttendeeStarredMyFavsList(String id) {
        String sql = "SELECT DISTINCT * FROM attendeesTable left join attendeesStarredTable on "
                + " attendeesStarredTable.str_id=attendeesTable.at_id JOIN attendeeLikeTable "
                + "ON attendeesTable.at_user_id = attendeeLikeTable.atlk_id AND attendeesTable." + StaticResources.B_ATTENDEE_EVENT_ID + " = " + id + " AND atlk_status != 2 ORDER by "
                + "at_first_name COLLATE NOCASE ASC, at_last_name COLLATE NOCASE ASC";
        currentDatabase = dbHelper.getWritableDatabase();
        return queryExecutor.rawQuery(this, sql, currentDatabase);
    }

    /**
     * Prefix LIKE search over company, role, first and last name for attendees that have a like
     * row. A null searchword is concatenated as the text null.
     */
    public ArrayList<AttendeeStarred> getAttendeeStarredMyFavsListBySearchword(String id, String searchword) {
        // double quotes are doubled so the word stays inside the quoted LIKE pattern
        if (searchword != null) {
            searchword = searchword.replace("\"", "\"\"");
        }
        String where = "at_company LIKE  \"" + searchword + "%\" OR at_role LIKE \"" + searchword + "%\" OR at_first_name LIKE  \""
                + searchword + "%\" OR at_last_name LIKE  \"" + searchword + "%\"";
        String sql = "SELECT DISTINCT * FROM attendeesTable left join attendeesStarredTable on "
                + " attendeesStarredTable.str_id=attendeesTable.at_id JOIN attendeeLikeTable "
                + "ON attendeesTable.at_user_id = attendeeLikeTable.atlk_id WHERE ( " + where + " AND "
                + "attendeesTable." + StaticResources.B_ATTENDEE_EVENT_ID + " = " + id + " AND atlk_status != 2) "
                + " ORDER by at_first_name COLLATE NOCASE ASC"
                + ", at_last_name COLLATE NOCASE ASC";
        currentDatabase = dbHelper.getWritableDatabase();
        return queryExecutor.rawQuery(this, sql, currentDatabase);
    }

    /**
     * Looks up the id at once for the current eventId and hands it to the callback with code 0, so
     * the callback runs before this method returns.
     */
    @Override
    public void getAttendeeByUserId(String attendeeUserId, ResponseCallback response) {
        response.onResponse(getAttendeeId(attendeeUserId, eventId), 0);
    }


    @Override
    public void getAttendeeInfoFromQR(String openURL, ResponseCallback error) {

    }

    /**
     * Both values are quoted with sqlLiteral, so the user id and event id are compared as text.
     * The executor returns at_id as a string.
     */
    public String getAttendeeId(String user_id, String event_id) {
        String selectQuery = "SELECT  at_id  FROM attendeesTable WHERE at_user_id = " + sqlLiteral(user_id)
                + " AND " + StaticResources.B_ATTENDEE_EVENT_ID + " = " + sqlLiteral(event_id);
        currentDatabase = dbHelper.getWritableDatabase();
        return queryExecutor.execQueryObjectAsString(selectQuery, currentDatabase);
    }

    @Override
    public Object getEntity(Cursor cursor) {
        Attendee attendee = (Attendee) AttendeeDao.getInstance(context).getEntity(cursor);
        AttendeeStarred userlike = new AttendeeStarred(cursor.getString(cursor.getColumnIndex("atlk_id")),
                cursor.getString(cursor.getColumnIndex("str_id")),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_ATTENDEES_STARRED_EVENT_ID)),
                attendee);
        return userlike;
    }


}
