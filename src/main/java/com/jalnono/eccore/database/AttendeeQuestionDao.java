/*
 * Stores an event's attendee questions and their answer options in two SQLite tables, and reads
 * them back ordered for display. A Volley success listener hands the downloaded map of question id
 * to question to insertList, which replaces the current event's rows in one transaction and then
 * stamps the cache time. The read methods build raw SQL filtered on the shared eventId and run it
 * through queryExecutor, using this class or an inline mapper to turn each row into an object.
 * getInstance must be called first, because it fills in the static helper, executor and eventId
 * that every query depends on.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.CursorEntityMapper;
import com.jalnono.eccore.callbacks.ListDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.model.AttendeeQuestion;
import com.jalnono.eccore.model.AttendeeQuestionOptions;
import com.jalnono.eccore.preferences.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class AttendeeQuestionDao <T> extends BaseDao   implements EntityDao ,
                                                                  CursorEntityMapper,
                                                                  ListDataSource<T> {


    /**
     * Static fields shared by all callers; each getInstance call replaces dbHelper and
     * queryExecutor, and each query method records the handle it opened in sqlDatabase.
     */
    private static SQLiteDatabase sqlDatabase;
    private static AttendeeQuestionDao ourInstance = new AttendeeQuestionDao();
    private static EventDao.DatabaseHelper dbHelper;
    protected static DatabaseOperationRequest<AttendeeQuestion> queryExecutor ;

    /**
     * Returns the single shared instance, but first rebuilds the helper and executor and rereads
     * the inherited eventId from preferences, with "" when unset. Later queries therefore filter
     * on whichever event was stored at the most recent call.
     */
    public static AttendeeQuestionDao getInstance(Context context) {

        dbHelper = new EventDao(context).getHelper();
        BaseDao.context = context;
        queryExecutor = new DatabaseOperationRequest<>();
        eventId = PreferencesUtils.getString("eventId", "", context);

        return ourInstance;
    }

    @Override
    public void create(SQLiteDatabase db) {
       // aqqid is the primary key across all events, not per event. aqorder is text, and the
       // options table has no key. Each option row links to its question through aqoqopid, which
       // holds the question id.
       db.execSQL("create table attendeeQuestionTable (aqeventId VARCHAR,aqqid VARCHAR PRIMARY KEY,aqtitle VARCHAR,aqorder VARCHAR)");
        db.execSQL("create table attendeeQuestionOptionsTable (aqoeventId VARCHAR ,aqoqopid VARCHAR ,aqooid VARCHAR ,aqoname VARCHAR)");

    }


    @Override
    public Object[] getValuesAsArray(Object entity) {
        return null;
    }

    @Override
    public Object getEntity(Cursor cursor) {

        // Maps one question row; the cursor must contain the aqqid, aqtitle and aqorder columns.
        // getInt reads the text order as a number.
        return new AttendeeQuestion(cursor.getString(cursor.getColumnIndex("aqqid")),
                cursor.getString(cursor.getColumnIndex("aqtitle")),
                cursor.getInt(cursor.getColumnIndex("aqorder")));
    }

    @Override
    public ContentValues getContentValues(Object entity) {
        AttendeeQuestion attendeeQuestion = (AttendeeQuestion) entity;
        ContentValues initialValues = new ContentValues();
        initialValues.put("aqeventId", eventId);
        // Empty placeholder id; getContentValuesFromMap overwrites it with the real question id.
        initialValues.put("aqqid", "");
        initialValues.put("aqtitle", attendeeQuestion.getTitle());
        initialValues.put("aqorder", attendeeQuestion.getOrder());
        return initialValues;
    }
    
    /**
     * Used during insert, where the map key and not a field of the question supplies the id: key
     * "q7" gives aqqid "q7".
     */
    public ContentValues getContentValuesFromMap(String questionId,AttendeeQuestion entity) {
        ContentValues initialValues = getContentValues(entity);
        initialValues.put("aqqid",questionId);
        return initialValues;
    }

    
    @Override
    public void getList(String eventId, ResponseCallback listener) {

    }

    public void getObjectById(String objectId, ResponseCallback listener) {

    }

    public void getListBySearchword(String word, ResponseCallback listener) {

    }

    @Override
    public void getListBySearchwordAndEventid(String word, String eventId, ResponseCallback listener) {

    }

    @Override
    public ArrayList<Object> getListExecSQL(String rawQuery) {
        return null;
    }

    @Override
    public Object getById(String eventId) {
        return null;
    }

    @Override
    public Object getBySearchword(String searchword) {
        return null;
    }

    @Override
    public void saveList(ArrayList<T> list, ResponseCallback listener) {

    }


    @Override
    public void printErrorLog(String error) {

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
    public boolean deleteById(Object key, long itemId) {

        return false;
    }

    @Override
    public boolean delete(Object entity) {

        return false;
    }



    /**
     * Builds the Volley callback for the question download. The response must be the
     * question-id-to-question map that insertList casts, and the listener receives it unchanged
     * with the code 52.
     */
    public com.android.volley.Response.Listener<Object> insertAtendeeQuestionSuccessListener(final BaseResponseListener listener) {

        com.android.volley.Response.Listener<Object> success = new com.android.volley.Response.Listener<Object>() {

            @Override
            public void onResponse(Object response) {
                // The cache timestamp is written only once the rows are replaced, and the listener is
                // notified last.
                if (insertList(response)) {
                    // Key "C_ATTENDEEQUESTION" combined with the current eventId;
                    // AttendeeResponseDao writes the same key.
                    CacheTable.getInstance(context).inserTimestampActual("C_ATTENDEEQUESTION",eventId);
                }
                if (listener != null) {
                    listener.onResponse(response, 52);
                }
            }
        };

        return success;

    }


    public ArrayList<AttendeeQuestion> getAttendeeQuestionListByOrderASC(){
        // aqorder has text affinity, so it is cast to an integer to order numerically.
        String rawQuery = "SELECT  *  FROM attendeeQuestionTable WHERE (aqeventId = "+DatabaseUtils.sqlEscapeString(eventId)+" ) ORDER by CAST(aqorder AS INTEGER) ASC";
        final SQLiteDatabase sql = dbHelper.getWritableDatabase();
        sqlDatabase = sql;
        // Each row is mapped by this class's getEntity, so the cast to a list of AttendeeQuestion
        // holds.
        return (ArrayList<AttendeeQuestion>)queryExecutor.rawQuery(this,rawQuery, sql);
        
    }
    
    
 /**
  * Same filter and order as the full query, but an inline mapper returns only each aqqid string.
  * For example, orders "2", "10" and "1" yield ids in the order 1, 2, 10.
  */
 public ArrayList<Object> getAttendeeQuestionIdListByOrderASC(){
        String rawQuery = "SELECT  aqqid  FROM attendeeQuestionTable WHERE (aqeventId = "+DatabaseUtils.sqlEscapeString(eventId)+" ) ORDER by CAST(aqorder AS INTEGER) ASC";
        final SQLiteDatabase sql = dbHelper.getWritableDatabase();
        sqlDatabase = sql;
        return queryExecutor.rawArrayObjectQuery(new CursorEntityMapper() {
            @Override
            public Object getEntity(Cursor cursor) {
                return cursor.getString(cursor.getColumnIndex("aqqid"));
            }
        },rawQuery, sqlDatabase);
        
    }

    @Override
    public boolean insertList(Object listItems) {
        // Expects a map from question id to question. The event's old rows are deleted inside the
        // transaction, so a failure keeps them. If the map is null, nothing is deleted, keySet throws inside the
        // try, and the exception is only logged.
        HashMap<String,AttendeeQuestion> attendeeQuestionList = (HashMap<String,AttendeeQuestion>)listItems;
        final SQLiteDatabase sql = dbHelper.getWritableDatabase();
        sqlDatabase = sql;
        boolean inserted = false;
        try {
            sql.beginTransaction();
            if(attendeeQuestionList!=null){
                sql.execSQL("DELETE FROM attendeeQuestionTable where aqeventId = ?", new Object[]{eventId});
                sql.execSQL("DELETE FROM attendeeQuestionOptionsTable where aqoeventId = ?", new Object[]{eventId});
            }
            Iterator myVeryOwnIterator = attendeeQuestionList.keySet().iterator();
            while(myVeryOwnIterator.hasNext()) {
                String key=(String)myVeryOwnIterator.next();
                AttendeeQuestion q   = attendeeQuestionList.get(key);
                // The map key becomes aqqid. Because aqqid is a global primary key, an id still
                // stored under another event makes insertOrThrow throw, and the whole batch rolls
                // back.
                ContentValues initialValues = getContentValuesFromMap(key,q);     
                sql.insertOrThrow("attendeeQuestionTable", null, initialValues);
                // Options map option id to option name; a question with null options gets no
                // option rows.
                HashMap<String,String> questionOptions= q.getOptions();
                if(questionOptions!=null){
                    Iterator optionIterator = questionOptions.keySet().iterator();
                    while(optionIterator.hasNext()) {
                            String optionId =(String)optionIterator.next();
                            String optionValue = questionOptions.get(optionId);
                            
                            ContentValues initialValues1 = new ContentValues();
                            initialValues1.put("aqoqopid", key);
                            // A null option name throws here and rolls back every row of this
                            // call.
                            initialValues1.put("aqoname", optionValue.toString());
                            initialValues1.put("aqooid", optionId);
                            initialValues1.put("aqoeventId", eventId);
                          
                            sql.insertOrThrow("attendeeQuestionOptionsTable", null, initialValues1);
                            
                    }
                }

            }
            sql.setTransactionSuccessful();
            // Set only after setTransactionSuccessful, so any exception leaves it false and the
            // listener skips the timestamp.
            inserted = true;
        }catch (Exception e){
            AppUtils.printMessage(e.getMessage());
        }finally {
            sql.endTransaction();
        }
        // Returns true only when every row was stored.
        return inserted;
    }

    /**
     * Returns one question's options for the current event, sorted by name ignoring case. The
     * questionId argument is stamped on each AttendeeQuestionOptions object rather than read from
     * the row.
     */
    public ArrayList<Object> getAttendeeOptionListIdByQuestionId(final String questionId){
        String rawQuery = "SELECT  *  FROM attendeeQuestionOptionsTable WHERE (aqoeventId = "+DatabaseUtils.sqlEscapeString(eventId)+" AND aqoqopid = "+DatabaseUtils.sqlEscapeString(questionId)+")  ORDER by aqoname COLLATE NOCASE ASC";
        final SQLiteDatabase sql = dbHelper.getWritableDatabase();
        sqlDatabase = sql;
        return queryExecutor.rawArrayObjectQuery(new CursorEntityMapper() {
            @Override
            public Object getEntity(Cursor cursor) {
                return new AttendeeQuestionOptions(cursor.getString(cursor.getColumnIndex("aqoname")),
                        cursor.getString(cursor.getColumnIndex("aqooid")),
                        questionId);
            }
        },rawQuery, sqlDatabase);

    }


    @Override
    public Integer countByEventByField(String eventId, String searchword) {
        return null;
    }

    @Override
    public Integer countByField() {
        return null;
    }
}
