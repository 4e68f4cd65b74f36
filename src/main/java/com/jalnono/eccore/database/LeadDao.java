/*
 * Stores and reads lead rows (id, attendee id, rate, note, event id, user id) in the SQLite table
 * leadsTable, through a database helper obtained from EventDao. Most reads join leads to
 * attendeesTable by attendee id and event, filter by event and/or an attendee name search, and
 * build each Lead from fixed column positions. The write path replaces one event's leads inside a
 * single transaction. The helper, the open database and the context are static fields, so
 * getInstance or the Context constructor must have set the helper before any query, and every
 * instance uses whichever helper was set last.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.callbacks.CursorEntityMapper;
import com.jalnono.eccore.callbacks.ListDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.model.Lead;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class LeadDao<T> extends BaseDao implements EntityDao, CursorEntityMapper,ListDataSource<T>{
    /**
     * Static, so shared by every LeadDao: each getInstance call or Context constructor replaces
     * the helper and context for all instances, and sqliteDatabase holds whichever database the
     * most recent method opened.
     */
    private static Context mContext;
    private static EventDao.DatabaseHelper dbHelper;
    private static SQLiteDatabase sqliteDatabase;
    /**
     * Built with the no-arg constructor, so this class never assigns eventId on the instance that
     * getInstance returns.
     */
    private static LeadDao ourInstance = new LeadDao();
    public LeadDao(){}

    /**
     * Rebuilds the shared helper from a new EventDao on every call, then returns the same
     * instance; unlike the Context constructor it does not read the eventId preference.
     */
    public static LeadDao getInstance(Context c){
        dbHelper = new EventDao(c).getHelper();
        mContext=c;
        return ourInstance;
    }
    /**
     * Reads the stored event id from the preferences key "eventId", defaulting to an empty string,
     * for later use by saveList; then sets the shared helper and context the same way getInstance
     * does.
     */
    public LeadDao(Context c){
        eventId=PreferencesUtils.getString("eventId","",c);
        dbHelper = new EventDao(c).getHelper();
        mContext=c;
    }

    @Override
    public Object getEntity(Cursor cursor) {
        return null;
    }

    @Override
    public void create(SQLiteDatabase database) {
        // The readers below depend on this column order: 0 lds_id, 1 lds_attendeeId, 2 lds_rate, 3
        // lds_note, 4 the event id column, 5 lds_userId. lds_id is the primary key, so an id can
        // occur only once across all events.
        database.execSQL("create table leadsTable ("
                + "lds_id"+" VARCHAR PRIMARY KEY,"

                + "lds_attendeeId"+" VARCHAR,"

                + "lds_rate" +" VARCHAR,"
                + "lds_note" +" VARCHAR,"
                +StaticResources.B_LEADS_EVENTID+" VARCHAR,"
                + "lds_userId" + " VARCHAR)");
    }

    @Override
    public boolean insert(Object entity) {
        return false;
    }

    @Override
    public boolean update(Object entity) {
        return false;
    }

    @Override
    public boolean delete(Object entity) {
        return false;
    }

    @Override
    public Object getById(String id) {
        return null;
    }

    @Override
    public boolean deleteById(Object object, long id) {
        return false;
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
    public Object getBySearchword(String word) {
        return null;
    }

    @Override
    public ArrayList<Object> getListExecSQL(String sql) {
        return null;
    }

    @Override
    public void printErrorLog(String message) {

    }

    @Override
    public boolean insertList(Object listOfObject) {
        return false;
    }

    @Override
    public Integer countByEventByField(String eventId, String columnName) {
        return null;
    }

    @Override
    public Integer countByField() {
        return null;
    }


    /*
     * get lead list for specific event
     */
    public ArrayList<Lead> getLeadByUserIdEventId(String event_id) {
        Cursor mCursor = null;

        ArrayList<Lead> leadsList = new ArrayList<Lead>();

        Lead mLead = null;

        try {
            sqliteDatabase = dbHelper.getReadableDatabase();
            // Both tables are filtered on the same event id, which is bound twice below. A lead is
            // returned only if its attendee exists for that event, and the inner join yields one
            // row for each matching attendee row.
            String query = "SELECT  *  FROM leadsTable" +
                    " INNER JOIN attendeesTable" +
                    " ON leadsTable.lds_attendeeId  =  attendeesTable.at_id" +
                    " AND attendeesTable."+StaticResources.B_ATTENDEE_EVENT_ID+" = ?"+
                    " AND leadsTable."+ StaticResources.B_LEADS_EVENTID+" = ?";
            mCursor = sqliteDatabase.rawQuery(query, new String[]{event_id, event_id});
            // moveToFirst fails on an empty result, so a query with no rows returns an empty list,
            // not null.
            if ((mCursor != null) && (mCursor.moveToFirst()) && (mCursor.getCount() > 0)) {
                do {
                    // SELECT * puts the leadsTable columns first, so indexes 0 to 5 are the lead
                    // columns in create order. The Lead gets id (0), user id (5), attendee id (1),
                    // rate (2) and note (3); index 4, the event id, is not passed.
                    mLead = new Lead(mCursor.getString(0),
                            mCursor.getString(5),
                            mCursor.getString(1),
                            mCursor.getString(2),
                            mCursor.getString(3));
                    leadsList.add(mLead);

                } while (mCursor.moveToNext());

            } else {
                System.out.println(" Cursor is null or empty");
                leadsList = new ArrayList<Lead>();
            }

        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
            leadsList = new ArrayList<Lead>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            leadsList = new ArrayList<Lead>();
        } finally {
            // Runs on every path: the shared database and the cursor are both closed, and the next
            // call reopens the database from the helper.
            if(sqliteDatabase!=null){
                sqliteDatabase.close();
            }
            if (mCursor != null)
                mCursor.close();

        }

        return leadsList;
    }

    /**
     * Looks up one attendee's lead in one event without joining attendeesTable. Returns null when
     * nothing matches or the query fails.
     */
    public Lead getLeadByAttendeeIdEvetnId(String attendeeId,String eventId) {
        Cursor mCursor = null;
        Lead mLead = null;

        try {
            sqliteDatabase = dbHelper.getReadableDatabase();
            String query = "SELECT  *  FROM leadsTable WHERE ("+StaticResources.B_LEADS_EVENTID+" = ? AND lds_attendeeId = ?)";
            // The bound values follow the placeholder order, event id first and then attendee id,
            // which is the reverse of this method's parameter order.
            mCursor = sqliteDatabase.rawQuery(query, new String[]{eventId, attendeeId});
            if ((mCursor != null) && (mCursor.moveToFirst()) && (mCursor.getCount() > 0)) {



                // mLead is overwritten on each row, so if several rows match, the last one read is
                // returned.
                do {



                    mLead = new Lead(mCursor.getString(0),
                            mCursor.getString(5),
                            mCursor.getString(1),
                            mCursor.getString(2),
                            mCursor.getString(3));


                } while (mCursor.moveToNext());

            } else {
                System.out.println(" Cursor is null or empty");

            }

        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            if(sqliteDatabase!=null){
                sqliteDatabase.close();
            }
            if (mCursor != null)
                mCursor.close();

        }

        return mLead;
    }
    /*
     * get lead list whose attendee first or last name matches the searchword
     */
    public ArrayList<Lead> getLeadBySearchWord(String searchWord) {
        Cursor mCursor = null;

        ArrayList<Lead> leadsList = new ArrayList<Lead>();

        Lead mLead = null;

        try {
            sqliteDatabase = dbHelper.getReadableDatabase();
            // Matches leads from all events: the join only requires a lead and its attendee to
            // share an event, without fixing which event that is.
            String query = "SELECT  *  FROM leadsTable" +
                    " INNER JOIN attendeesTable" +
                    " ON leadsTable.lds_attendeeId = attendeesTable.at_id" +
                    " AND leadsTable."+StaticResources.B_LEADS_EVENTID+" = attendeesTable."+StaticResources.B_ATTENDEE_EVENT_ID+
                    " AND  ( attendeesTable.at_first_name LIKE ? " +
                    "  OR attendeesTable.at_last_name LIKE ? )";
            // Wraps the word for a substring match. For example, "ann" becomes "%ann%", which
            // matches the first name "Hannah". An empty word gives "%%", which matches every
            // non-null name, and any % or _ in the word acts as a wildcard. SQLite's LIKE ignores
            // ASCII case by default.
            String pattern = "%" + searchWord + "%";

            mCursor = sqliteDatabase.rawQuery(query, new String[]{pattern, pattern});
            if ((mCursor != null) && (mCursor.moveToFirst()) && (mCursor.getCount() > 0)) {
                do {
                    mLead = new Lead(mCursor.getString(0),
                            mCursor.getString(5),
                            mCursor.getString(1),
                            mCursor.getString(2),
                            mCursor.getString(3));
                    leadsList.add(mLead);

                } while (mCursor.moveToNext());

            } else {
                leadsList = new ArrayList<Lead>();
            }

        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
            leadsList = new ArrayList<Lead>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            leadsList = new ArrayList<Lead>();
        } finally {
            if(sqliteDatabase!=null){
                sqliteDatabase.close();
            }
            if (mCursor != null)
                mCursor.close();

        }

        return leadsList;
    }
    /*
     * get lead list for specific event and searchword
     */
    public ArrayList<Lead> getLeadBySearchWordAndEventId(String event_id,String searchWord) {
        Cursor mCursor = null;

        ArrayList<Lead> leadsList = new ArrayList<Lead>();

        Lead mLead = null;

        try {
            sqliteDatabase = dbHelper.getReadableDatabase();
            // Runs the same name search as getLeadBySearchWord, narrowed to one event. The three
            // bound values follow the placeholder order: the event id, then the pattern for the
            // first name and the pattern for the last name.
            String query = "SELECT  *  FROM leadsTable" +
                    " INNER JOIN attendeesTable" +
                    " ON leadsTable.lds_attendeeId = attendeesTable.at_id" +
                    " AND leadsTable."+StaticResources.B_LEADS_EVENTID+" = attendeesTable."+StaticResources.B_ATTENDEE_EVENT_ID+
                    " AND leadsTable."+StaticResources.B_LEADS_EVENTID+" = ? AND + ( attendeesTable.at_first_name LIKE ? " +
                    "  OR attendeesTable.at_last_name LIKE ? )";
            // By Java string concatenation, a null searchWord becomes the literal pattern
            // "%null%".
            String pattern = "%" + searchWord + "%";

            mCursor = sqliteDatabase.rawQuery(query, new String[]{event_id, pattern, pattern});
            if ((mCursor != null) && (mCursor.moveToFirst()) && (mCursor.getCount() > 0)) {
                do {
                    mLead = new Lead(mCursor.getString(0),
                            mCursor.getString(5),
                            mCursor.getString(1),
                            mCursor.getString(2),
                            mCursor.getString(3));
                    leadsList.add(mLead);

                } while (mCursor.moveToNext());

            } else {
                leadsList = new ArrayList<Lead>();
            }

        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
            leadsList = new ArrayList<Lead>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            leadsList = new ArrayList<Lead>();
        } finally {
            if(sqliteDatabase!=null){
                sqliteDatabase.close();
            }
            if (mCursor != null)
                mCursor.close();

        }

        return leadsList;
    }

    /*
    * insert leads list, replacing the leads stored for the event
     */

    public void insertLeadsList(List<Lead> leadArray, String eventId) {

        ContentValues values;
        long result;
        sqliteDatabase = dbHelper.getWritableDatabase();
        // The transaction starts before the delete below, so the delete and the inserts commit or
        // roll back as one unit.
        sqliteDatabase.beginTransaction();
        if(leadArray!=null) {
            // This deletes the event's stored leads before the inserts run, in the same
            // transaction. A non-null empty list therefore clears the event's leads and adds none.
            sqliteDatabase.execSQL("DELETE FROM leadsTable WHERE "+ StaticResources.B_LEADS_EVENTID+"=?", new Object[]{eventId});
        }
        try {

            // A null list skips the delete and throws NullPointerException here; the catch logs it
            // and nothing is committed. Elements that are not Lead (possible through saveList)
            // throw ClassCastException here and end the same way.
            for (Lead lead : leadArray) {


                values = new ContentValues();
                values.put("lds_id",lead.getId());

                values.put("lds_attendeeId", lead.getAttendeeId());

                values.put("lds_rate", lead.getRate());
                values.put("lds_note", lead.getNote());
                // Every row is stored under the eventId argument, whatever event the Lead itself
                // may refer to.
                values.put(StaticResources.B_LEADS_EVENTID, eventId);
                values.put("lds_userId", lead.getUserId());
                // lds_id is the primary key, so a duplicate id throws here, and the catch below
                // then rolls the whole list back, keeping the leads stored before.
                result = sqliteDatabase.insertOrThrow("leadsTable", null, values);

                if (result == -1) {
                    // insert failed
                } else if (result == 0) {
                    // inserted with row id 0
                } else {
                    // inserted
                }

            }
            // Reached only when every insert has succeeded; without this call, endTransaction in
            // finally rolls back both the delete and the inserts.
            sqliteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
            System.out.println(e);
        }finally {
            // Commits or rolls back the transaction, then closes the shared database.
            sqliteDatabase.endTransaction();
            if(sqliteDatabase!=null){
                sqliteDatabase.close();
            }
        }
    }


    @Override
    public void getList(String event_id, ResponseCallback mCallback) {
        // Runs the query on the calling thread and passes the list to the callback with code 0.
        mCallback.onResponse(getLeadByUserIdEventId(event_id),0);
    }

    @Override
    public void getListBySearchwordAndEventid(String event_id, String searchword,ResponseCallback mCallback) {
        // Runs the event-scoped name search synchronously and returns the result through the
        // callback with code 0.
        mCallback.onResponse(getLeadBySearchWordAndEventId(event_id,searchword),0);
    }

    public void getObjectById(String id, ResponseCallback mCallback) {

    }

    @Override
    public void saveList(ArrayList<T> leads,ResponseCallback mCallback) {
        // An unchecked cast: the list is stored as leads under this instance's eventId field,
        // which only the Context constructor sets from preferences.
        insertLeadsList((ArrayList<Lead>)leads,eventId);
    }
    public void getListBySearchword(String searchword,ResponseCallback mCallback) {
        // Searches across all events, unlike getListBySearchwordAndEventid, and returns the result
        // through the callback with code 0.
        mCallback.onResponse(getLeadBySearchWord(searchword),0);
    }


}
