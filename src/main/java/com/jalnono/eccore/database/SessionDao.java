/*
 * Stores and reads conference sessions in SQLite. create builds the session, day and room tables.
 * insertSessionList and insertMeetingList replace stored rows in batches, and the query methods
 * map rows back into Session, Stream and MeetingMember objects. getInstance must run first,
 * because it sets the static helper that every other method opens its database through. Each
 * method puts its own handle in the shared static cidatabase field and closes it in a finally
 * block, so calls should not overlap. SQLite failures in the query methods are logged and give 0,
 * null, an empty list or a default Session.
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
import com.jalnono.eccore.model.Meeting;
import com.jalnono.eccore.model.MeetingMember;
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.model.Stream;
import com.jalnono.eccore.preferences.SessionTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SessionDao extends BaseDao implements EntityDao, CursorEntityMapper {
    /**
     * Created eagerly once; getInstance always hands back this same object.
     */
    private static SessionDao ourInstance = new SessionDao();
    /**
     * Set again on each getInstance call from a fresh EventDao, so it always holds the helper from
     * the most recent call.
     */
    private static EventDao.DatabaseHelper dbHelper;
    /**
     * One handle shared by all methods. Each method reassigns it on entry and closes it on exit.
     */
    private static SQLiteDatabase cidatabase = null;


    private SessionDao() {}

    /**
     * A new EventDao is built on every call only to obtain its helper; the returned instance never
     * changes.
     */
    public static SessionDao getInstance(Context context)
    {
        EventDao eventDao = new EventDao(context);
        dbHelper = eventDao.getHelper();
        return ourInstance;
    }

    @Override
    public void create(SQLiteDatabase db) {

        // No column has a primary key or unique constraint, so the same se_id can be stored twice.
        // The insert methods therefore delete the old rows before adding new ones. Flags are kept
        // as VARCHAR; only se_registerCapacity is INTEGER.
        db.execSQL("create table sessionTable ("
                + "se_id" + " VARCHAR,"
                + StaticResources.B_SESSION_EVENT_ID +" VARCHAR,"
                + "se_eventday" +" VARCHAR,"
                + "se_time" +" VARCHAR,"
                + "se_opening" + " VARCHAR,"
                + "se_description" +" VARCHAR,"
                + "se_shortdesc" +" VARCHAR,"
                + "se_room" +" VARCHAR,"
                + "se_title" + " VARCHAR,"
                + "se_sorder" + " VARCHAR,"
                + "se_stream" + " VARCHAR,"
                + "se_closing" + " VARCHAR,"
                + "se_rate" + " VARCHAR,"
                + "se_numspeakers" + " VARCHAR,"
                + "se_translation" + " VARCHAR,"
                + "se_isMeeting" + " VARCHAR,"
                + "se_isOnline" + " VARCHAR,"
                + "se_onlineImage" + " VARCHAR,"
                + "se_closingTime" + " VARCHAR,"
                + "se_openingTime" + " VARCHAR,"
                + "se_urlVideo" + " VARCHAR,"
                + "se_isRegistrable" + " VARCHAR,"
                + "se_registerCapacity" + " INTEGER,"
                + "se_userRegister" + " VARCHAR"
                + ")");
        db.execSQL("create table dayTable ("
                + "da_id" + " VARCHAR,"
                + "da_opening" + " VARCHAR,"
                + "da_closing" + " VARCHAR,"
                + StaticResources.B_DAY_EVENT_ID +" VARCHAR,"
                + "da_day" +" VARCHAR"
                + ")");
        db.execSQL("create table roomTable ("
                + "ro_id" + " VARCHAR,"
                + "ro_name" +" VARCHAR,"
                + StaticResources.B_ROOM_EVENTID +" VARCHAR"
                + ")");

    }

    @Override
    public ArrayList<Object> getListExecSQL(String sql) {
        return null;
    }

    @Override
    public void printErrorLog(String errorMessage) {

    }

    @Override
    public Object getEntity(Cursor cur) {

        return new Session(cur.getString(cur.getColumnIndex("se_id")),
                cur.getString(cur.getColumnIndex(StaticResources.B_SESSION_EVENT_ID)),
                cur.getString(cur.getColumnIndex("se_eventday")),
                cur.getString(cur.getColumnIndex("se_time")),
                cur.getString(cur.getColumnIndex("se_opening")),
                cur.getString(cur.getColumnIndex("se_description")),
                cur.getString(cur.getColumnIndex("se_shortdesc")),
                cur.getString(cur.getColumnIndex("se_room")),
                cur.getString(cur.getColumnIndex("se_title")),
                cur.getString(cur.getColumnIndex("se_sorder")),
                cur.getString(cur.getColumnIndex("se_stream")),
                cur.getString(cur.getColumnIndex("se_closing")),
                cur.getString(cur.getColumnIndex("se_rate")),
                cur.getString(cur.getColumnIndex("se_numspeakers")),
                cur.getString(cur.getColumnIndex("se_translation")),
                "1".equals(cur.getString(cur.getColumnIndex("se_isMeeting"))),
                cur.getString(cur.getColumnIndex("se_isOnline")),
                cur.getString(cur.getColumnIndex("se_onlineImage")),
                cur.getString(cur.getColumnIndex("se_urlVideo")),
                cur.getString(cur.getColumnIndex("se_closingTime")),
                cur.getString(cur.getColumnIndex("se_openingTime")),
                Boolean.TRUE.equals(cur.getString(cur.getColumnIndex("se_isRegistrable")).equals("1")),
                cur.getInt(cur.getColumnIndex("se_registerCapacity")),
                Boolean.TRUE.equals(cur.getString(cur.getColumnIndex("se_userRegister")).equals("1"))
        );

    }

    @Override
    public Object[] getValuesAsArray(Object entity) {
        return null;
    }

    @Override
    public ContentValues getContentValues(Object entity) {
        return null;
    }

    @Override
    public boolean insert(Object entity) {

        return false;
    }

    @Override
    public boolean insertList(Object entities) {
        return false;
    }

    /**
     * Changes only the se_userRegister flag of rows whose se_id matches the session id. Every
     * other column is left as stored. Exceptions raised in the try block are logged, and the
     * method returns true afterwards.
     */
    @Override
    public boolean update(Object entity) {
        Session session = (Session) entity;
        cidatabase = dbHelper.getWritableDatabase();
        try
        {
            cidatabase.beginTransaction();
            {
                ContentValues contentValues = new ContentValues();
                // Every row with this id is changed, since se_id is not unique.
                contentValues.put("se_userRegister" , session.isUserRegister());
                String strFilter =  "se_id"  + "=?";
                String strFilterArray[] =  {session.getId()} ;
                cidatabase.update("sessionTable" ,  contentValues ,strFilter, strFilterArray);
            }

        }
        catch (Exception ex)
        {
            AppUtils.printMessage(ex.getMessage());
        }
        finally
        {
            cidatabase.setTransactionSuccessful();
            cidatabase.endTransaction();
            if(cidatabase != null){
                cidatabase.close();
            }
        }  return true;
    }

    @Override
    public boolean delete(Object entity) {
        return false;
    }

    @Override
    public boolean deleteById(Object entity, long idEntity) {
        return false;
    }

    @Override
    public Object getById(String idEntity) {
        return null;
    }

    @Override
    public Object getBySearchword(String searchWord) {
        return null;
    }

    @Override
    public Integer countByField() {
        return null;
    }

    @Override
    public Integer countByEventByField(String idEntity, String idBusiness) {
        return null;
    }

    /**
     * Counts the rows of streamTable and returns 0 if the cursor is empty or a SQLite error
     * occurs.
     */
    public int getCountScheduleCategories()
    {
        int count=0;
        Cursor cursor = null;
        String query="";

        try
        {
            cidatabase = dbHelper.getReadableDatabase();

            query = "SELECT COUNT  (*)  FROM streamTable";
            cursor =   cidatabase.rawQuery( query, null);

            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0 )
            {
                // COUNT(*) is read back as text and parsed; for example "12" gives 12.
                count=Integer.parseInt(cursor.getString(0));
            }

            else
            {
                System.out.println(" Cursor is null or empty");
            }
        }

        catch (SQLiteException e)
        {
            AppUtils.printMessage("Could not open events in database");
        }
        catch (SQLException e)
        {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        }
        finally
        {
            if(cidatabase != null){
                cidatabase.close();
            }
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return count;

    }

    /**
     * Returns the sessions that are running right now, whose titles start with searchWord,
     * optionally limited to a comma-separated list of stream ids. Each session has its joined
     * Stream attached.
     */
    public ArrayList<Session> getNowSessionsbyEventDayBySearchWordByStream(String searchWord, String stream_id) {

        ArrayList<Session> sessions = new ArrayList<Session>();
        Cursor cursor = null;
        String query = "";
        String condition = "";
        try {
            cidatabase = dbHelper.getReadableDatabase();
            ArrayList<String> args = new ArrayList<String>();
            // An empty stream_id adds no stream filter, so sessions from all streams qualify.
            if (!stream_id.equals(""))
            {
                StringBuilder placeholders = new StringBuilder();
                // Builds one placeholder per id. For example, "3, 7" gives "?,?" with args
                // ["3","7"]; each id is trimmed before it is bound.
                for (String id : stream_id.split(",")) {
                    if (placeholders.length() > 0) {
                        placeholders.append(",");
                    }
                    placeholders.append("?");
                    args.add(id.trim());
                }
                condition = " AND  streamTable.st_id  IN  (" + placeholders + ")";
            }
            // The current time is written into the SQL as a number, not bound. A session opened at
            // 1000 and closing at 2000 matches when now is 1500, but not at exactly 1000 or 2000,
            // since both comparisons are strict.
            long nowInSeconds = SessionTimeUtils.getNowInSeconds();

            // The LEFT JOIN keeps sessions whose se_stream matches no stream; their stream columns
            // come back null. Rows whose id starts with MT are excluded, which is the same prefix
            // insertMeetingList deletes.
            query = "  SELECT " +
                    "  DISTINCT * FROM sessionTable" +
                    " LEFT JOIN streamTable ON sessionTable.se_stream=streamTable.st_id " +
                    " WHERE (se_closingTime > " + nowInSeconds + " " +
                    " AND se_openingTime < " + nowInSeconds +
                    condition + " AND se_title LIKE ? " +
                    " AND sessionTable.se_id NOT LIKE  'MT%')" +
                    " ORDER BY sessionTable.se_time";

            // Added after the stream ids because the LIKE placeholder comes after the IN list in
            // the query, and arguments bind in order. The search is a prefix match: "Key" matches
            // "Keynote", and an empty searchWord matches any non-null title.
            args.add(searchWord + "%");
            cursor = cidatabase.rawQuery(query, args.toArray(new String[0]));

            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    // getInstance returns this same singleton, so this call also resets dbHelper
                    // on each row.
                    SessionDao sessionDao = SessionDao.getInstance(context);
                    Session session = (Session) sessionDao.getEntity(cursor);

                    StreamDao streamDao = StreamDao.getInstance(context);
                    // The Stream is read from the same joined row, using the stream table's own
                    // column names.
                    Stream stream = (Stream) streamDao.getEntity(cursor);
                    session.setStream(stream);

                    sessions.add(session);
                } while (cursor.moveToNext());

            } else {
                System.out.println(" Cursor is null or empty");
                sessions = new ArrayList<Session>();
            }

        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open 32 in database");
            sessions = new ArrayList<Session>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            sessions = new ArrayList<Session>();
        } finally {
            if (cidatabase != null) {
                cidatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return sessions;
    }

    /**
     * Despite its parameter name, this looks up memberTable by me_meetingId and returns the first
     * matching row, or null when none exists or a SQLite error occurs.
     */
    public MeetingMember getMemberMeetingById(String sessionId) {

        MeetingMember member = null;
        Cursor cursor = null;
        String query = "";

        try {
            cidatabase = dbHelper.getReadableDatabase();
            query = "  SELECT * FROM memberTable " +
                    " WHERE me_meetingId = ?";

            cursor = cidatabase.rawQuery(query, new String[]{ String.valueOf(sessionId) });

            if( cursor != null && cursor.moveToFirst() && cursor.getCount() > 0 ){
                // Columns are read by position, so the constructor's argument order depends on
                // memberTable's column order.
                member = new MeetingMember(cursor.getString(0),
                                           cursor.getString(1),
                                           cursor.getString(2),
                                           cursor.getString(3),
                                           cursor.getString(4),
                                           cursor.getString(5));
            }

            else
            {
                System.out.println(" Cursor is null or empty");
            }
        }

        catch (SQLiteException e)
        {
            AppUtils.printMessage("getSessionById error database");

        }
        catch (SQLException e)
        {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        }
        finally
        {
            if(cidatabase != null){
                cidatabase.close();
            }
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return member;
    }

    /**
     * Never returns null. With no match or on a SQLite error, the result is a Session from the
     * no-argument constructor.
     */
    public Session getSessionsbyId(String sessionId) {

        Session session = new Session();
        Cursor cursor = null;
        String query="";
        try
        {
            cidatabase = dbHelper.getReadableDatabase();
            query = "SELECT  " +
                    " * FROM sessionTable "+
                    "WHERE se_id" + " = ?";

            cursor = cidatabase.rawQuery( query, new String[]{ String.valueOf(sessionId) });
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0 )
            {
                // If several rows share the id, the loop overwrites the result on each pass, so
                // the last row returned wins.
                do
                {
                    SessionDao sessionDao = SessionDao.getInstance(context);
                    Session sessionAux = (Session) sessionDao.getEntity(cursor);
                    session= sessionAux;

                }
                while(cursor.moveToNext());

            }

            else
            {
                System.out.println(" Cursor is null or empty");
                session = new Session();
            }
        }

        catch (SQLiteException e)
        {
            AppUtils.printMessage("Could not open 33 in database");
            session = new Session();
        }
        catch (SQLException e)
        {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            session = new Session();
        }
        finally
        {
            if(cidatabase != null){
                cidatabase.close();
            }
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return session;
    }

    /**
     * Replaces the stored non-meeting sessions of eventId with sessionList and stamps each row
     * with eventId. Meeting rows of the event are kept.
     */
    public void insertSessionList(ArrayList<Session> sessionList,  String eventId)
    {
        cidatabase = dbHelper.getWritableDatabase();
        // Old non-meeting sessions of this event are removed only when the new list is non-empty,
        // so an empty list keeps what is stored. The delete runs inside the same transaction as
        // the inserts.
        try
        {

            cidatabase.beginTransaction();
            // A null list skips the delete but then fails in the loop below. That exception is
            // caught, so nothing is stored.
            if (sessionList != null) {
                if (sessionList.size() > 0){
                    cidatabase.delete("sessionTable", StaticResources.B_SESSION_EVENT_ID +  " = ? AND se_isMeeting = \"0\"", new String[] { eventId });
                }
            }

            for(Session session : sessionList )
            {
                ContentValues contentValues = new ContentValues();
                contentValues.put("se_id",session.getId());
                contentValues.put(StaticResources.B_SESSION_EVENT_ID,eventId);
                contentValues.put("se_eventday",session.getEvent_day_id());
                contentValues.put("se_time",session.getTime());
                contentValues.put("se_opening",session.getOpening());
                contentValues.put("se_description",session.getDescription());
                contentValues.put("se_shortdesc",session.getShort_description());
                contentValues.put("se_room",session.getRoom());
                contentValues.put("se_title",session.getTitle());
                contentValues.put("se_sorder",session.getOrder());
                contentValues.put("se_stream",session.getEvent_stream_id());
                contentValues.put("se_closing",session.getClosing());
                contentValues.put("se_rate",session.getRate());
                contentValues.put("se_numspeakers",session.getNumspeakers());
                contentValues.put("se_translation",session.getTranslationOf());
                // Rows from this method always get the meeting flag false. The delete above
                // matches on that flag, so meeting rows survive a session refresh.
                contentValues.put("se_isMeeting", Boolean.FALSE);

                contentValues.put("se_isOnline", session.isOnlineSession());
                contentValues.put("se_urlVideo", session.getVideoUrl());
                contentValues.put("se_onlineImage", session.getSessionImage());
                contentValues.put("se_isRegistrable", session.isRegistrable());
                contentValues.put("se_registerCapacity", session.getRegisterCapacity());
                contentValues.put("se_userRegister", session.isUserRegister());

                // Despite the variable name, this is the session's end time in seconds. Together
                // with se_openingTime it forms the window that the "now" query compares against.
                long nowInSeconds = SessionTimeUtils.getEndTimeSession(session);
                contentValues.put("se_closingTime", nowInSeconds);

                long startsecconds = SessionTimeUtils.getBeginTimeSession(session);
                contentValues.put("se_openingTime", startsecconds);

                // insertOrThrow turns a failed insert into an exception. That skips
                // setTransactionSuccessful, so endTransaction rolls back the whole batch,
                // including the delete.
                cidatabase.insertOrThrow("sessionTable", null, contentValues);

            }
            cidatabase.setTransactionSuccessful();
        }
        catch (Exception ex)
        {
            AppUtils.printMessage(ex.getMessage());
        }finally
        {
            cidatabase.endTransaction();
            if(cidatabase != null){
                cidatabase.close();
            }
        }
    }

    /**
     * Replaces all stored meetings. First it removes every MT-prefixed row from sessionLikeTable
     * and sessionTable, for any event, not only eventId. Then it writes one member row, one
     * session row and one like row for each meeting, all in one transaction.
     */
    public void insertMeetingList(ArrayList<Meeting> meetingList, String eventId, HashMap<String,String> daysMeeting) {

        cidatabase = dbHelper.getReadableDatabase();

        String querySessions = "DELETE FROM sessionTable WHERE " + StaticResources.B_SESSION_EVENT_ID + " LIKE 'MT%'";
        try {
            cidatabase.beginTransaction();
            if (meetingList != null) {
                {
                    cidatabase.execSQL("DELETE FROM " + "sessionLikeTable" + " WHERE selk_id" + " LIKE 'MT%'");
                    cidatabase.execSQL("DELETE FROM " + "sessionTable" + " WHERE se_id" + " LIKE 'MT%'");
                }
            }

            // Each meeting's old member rows are deleted before the new one is written, so
            // repeating the import does not duplicate members.
            for (Meeting meeting : meetingList) {
                ContentValues contentValues = new ContentValues();

                String name = "", lastName = "", company = "", role = "", photo = "";
                cidatabase.delete("memberTable", "me_meetingId = ?", new String[] { meeting.getId() });
                // Only the first member is stored. With no members, name and lastName stay empty,
                // and the title becomes "Meeting - " followed by a single space.
                if (meeting.getMembers().size() > 0){
                    name = meeting.getMembers().get(0).getFirstName();
                    lastName = meeting.getMembers().get(0).getLastName();
                    company = meeting.getMembers().get(0).getCompany();
                    role = meeting.getMembers().get(0).getRole();
                    photo = meeting.getMembers().get(0).getPhoto();

                    contentValues.put("me_meetingId", meeting.getId());
                    contentValues.put("me_firstName", name);
                    contentValues.put("me_lastName", lastName);
                    contentValues.put("me_userIs", meeting.getMembers().get(0).getRealUserId());
                    contentValues.put("me_company", company);
                    contentValues.put("me_role", role);
                    contentValues.put("me_photo", photo);
                    cidatabase.insertOrThrow("memberTable", null, contentValues);
                }

                contentValues = new ContentValues();
                contentValues.put("se_id", meeting.getId());
                contentValues.put(StaticResources.B_SESSION_EVENT_ID, eventId);
                // The day comes from daysMeeting keyed by the meeting timestamp. A missing key
                // stores null.
                contentValues.put("se_eventday", daysMeeting.get(meeting.getTimeStamp()));
                contentValues.put("se_time", meeting.getTimeStamp());
                contentValues.put("se_opening", meeting.getTimeStart());
                // The table id fills both the description and the room columns.
                contentValues.put("se_description", meeting.getTableId());
                contentValues.put("se_shortdesc", "");
                contentValues.put("se_room", meeting.getTableId());
                contentValues.put("se_title", "Meeting - " + name + " " + lastName);
                contentValues.put("se_sorder", "");
                contentValues.put("se_stream", "");
                contentValues.put("se_closing", meeting.getTimeEnd());
                contentValues.put("se_rate", "");
                contentValues.put("se_numspeakers", "0");
                contentValues.put("se_translation", "");
                contentValues.put("se_isMeeting", Boolean.TRUE);
                // Not registrable nor online: the session code reads these flags of every row.
                contentValues.put("se_isRegistrable", false);
                contentValues.put("se_userRegister", false);
                contentValues.put("se_isOnline", "0");

                // No opening or closing seconds are written. Comparisons against null are never
                // true, so these rows cannot fall inside the "now" time window.
                long r = cidatabase.insertOrThrow("sessionTable", null, contentValues);

                // Each meeting also gets a like row with status "0". Its MT-prefixed copies were
                // cleared above, so repeated imports do not pile up.
                ContentValues contentValuesLike = new ContentValues();
                contentValuesLike.put("selk_id", meeting.getId());
                contentValuesLike.put("selk_status", "0");

                cidatabase.insertOrThrow("sessionLikeTable", null, contentValuesLike);
            }
            // Reached only if every delete and insert succeeded. Any exception skips it, and
            // endTransaction then undoes the deletions as well.
            cidatabase.setTransactionSuccessful();

        } catch (Exception ex) {

            AppUtils.printMessage(ex.getMessage());
            System.out.println(ex);
        } finally {
            cidatabase.endTransaction();
            if (cidatabase != null) {
                cidatabase.close();
            }
        }
    }



}
