/*
 * Stores and reads event attendees in a local SQLite database, using a plain table and a full text
 * search table that hold the same columns. Volley listeners built here receive network responses.
 * They write attendee lists to both tables through the shared query executor, stamp the cache
 * table and notify the caller. Most read methods build an SQL string, quote its values with the
 * helpers near the top, and pass it to the executor with this object as the cursor mapper. The
 * favourites queries instead walk their own cursor. The event id, database helper and executor are
 * static and are set by getInstance, or partly by the Context constructor, so one of them must run
 * before any query.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.android.volley.Response;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.CursorEntityMapper;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.LikeAttendees;
import com.jalnono.eccore.model.UidClass;
import com.jalnono.eccore.preferences.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Several contract methods further down have empty bodies or return false or null, so callers get
 * no data or effect from them.
 */
public class AttendeeDao extends BaseDao implements EntityDao, CursorEntityMapper, AttendeeApi<Attendee> {

    /**
     * Shared instance built with the no-argument constructor, which sets none of the static state.
     * getInstance fills that state in before returning this instance.
     */
    private static AttendeeDao ourInstance = new AttendeeDao();
    /**
     * Helper taken from EventDao that opens the database holding both attendee tables and
     * attendeeLikeTable. It is replaced on every getInstance call and by the Context constructor.
     */
    private static EventDao.DatabaseHelper dbHelper;
    /**
     * Last opened database handle, shared by every method. Each method reassigns it from dbHelper
     * before use, and the favourites and like methods close it when they finish.
     */
    private static SQLiteDatabase cidatabase;
    /**
     * Runs the counts, queries, inserts and updates for most methods, mapping rows through
     * getEntity. Each getInstance call replaces it with a fresh executor.
     */
    protected static DatabaseOperationRequest<Attendee> queryExecutor;

    /**
     * Each call rebuilds the helper and executor and rereads the event id stored under "eventId"
     * in preferences, which defaults to an empty string. It then returns the same instance, so
     * later queries use the event id read by the most recent call here or to the Context
     * constructor.
     */
    public static AttendeeDao getInstance(Context context) {
        dbHelper = new EventDao(context).getHelper();
        BaseDao.context = context;
        queryExecutor = new DatabaseOperationRequest<>();
        AttendeeDao.eventId = PreferencesUtils.getString("eventId", "", context);
        return ourInstance;
    }

    /**
     * Doubles single quotes so that a value can be placed inside a quoted SQL literal.
     */
    private static String escapeQuotes(String value) {
        // Used where the code writes the surrounding quotes itself, as in MATCH strings and LIKE
        // patterns. For example, O'Neil becomes O''Neil, so 'O''Neil*' stays one literal. A null
        // passes through and would be concatenated as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns a value as a quoted SQL string literal, or NULL when there is no value.
     */
    private static String quote(String value) {
        // sqlEscapeString wraps the value in single quotes and doubles any quote inside, so O'Neil
        // becomes 'O''Neil'. A null gives the bare keyword NULL. Because column = NULL is never
        // true in SQL, a null event id or user id makes those lookups match no rows.
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
    }

    /**
     * Returns the values as a comma separated list of quoted SQL string literals.
     */
    private static String quoteList(List<String> values) {
        // For example, ["a", null, "b"] gives 'a', NULL, 'b'. An empty list gives an empty string,
        // and a null list throws on size().
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            // A separator goes before every item except the first, so the result has no trailing
            // comma.
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(quote(values.get(i)));
        }
        return builder.toString();
    }

    @Override
    public void create(SQLiteDatabase database) {
        // This table and the FTS table below list the same 23 columns in the same order. The
        // INTERSECT queries compare SELECT * rows across both tables and depend on that, so a
        // column added to one must be added to the other at the same position.
        database.execSQL("create table attendeesTable ("
                + StaticResources.B_ATTENDEE_EVENT_ID + " VARCHAR,"
                + "at_first_name VARCHAR,"
                + "at_last_name VARCHAR,"
                + "at_role VARCHAR,"
                + "at_company VARCHAR,"
                + "at_photo_url VARCHAR,"
                + "at_email VARCHAR,"
                + "at_user_id VARCHAR,"
                + "at_id VARCHAR,"
                + "at_updated VARCHAR,"
                + "at_qr_code VARCHAR,"
                + "at_motto VARCHAR,"
                + "at_longbio VARCHAR,"
                + "at_public_profile VARCHAR,"
                + "at_linkedin_url VARCHAR,"
                + "at_twitter_user VARCHAR,"
                + "at_facebook_url VARCHAR,"
                + "at_googleplus_url VARCHAR,"
                + "at_ticket_id VARCHAR,"
                + "at_category_id VARCHAR,"
                + "at_confirmed INTEGER,"
                + "at_uid INTEGER,"
                + "at_website VARCHAR)");

        // Prefix searches run against this fts3 copy with MATCH. insert and update write the same
        // values here as into attendeesTable, which keeps the rows of the two tables equal.
        database.execSQL("CREATE VIRTUAL TABLE attendeesFTS USING fts3 "
                + "(" + StaticResources.B_ATTENDEE_EVENT_ID + " VARCHAR,"
                + "at_first_name VARCHAR,"
                + "at_last_name VARCHAR,"
                + "at_role VARCHAR,"
                + "at_company VARCHAR,"
                + "at_photo_url VARCHAR,"
                + "at_email VARCHAR,"
                + "at_user_id VARCHAR,"
                + "at_id VARCHAR,"
                + "at_updated VARCHAR,"
                + "at_qr_code VARCHAR,"
                + "at_motto VARCHAR,"
                + "at_longbio VARCHAR,"
                + "at_public_profile VARCHAR,"
                + "at_linkedin_url VARCHAR,"
                + "at_twitter_user VARCHAR,"
                + "at_facebook_url VARCHAR,"
                + "at_googleplus_url VARCHAR,"
                + "at_ticket_id VARCHAR,"
                + "at_category_id VARCHAR,"
                + "at_confirmed INTEGER,"
                + "at_uid INTEGER,"
                + "at_website VARCHAR)");
    }

    /**
     * Used only by the two favourites queries. It reads 22 columns by name, in the Attendee
     * constructor's argument order, and skips at_googleplus_url, exactly as getEntity does.
     */
    private Attendee contructAttendeWithCursor(Cursor cursor) {
        return (new Attendee(cursor.getString(cursor.getColumnIndex(StaticResources.B_ATTENDEE_EVENT_ID)),
                cursor.getString(cursor.getColumnIndex("at_first_name")),
                cursor.getString(cursor.getColumnIndex("at_last_name")),
                cursor.getString(cursor.getColumnIndex("at_role")),
                cursor.getString(cursor.getColumnIndex("at_company")),
                cursor.getString(cursor.getColumnIndex("at_photo_url")),
                cursor.getString(cursor.getColumnIndex("at_email")),
                cursor.getString(cursor.getColumnIndex("at_user_id")),
                cursor.getString(cursor.getColumnIndex("at_id")),
                cursor.getString(cursor.getColumnIndex("at_updated")),
                cursor.getString(cursor.getColumnIndex("at_qr_code")),
                cursor.getString(cursor.getColumnIndex("at_motto")),
                cursor.getString(cursor.getColumnIndex("at_longbio")),
                cursor.getString(cursor.getColumnIndex("at_public_profile")),
                cursor.getString(cursor.getColumnIndex("at_linkedin_url")),
                cursor.getString(cursor.getColumnIndex("at_twitter_user")),
                cursor.getString(cursor.getColumnIndex("at_facebook_url")),
                cursor.getString(cursor.getColumnIndex("at_ticket_id")),
                cursor.getString(cursor.getColumnIndex("at_category_id")),
                cursor.getInt(cursor.getColumnIndex("at_confirmed")),
                cursor.getString(cursor.getColumnIndex("at_uid")),
                cursor.getString(cursor.getColumnIndex("at_website"))
        ));
    }

    /**
     * Counts the plain-table rows of one event, and returns the executor's count unchanged.
     */
    public int getAttendeeCount(String eventId) {
        cidatabase = dbHelper.getWritableDatabase();
        String query = "SELECT COUNT " + " (*) " + " FROM attendeesTable WHERE " + StaticResources.B_ATTENDEE_EVENT_ID + " = " + quote(eventId);
        return queryExecutor.count(query, cidatabase);
    }

    /**
     * Copies the list into a new ArrayList before the executor writes each attendee to both tables
     * with the stored event id.
     */
    public void insertAttendeesList(List<Attendee> list) {
        cidatabase = dbHelper.getWritableDatabase();
        queryExecutor.insertlistAndFTS(new ArrayList<Attendee>(list), Attendee.class, cidatabase, "attendeesTable", "attendeesFTS", this, BaseDao.eventId);
    }

    /**
     * Stores no rows, unlike insertAttendeeListSuccessListener. It only stamps the C_ATTENDEES
     * cache time for the stored event and forwards the response with code 0.
     */
    public Response.Listener<Attendee.ListAttendeesDTO> attendeeListSuccessListener(final BaseResponseListener listener) {
        return new Response.Listener<Attendee.ListAttendeesDTO>() {
            @Override
            public void onResponse(Attendee.ListAttendeesDTO listAttendeesDTO) {
                CacheTable.getInstance(context).inserTimestampActual("C_ATTENDEES", BaseDao.eventId);
                if (listener != null) {
                    listener.onResponse(listAttendeesDTO, 0);
                }
            }
        };
    }

    /**
     * Rows are written first, then the cache time is stamped, then the listener gets the same DTO
     * with code 0. A listener that reads the database therefore already sees the new rows.
     */
    public Response.Listener<Attendee.ListAttendeesDTO> insertAttendeeListSuccessListener(final BaseResponseListener listener) {
        return new Response.Listener<Attendee.ListAttendeesDTO>() {
            @Override
            public void onResponse(Attendee.ListAttendeesDTO listAttendeesDTO) {
                //update the data
                insert(listAttendeesDTO);
                CacheTable.getInstance(context).inserTimestampActual("C_ATTENDEES", eventId);
                if (listener != null) {
                    listener.onResponse(listAttendeesDTO, 0);
                }
            }
        };
    }

    /**
     * Looks for userId among the received attendees, copies the first match into the user record
     * through UserDao, and stores the whole list. It then reports Boolean.TRUE with code 40 if a
     * match was found, or Boolean.FALSE with code 41 if not.
     */
    public Response.Listener<Attendee.ListAttendeesDTO> insertAndMyAttendeeSuccessListener(final BaseResponseListener listener, final String userId) {
        return new Response.Listener<Attendee.ListAttendeesDTO>() {
            @Override
            public void onResponse(Attendee.ListAttendeesDTO listAttendeesDTO) {
                boolean isAttendee = false;
                ArrayList<Attendee> list = listAttendeesDTO.getAttendees();
                // The loop ends at the first match because !isAttendee is part of its condition.
                // With matches at index 2 and 5, only index 2 updates the user. getUser_id() is
                // called on each element visited, so it must not be null.
                for (int i = 0; !isAttendee && i < list.size(); i++) {
                    if (list.get(i).getUser_id().equals(userId)) {
                        UserDao.getInstance(context).updateUserInfo(list.get(i));
                        isAttendee = true;
                    }
                }

                insert(listAttendeesDTO);
                if (isAttendee) {
                    if (listener != null) {
                        listener.onResponse(Boolean.TRUE, 40);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponse(Boolean.FALSE, 41);
                    }
                }

                // Here the cache time is stamped after the listener has run, so a listener reading
                // that timestamp sees the value from before this response.
                CacheTable.getInstance(context).inserTimestampActual("C_ATTENDEES", eventId);

            }
        };
    }

    /**
     * Returns only public profiles of one event (at_public_profile = '1'), sorted
     * case-insensitively by first name, then last name.
     */
    public ArrayList<Attendee> getAttendeesList(String eventId) {
        String query = "SELECT  * " + " FROM attendeesTable"
                + " WHERE (" + StaticResources.B_ATTENDEE_EVENT_ID + " = " + quote(eventId) + " AND " +
                "at_public_profile = '1' "
                + ") ORDER by at_first_name COLLATE NOCASE ASC, at_last_name COLLATE NOCASE ASC";
        cidatabase = dbHelper.getWritableDatabase();
        return queryExecutor.rawQuery(this, query, cidatabase);
    }


    /**
     * Unlike getAttendeesList, private profiles are included here. Only the row whose at_id equals
     * attendeeId is left out.
     */
    public ArrayList<Attendee> getAttendeesChatList(String eventId, String attendeeId) {
        String query = "SELECT  * " + " FROM attendeesTable"
                + " WHERE (" + StaticResources.B_ATTENDEE_EVENT_ID + " = " + quote(eventId) + " AND at_id != " + quote(attendeeId)
                + ") ORDER by at_first_name COLLATE NOCASE ASC, "
                + "at_last_name COLLATE NOCASE ASC";
        cidatabase = dbHelper.getWritableDatabase();
        return queryExecutor.rawQuery(this, query, cidatabase);
    }


    /**
     * An empty word falls back to getAttendeesList, so only that branch limits results to public
     * profiles and sorts them. A null word throws on equals.
     */
    public ArrayList<Attendee> getAttendeesListFTSBySearchWord(String searchWord, String eventId) {
        if (searchWord.equals("")) {
            return getAttendeesList(eventId);
        } else {
            String escapedWord = escapeQuotes(searchWord);
            // Prefix terms on four columns. For "an" this gives at_company: an* OR at_role: an* OR
            // at_first_name: an* OR at_last_name: an*.
            String search_query = "at_company: " + escapedWord + "* OR at_role: " + escapedWord + "* OR at_first_name: "
                    + escapedWord + "* OR at_last_name: " + escapedWord + "*";
            // The INTERSECT keeps only rows that also match the event id as a term of the event id
            // column. It also removes duplicate rows, and because there is no ORDER BY the result
            // order is not fixed.
            String query = "SELECT  * " + " FROM attendeesFTS"
                    + " WHERE attendeesFTS MATCH '" + search_query + "' " + "INTERSECT " +
                    "SELECT  * " + " FROM attendeesFTS"
                    + " WHERE attendeesFTS MATCH '" + StaticResources.B_ATTENDEE_EVENT_ID + ": " + escapeQuotes(eventId) + "'";
            cidatabase = dbHelper.getWritableDatabase();
            return queryExecutor.rawQuery(this, query, cidatabase);
        }
    }

    /**
     * Runs the same prefix search as getAttendeesListFTSBySearchWord. An empty word falls back to
     * getAttendeesChatList instead.
     */
    public ArrayList<Attendee> getAttendeesChatListFTSBySearchWord(String searchWord, String eventId, int permLevel, String attendeeId) {
        String search_query, query;
        if (searchWord.equals("")) {
            return getAttendeesChatList(eventId, attendeeId);
        } else {
            String escapedWord = escapeQuotes(searchWord);
            search_query = "at_company: " + escapedWord + "* OR at_role: " + escapedWord + "* OR at_first_name: "
                    + escapedWord + "* OR at_last_name: " + escapedWord + "*";
            // The at_id != condition belongs to the second SELECT only. INTERSECT keeps just the
            // rows present in both results, so that attendee is still dropped from the final list.
            query = "SELECT  * " + " FROM attendeesFTS"
                    + " WHERE attendeesFTS MATCH '" + search_query + "' " + "INTERSECT " +
                    "SELECT  * " + " FROM attendeesFTS"
                    + " WHERE attendeesFTS MATCH '" + StaticResources.B_ATTENDEE_EVENT_ID + ": " + escapeQuotes(eventId) + "' AND at_id != "
                    + quote(attendeeId);
            cidatabase = dbHelper.getWritableDatabase();
            return queryExecutor.rawQuery(this, query, cidatabase);
        }
    }

    /**
     * An empty word goes to getAttendeesListInArray, which filters by the stored event id rather
     * than the eventId parameter.
     */
    public ArrayList<Attendee> getAttendeesListFTSBySearchWordWithFilter(String searchWord, String eventId, ArrayList<String> idList) {
        String search_query, query;
        if (searchWord.equals("")) {
            return getAttendeesListInArray(idList);
        } else {
            String escapedWord = escapeQuotes(searchWord);
            search_query = "at_company: " + escapedWord + "* OR at_role: " + escapedWord + "* OR at_first_name: "
                    + escapedWord + "* OR at_last_name: " + escapedWord + "*";
            // This is a three-way INTERSECT: the word match, the event term match, and plain-table
            // rows of the event whose at_user_id is in idList. Plain rows meet FTS rows only when
            // all column values are equal, which holds because both tables receive the same values
            // in the same column order. For example, idList ["u1","u2"] renders as IN ('u1', 'u2'
            // ).
            query = "SELECT  * " + " FROM attendeesFTS"
                    + " WHERE attendeesFTS MATCH '" + search_query + "' " + "INTERSECT " +
                    "SELECT  * " + " FROM attendeesFTS"
                    + " WHERE attendeesFTS MATCH '" + StaticResources.B_ATTENDEE_EVENT_ID + ": " + escapeQuotes(eventId) + "' "
                    + "INTERSECT " + "SELECT  * " + " FROM attendeesTable"
                    + " WHERE (" + StaticResources.B_ATTENDEE_EVENT_ID + " = " + quote(eventId) + " AND at_user_id" +
                    " IN (" + quoteList(idList) + " ))";

            cidatabase = dbHelper.getWritableDatabase();
            return queryExecutor.rawQuery(this, query, cidatabase);
        }
    }

    /**
     * Joins the event's attendees with attendeeLikeTable on at_user_id = atlk_id and drops likes
     * whose atlk_status is 2. For an inner join, tests in the ON clause filter the same as WHERE.
     * DISTINCT * spans the columns of both tables.
     */
    public ArrayList<Attendee> getMyFavsAttendeesList(String eventId) {
        ArrayList<Attendee> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cidatabase = dbHelper.getReadableDatabase();
            String query = "SELECT DISTINCT * " + "FROM attendeesTable"
                    + " JOIN attendeeLikeTable ON attendeesTable.at_user_id = attendeeLikeTable.atlk_id"
                    + " AND attendeesTable." + StaticResources.B_ATTENDEE_EVENT_ID + " = " + quote(eventId)
                    + " AND atlk_status != " + 2
                    + " ORDER by at_first_name COLLATE NOCASE ASC, at_last_name COLLATE NOCASE ASC";
            cursor = cidatabase.rawQuery(query, null);
            // moveToFirst is false for an empty result, so an empty cursor takes the else branch.
            // That branch and both catch branches return an empty list, never null.
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    list.add(contructAttendeWithCursor(cursor));
                } while (cursor.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
                list = new ArrayList<>();
            }
        } catch (SQLiteException sle) {
            AppUtils.printMessage("Could not open 35 in database");
            list = new ArrayList<>();
        } catch (SQLException sqle) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqle.getMessage());
            list = new ArrayList<>();
        } finally {
            // The shared handle is closed here. Every method therefore reopens it through dbHelper
            // before its own query.
            if (cidatabase != null) {
                cidatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Uses the same join as getMyFavsAttendeesList, but with no atlk_status test and no ordering,
     * and adds a prefix LIKE filter on company, role, first name and last name.
     */
    public ArrayList<Attendee> getMyFavsAttendeesListBySearchWord(String eventId, String searchWord, int permLevel) {
        String whereClause = "";
        String escapedWord = escapeQuotes(searchWord);
        // For "an" this gives at_company LIKE 'an%' OR ... on each column. SQLite LIKE ignores
        // ASCII case by default, and a % or _ in the word acts as a wildcard, so "a_n" also
        // matches "abn".
        String likeClause = "at_company LIKE '" + escapedWord + "%'" + " OR at_role LIKE '" + escapedWord + "%'" + " OR at_first_name LIKE '" + escapedWord + "%'" + " OR at_last_name LIKE '" + escapedWord + "%'";
        whereClause = whereClause + " WHERE ( " + likeClause + ")";
        ArrayList<Attendee> list = new ArrayList<>();

        Cursor cursor = null;
        try {
            cidatabase = dbHelper.getReadableDatabase();
            String query = "SELECT DISTINCT * " + "FROM attendeesTable"
                    + " JOIN attendeeLikeTable ON attendeesTable.at_user_id = attendeeLikeTable.atlk_id"
                    + " AND attendeesTable." + StaticResources.B_ATTENDEE_EVENT_ID + " = " + quote(eventId);
            query += whereClause;
            cursor = cidatabase.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    list.add(contructAttendeWithCursor(cursor));
                } while (cursor.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
                // Unlike getMyFavsAttendeesList, an empty result or an SQL error returns null
                // here, so callers must check for null.
                list = null;
            }
        } catch (SQLiteException sle) {
            AppUtils.printMessage("Could not open 36 in database");
            list = null;
        } catch (SQLException sqle) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqle.getMessage());
            list = null;
        } finally {
            if (cidatabase != null) {
                cidatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Uses the stored event id, not a parameter, so results follow the latest getInstance or
     * Context constructor call. The IN list comes from quoteList, and the query has no ordering.
     */
    public ArrayList<Attendee> getAttendeesListInArray(ArrayList<String> idList) {
        String query = "SELECT  * " + " FROM attendeesTable"
                + " WHERE (" + StaticResources.B_ATTENDEE_EVENT_ID + " = " + quote(BaseDao.eventId) + " AND at_user_id" +
                " IN (" + quoteList(idList) + " ))";
        cidatabase = dbHelper.getWritableDatabase();
        return queryExecutor.rawQuery(this, query, cidatabase);
    }

    /**
     * Looks up a user in the stored event. getAttendeeInfoFromUserId does the same with an
     * explicit event id. The executor maps the row to one Attendee through getEntity.
     */
    public Attendee getAttendeeInfo(String userId) {
        String query = "SELECT  * " + " FROM attendeesTable"
                + " WHERE at_user_id = " + quote(userId) + " AND " + StaticResources.B_ATTENDEE_EVENT_ID + " = " + quote(eventId);
        cidatabase = dbHelper.getWritableDatabase();
        return queryExecutor.rawQueryObject(this, query, cidatabase);
    }

    /**
     * Looks up by at_id, which is the attendee's own id rather than the user id, within the given
     * event.
     */
    public Attendee getAttendeeInfoFromAttendeeId(String attendeeId, String eventId) {
        String query = "SELECT  * " + " FROM attendeesTable"
                + " WHERE at_id = " + quote(attendeeId) + " AND " + StaticResources.B_ATTENDEE_EVENT_ID + " = " + quote(eventId);
        cidatabase = dbHelper.getWritableDatabase();
        return queryExecutor.rawQueryObject(this, query, cidatabase);
    }

    public Attendee getAttendeeInfoFromUserId(String userId, String eventId) {
        String query = "SELECT  * " + " FROM attendeesTable"
                + " WHERE at_user_id = " + quote(userId) + " AND " + StaticResources.B_ATTENDEE_EVENT_ID + " = " + quote(eventId);
        cidatabase = dbHelper.getWritableDatabase();
        return queryExecutor.rawQueryObject(this, query, cidatabase);
    }

    /**
     * The code is matched against both at_qr_code and at_id, so a scanned value that is an
     * attendee id also resolves. The parentheses keep the OR together before the event test is
     * joined with AND.
     */
    public Attendee getAttendeeInfoFromQR(String qrCode) {
        String escapedCode = escapeQuotes(qrCode);
        String query = "SELECT  * " + " FROM attendeesTable"
                + " WHERE (at_qr_code = '" + escapedCode + "' OR at_id = '" + escapedCode + "') AND " + StaticResources.B_ATTENDEE_EVENT_ID + " = " + quote(eventId);
        cidatabase = dbHelper.getWritableDatabase();
        return queryExecutor.rawQueryObject(this, query, cidatabase);
    }

    /**
     * Selects the at_id of a row for this user and event whose at_public_profile is 0. The method
     * returns true when the executor yields null or the string "0", and false for any other at_id.
     */
    public boolean hasAttendeeRightForChat(String userId, String eventId) {
        String query = "SELECT  at_id  FROM attendeesTable"
                + " WHERE at_user_id = " + quote(userId) + " AND " + StaticResources.B_ATTENDEE_EVENT_ID + " = " + quote(eventId) + " AND at_public_profile = 0 ";
        cidatabase = dbHelper.getWritableDatabase();
        String res = queryExecutor.execQueryObjectAsString(query, cidatabase);
        return res == null || res.equals("0");
    }

    /**
     * Returns the executor's string result for at_id, looked up by user id in the given event.
     */
    public String getAttendeeId(String userId, String eventId) {
        String query = "SELECT  at_id  FROM attendeesTable"
                + " WHERE at_user_id = " + quote(userId) + " AND " + StaticResources.B_ATTENDEE_EVENT_ID + " = " + quote(eventId);
        cidatabase = dbHelper.getWritableDatabase();
        return queryExecutor.execQueryObjectAsString(query, cidatabase);
    }

    /**
     * A null or empty userId returns false without opening the database. Otherwise the method
     * returns true when at least one row matches the user in the given event.
     */
    public Boolean isUserAttendee(String userId, String eventId) {
        int attendeeCount = 0;
        if (userId != null && !userId.equals("")) {
            String query = "SELECT COUNT " + " (*) " + " FROM attendeesTable WHERE at_user_id = " + quote(userId) + " AND " + StaticResources.B_ATTENDEE_EVENT_ID + "=" + quote(eventId);
            cidatabase = dbHelper.getWritableDatabase();
            attendeeCount = queryExecutor.count(query, cidatabase);
        }
        return attendeeCount != 0;
    }

    /**
     * Writes the received attendee to both tables before forwarding it with code 0.
     */
    public Response.Listener<Attendee> updateAttendeeSuccessListener(final BaseResponseListener listener) {
        return new Response.Listener<Attendee>() {
            @Override
            public void onResponse(Attendee attendee) {
                updateAttendee(attendee);
                if (listener != null) {
                    listener.onResponse(attendee, 0);
                }
            }
        };
    }

    /**
     * Loads the user's row in the stored event, copies the uid from the response onto it and
     * writes it back to both tables, then forwards the updated attendee. It relies on
     * getAttendeeInfo returning a row for that user.
     */
    public Response.Listener<UidClass> updateAttendeeWithFirebaseTokenSuccessListener(final String userId, final BaseResponseListener listener) {
        return new Response.Listener<UidClass>() {
            @Override
            public void onResponse(UidClass uidClass) {
                Attendee attendeeInfo = getAttendeeInfo(userId);
                attendeeInfo.setUid(uidClass.getUid());
                updateAttendee(attendeeInfo);
                if (listener != null) {
                    listener.onResponse(attendeeInfo, 0);
                }
            }
        };
    }

    /**
     * Always returns true, since update reports no failure to this method.
     */
    public boolean updateAttendee(Attendee attendee) {
        update(attendee);
        return true;
    }

    /**
     * Clears likes for all events, and only when the list has entries, so a null or empty list
     * keeps the old likes. The delete runs inside the transaction. Every row gets the same
     * statusTag. A failing insert rolls back the delete and the earlier rows, so the old likes
     * stay.
     */
    public void insertAttendeeLikeList(List<LikeAttendees> list, String statusTag) {
        boolean returnValue = false;
        cidatabase = dbHelper.getReadableDatabase();

        try {
            cidatabase.beginTransaction();
            if (list != null && list.size() > 0) {
                cidatabase.execSQL("DELETE FROM attendeeLikeTable");
            }
            for (LikeAttendees item : list) {
                ContentValues values = new ContentValues();
                values.put("atlk_id", item.getEventAttendeeId());
                values.put("atlk_status", statusTag);
                // insertOrThrow throws on a failed insert instead of returning -1. That jumps to
                // the catch before setTransactionSuccessful runs.
                long id = cidatabase.insertOrThrow("attendeeLikeTable", null, values);
                returnValue = id >= 0;
            }
            cidatabase.setTransactionSuccessful();
        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
            System.out.println(e);
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached. The shared
            // handle is then closed.
            cidatabase.endTransaction();
            if (cidatabase != null) {
                cidatabase.close();
            }
        }
    }

    /**
     * Expects an Attendee.ListAttendeesDTO; any other object throws ClassCastException. It writes
     * the DTO's attendees to both tables with the stored event id and always returns true.
     */
    @Override
    public boolean insert(Object list) {
        ArrayList<Attendee> attendees = ((Attendee.ListAttendeesDTO) list).getAttendees();
        cidatabase = dbHelper.getWritableDatabase();
        queryExecutor.insertlistAndFTS(attendees, Attendee.class, cidatabase, "attendeesTable", "attendeesFTS", this, BaseDao.eventId);
        return true;
    }

    /**
     * Returns false and writes nothing. Attendee lists are stored through insert or
     * insertAttendeesList instead.
     */
    @Override
    public boolean insertList(Object object) {
        return false;
    }

    /**
     * Applies the same values to attendeesTable and attendeesFTS, matching rows by at_id, and
     * always returns true. Every column from getContentValues is overwritten, including the event
     * id column, which takes the stored event id.
     */
    @Override
    public boolean update(Object object) {
        boolean toReturn = true;
        cidatabase = dbHelper.getWritableDatabase();
        Attendee attendee = (Attendee) object;
        String where = "at_id=?";
        String[] whereArgs = new String[]{
                attendee.getId()
        };
        queryExecutor.update(Attendee.class, cidatabase, "attendeesTable", where, whereArgs, getContentValues(attendee));
        cidatabase = dbHelper.getWritableDatabase();
        queryExecutor.update(Attendee.class, cidatabase, "attendeesFTS", where, whereArgs, getContentValues(attendee));
        return toReturn;
    }

    /**
     * delete and deleteById both return false without touching either table.
     */
    @Override
    public boolean delete(Object object) {
        return false;
    }

    @Override
    public boolean deleteById(Object object, long id) {
        return false;
    }

    /**
     * Both count methods return null rather than zero, so unboxing their result into an int would
     * throw a NullPointerException.
     */
    @Override
    public Integer countByField() {
        return null;
    }

    @Override
    public Integer countByEventByField(String s, String s1) {
        return null;
    }

    /**
     * Sets no static state. Until getInstance or the Context constructor runs, dbHelper and
     * queryExecutor remain whatever they were before.
     */
    public AttendeeDao() {
    }

    /**
     * Sets the context, event id and helper the same way getInstance does, but not the executor.
     * That stays whatever getInstance last created.
     */
    public AttendeeDao(Context context) {
        BaseDao.context = context;
        eventId = PreferencesUtils.getString("eventId", "", context);
        dbHelper = new EventDao(BaseDao.context).getHelper();
    }

    /**
     * Always returns null, so lookups by id go through the getAttendeeInfo methods instead.
     */
    @Override
    public Object getById(String id) {
        return null;
    }

    /**
     * The executor calls this for each row when this object is passed to rawQuery or
     * rawQueryObject. at_uid is read with getString although the column is declared INTEGER, and
     * SQLite converts the stored value to text.
     */
    @Override
    public Object getEntity(Cursor cursor) {
        return new Attendee(cursor.getString(cursor.getColumnIndex(StaticResources.B_ATTENDEE_EVENT_ID)),
                cursor.getString(cursor.getColumnIndex("at_first_name")),
                cursor.getString(cursor.getColumnIndex("at_last_name")),
                cursor.getString(cursor.getColumnIndex("at_role")),
                cursor.getString(cursor.getColumnIndex("at_company")),
                cursor.getString(cursor.getColumnIndex("at_photo_url")),
                cursor.getString(cursor.getColumnIndex("at_email")),
                cursor.getString(cursor.getColumnIndex("at_user_id")),
                cursor.getString(cursor.getColumnIndex("at_id")),
                cursor.getString(cursor.getColumnIndex("at_updated")),
                cursor.getString(cursor.getColumnIndex("at_qr_code")),
                cursor.getString(cursor.getColumnIndex("at_motto")),
                cursor.getString(cursor.getColumnIndex("at_longbio")),
                cursor.getString(cursor.getColumnIndex("at_public_profile")),
                cursor.getString(cursor.getColumnIndex("at_linkedin_url")),
                cursor.getString(cursor.getColumnIndex("at_twitter_user")),
                cursor.getString(cursor.getColumnIndex("at_facebook_url")),
                cursor.getString(cursor.getColumnIndex("at_ticket_id")),
                cursor.getString(cursor.getColumnIndex("at_category_id")),
                cursor.getInt(cursor.getColumnIndex("at_confirmed")),
                cursor.getString(cursor.getColumnIndex("at_uid")),
                cursor.getString(cursor.getColumnIndex("at_website"))
        );
    }

    /**
     * Builds the row written to both tables. The event id column always takes the stored event id,
     * not anything on the attendee. at_googleplus_url is never put, so an update leaves that
     * column unchanged.
     */
    @Override
    public ContentValues getContentValues(Object object) {

        Attendee object_parsed = (Attendee) object;
        ContentValues values = new ContentValues();
        values.put(StaticResources.B_ATTENDEE_EVENT_ID, eventId);
        values.put("at_first_name", object_parsed.getFirst_name());
        values.put("at_last_name", object_parsed.getLast_name());
        values.put("at_role", object_parsed.getRole());
        values.put("at_company", object_parsed.getCompany());
        values.put("at_photo_url", object_parsed.getPhoto_url());
        values.put("at_email", object_parsed.getEmail());
        values.put("at_user_id", object_parsed.getUser_id());
        values.put("at_id", object_parsed.getId());
        values.put("at_updated", object_parsed.getUpdated());
        values.put("at_qr_code", object_parsed.getQr_code());
        values.put("at_motto", object_parsed.getMotto());
        values.put("at_longbio", object_parsed.getLong_bio());
        values.put("at_public_profile", object_parsed.getPublic_account());
        values.put("at_linkedin_url", object_parsed.getLinkedin());
        values.put("at_facebook_url", object_parsed.getAttendeeFacebook());
        values.put("at_twitter_user", object_parsed.getAttendeeTwitter());
        values.put("at_confirmed", Integer.valueOf(object_parsed.getConfirmed()));
        values.put("at_ticket_id", object_parsed.getTicket_id());
        values.put("at_category_id", object_parsed.getCategory_id());
        values.put("at_uid", object_parsed.getUid());
        values.put("at_website", object_parsed.getWebsite());
        return values;
    }

    /**
     * getList, getListBySearchword and getListBySearchwordAndEventid have empty bodies and never
     * call the callback.
     */
    @Override
    public void getList(String s, ResponseCallback responseCallback) {
    }

    @Override
    public void getListBySearchword(String s, ResponseCallback responseCallback) {
    }

    @Override
    public void getListBySearchwordAndEventid(String s, String s2, ResponseCallback responseCallback) {

    }

    /**
     * Answers with the at_id string for the user in the stored event, not an Attendee object,
     * using code 0.
     */
    @Override
    public void getAttendeeByUserId(String uid, ResponseCallback responseCallback) {
        responseCallback.onResponse(getAttendeeId(uid, eventId), 0);
    }

    /**
     * Passes the result of the synchronous QR lookup straight to the callback with code 0.
     */
    @Override
    public void getAttendeeInfoFromQR(String s, ResponseCallback responseCallback) {
        responseCallback.onResponse(getAttendeeInfoFromQR(s), 0);
    }

    /**
     * Empty body; the callback is never called.
     */
    @Override
    public void getObjectById(String s, ResponseCallback responseCallback) {
    }

    /**
     * getListExecSQL, getBySearchword and getValuesAsArray all return null and run no query.
     */
    @Override
    public ArrayList<Object> getListExecSQL(String query) {
        return null;
    }

    @Override
    public Object getBySearchword(String s) {
        return null;
    }

    @Override
    public Object[] getValuesAsArray(Object object) {
        return null;
    }

    /**
     * Empty body, so nothing is logged.
     */
    @Override
    public void printErrorLog(String s) {

    }

    /**
     * Stores nothing and never calls the callback.
     */
    @Override
    public void saveList(ArrayList<Attendee> arrayList, ResponseCallback responseCallback) {

    }


}
