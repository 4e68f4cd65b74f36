/*
 * Keeps each attendee's question responses in a flat table and answers filter queries that return
 * the ids of attendees matching selected responses. A Volley success listener passes the
 * downloaded map of attendee id to response list to insertResponsesList, which clears the table
 * and writes one row per attendee and response. getAttendeeResponsesByFiltering builds one SELECT
 * per question that has selected values and joins them with INTERSECT. The class also carries
 * question-table methods built on the AttendeeQuestion tables, and, like the question DAO, it
 * depends on getInstance having set the static helper, executor and eventId.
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
import com.jalnono.eccore.model.AttendeeQuestionResponse;
import com.jalnono.eccore.preferences.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class AttendeeResponseDao <T> extends BaseDao   implements EntityDao ,
                                                                  CursorEntityMapper,
                                                                  ListDataSource<T> {


    /**
     * Shared static state: getInstance replaces dbHelper and queryExecutor on each call, and the
     * insert and query methods store their open handle in sqlDatabase.
     */
    private static SQLiteDatabase sqlDatabase;
    private static AttendeeResponseDao ourInstance = new AttendeeResponseDao();
    private static EventDao.DatabaseHelper dbHelper;
    protected static DatabaseOperationRequest<AttendeeQuestionResponse> queryExecutor ;

    /**
     * Rebuilds the helper and executor and rereads the inherited eventId from preferences ("" when
     * unset) before returning the shared instance.
     */
    public static AttendeeResponseDao getInstance(Context context) {

        dbHelper = new EventDao(context).getHelper();
        BaseDao.context = context;
        queryExecutor = new DatabaseOperationRequest<>();
        eventId = PreferencesUtils.getString("eventId", "", context);

        return ourInstance;
    }

    @Override
    public void create(SQLiteDatabase db) {
       // One row per attendee and response pair. rpuid holds the attendee id and rpname a response
       // value; there is no key and no event column, so rows from every event share the table.
       db.execSQL("create table attendeeResponseTable (rpuid VARCHAR,rpname VARCHAR)");

    }


    @Override
    public Object[] getValuesAsArray(Object entity) {
        return null;
    }

    @Override
    public Object getEntity(Cursor cursor) {

        return new AttendeeQuestion(cursor.getString(cursor.getColumnIndex("aqqid")),
                cursor.getString(cursor.getColumnIndex("aqtitle")),
                cursor.getInt(cursor.getColumnIndex("aqorder")));
    }

    @Override
    public ContentValues getContentValues(Object entity) {
        // Builds question-table values: aqqid is left empty for getContentValuesFromMap to fill
        // from the map key.
        AttendeeQuestion attendeeQuestion = (AttendeeQuestion) entity;
        ContentValues initialValues = new ContentValues();
        initialValues.put("aqeventId", eventId);
        initialValues.put("aqqid", "");
        initialValues.put("aqtitle", attendeeQuestion.getTitle());
        initialValues.put("aqorder", attendeeQuestion.getOrder());
        return initialValues;
    }
    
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
     * Callback for the response download. The cache timestamp is written before and regardless of
     * the insert, and the response is cast to a map of attendee id to response values before the
     * listener gets it with code 52.
     */
    public com.android.volley.Response.Listener<Object> insertAtendeeQuestionResponseSuccessListener(final BaseResponseListener listener) {

        com.android.volley.Response.Listener<Object> success = new com.android.volley.Response.Listener<Object>() {

            @Override
            public void onResponse(Object response) {
                // Same cache key as the question download for the current event.
                CacheTable.getInstance(context).inserTimestampActual("C_ATTENDEEQUESTION",eventId);
                HashMap<String,ArrayList<String>> data = (HashMap<String,ArrayList<String>> )response;
                insertResponsesList(data);
                if (listener != null) {
                    listener.onResponse(response, 52);
                }
            }
        };

        return success;

    }


    
 /**
  * Replaces the whole response table with the given map. For example, {"u1": ["a", "b"]} produces
  * the rows (u1, a) and (u1, b).
  */
 private void insertResponsesList(HashMap<String,ArrayList<String>> data){
     sqlDatabase = dbHelper.getWritableDatabase();
     if(data!=null && data.size()>0){
         // The delete clears every event's rows. It runs only for a non-empty map and happens
         // before beginTransaction, so it is not part of the transaction below.
         sqlDatabase.execSQL("DELETE FROM attendeeResponseTable");
     }
     try {
        sqlDatabase.beginTransaction();
        // A null map skips the delete and then throws here; the exception is only logged.
        Iterator myVeryOwnIterator = data.keySet().iterator();
        while(myVeryOwnIterator.hasNext()) {
            String key=(String)myVeryOwnIterator.next();
            ArrayList<String> response   = data.get(key);
            // One ContentValues per attendee, reused for each response; both columns are
            // overwritten before each insert.
            ContentValues initialValues = new ContentValues();
            for(String optionId : response){
                initialValues.put("rpuid",key);     
                initialValues.put("rpname",optionId);     
                sqlDatabase.insertOrThrow("attendeeResponseTable", null, initialValues);
            }
        }
        
     }catch (Exception e){
         AppUtils.printMessage(e.getMessage());
     }finally {
         endTransaction(sqlDatabase);
     }   
     
 }
 
/**
 * Replaces the current event's questions and options from a map of question id to question, like
 * the question DAO. Here the deletes run only when the map is non-empty.
 */
@Override
public boolean insertList(Object listItems) {
    HashMap<String,AttendeeQuestion> attendeeQuestionList = (HashMap<String,AttendeeQuestion>)listItems;
    sqlDatabase = dbHelper.getWritableDatabase();
    try {
        sqlDatabase.beginTransaction();
        // Inner transaction: if any step fails, the deletes are rolled back with the inserts.
        sqlDatabase.beginTransaction();
        // An empty map deletes nothing and inserts nothing, so the stored questions remain.
        if(attendeeQuestionList!=null && attendeeQuestionList.size()>0){
            sqlDatabase.execSQL("DELETE FROM attendeeQuestionTable where aqeventId = ?", new Object[]{eventId});
            sqlDatabase.execSQL("DELETE FROM attendeeQuestionOptionsTable where aqoeventId = ?", new Object[]{eventId});
        }
        Iterator questionIterator = attendeeQuestionList.keySet().iterator();
        while(questionIterator.hasNext()) {
            String key=(String)questionIterator.next();
            AttendeeQuestion q   = attendeeQuestionList.get(key);
            ContentValues initialValues = getContentValuesFromMap(key,q);
            sqlDatabase.insertOrThrow("attendeeQuestionTable", null, initialValues);
            HashMap<String,String> questionOptions= q.getOptions();
            if(questionOptions!=null){
                Iterator optionIterator = questionOptions.keySet().iterator();
                while(optionIterator.hasNext()) {
                    String optionId =(String)optionIterator.next();
                    String optionValue = questionOptions.get(optionId);

                    ContentValues initialValues1 = new ContentValues();
                    initialValues1.put("aqoqopid", key);
                    // A null option name throws here, and the exception is logged from the catch
                    // below.
                    initialValues1.put("aqoname", optionValue.toString());
                    initialValues1.put("aqooid", optionId);
                    initialValues1.put("aqoeventId", eventId);

                    sqlDatabase.insertOrThrow("attendeeQuestionOptionsTable", null, initialValues1);
                }
            }
        }
        sqlDatabase.setTransactionSuccessful();
    }catch (Exception e){
        AppUtils.printMessage(e.getMessage());
    }finally {
        sqlDatabase.endTransaction();
        endTransaction(sqlDatabase);
    }
    return false;
 }

    /**
     * Options for one question of the current event, with no ORDER BY clause, so the order is
     * whatever SQLite returns. The passed questionId is set on each result object.
     */
    public ArrayList<Object> getAttendeeOptionListIdByQuestionId(final String questionId){
        String rawQuery = "SELECT  *  FROM attendeeQuestionOptionsTable WHERE (aqoeventId = "+DatabaseUtils.sqlEscapeString(eventId)+" AND aqoqopid = "+DatabaseUtils.sqlEscapeString(questionId)+")";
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



    // Intersects, question by question, the attendees that gave any of the selected responses
    public ArrayList<Object> getAttendeeResponsesByFiltering(HashMap<String,ArrayList<String>> keys){
        // Takes a map of question id to selected response values. Example: {q1: [a, b], q2: [c]}
        // gives one SELECT matching rpname a or b, then INTERSECT, then one matching c, so the
        // result holds attendees who answered a or b and also c. Question ids only group the
        // values and never appear in the SQL.
        String rawQuery = "";
        sqlDatabase = dbHelper.getWritableDatabase();
        int i=0;
        for(String questionId:keys.keySet()){
            // Questions with no selected values add no subquery and do not constrain the result.
            if(keys.get(questionId).size()>0){
                String keyOr  = "";
                
                ArrayList<String> list = keys.get(questionId);
                if(list.size()>0){
                    for(String key: list){
                        keyOr+="attendeeResponseTable.rpname = "+DatabaseUtils.sqlEscapeString(key)+" OR ";
                    }
                    // Closes the OR chain without a trailing OR by repeating the first value. For
                    // [a, b] the chain becomes rpname = 'a' OR rpname = 'b' OR rpname = 'a'.
                    // sqlEscapeString quotes each value.
                    keyOr +="attendeeResponseTable.rpname = "+DatabaseUtils.sqlEscapeString(list.get(0));
                    keyOr =  " ( "+keyOr+") ";
                }
                // The inner join keeps only responders found in attendeesTable. Each row carries
                // rpuid and the first name, and INTERSECT compares both columns.
                String rawQ = " SELECT    rpuid rpuid,attendeesTable.at_first_name   FROM attendeeResponseTable" 
                        + " INNER JOIN attendeesTable ON (attendeeResponseTable.rpuid =  attendeesTable .at_user_id   ) "
                        + " WHERE ( "+keyOr +")";

                // i counts the subqueries already added, so INTERSECT goes only between subqueries
                // and never before the first.
                if(i != 0){
                  rawQuery += " INTERSECT ";
                }
                rawQuery+=rawQ;
                i++;
                
            }
        }
        
        System.out.println("SQL DB -"+rawQuery);
        
        return queryExecutor.rawArrayObjectQuery(new CursorEntityMapper() {
            @Override
            public Object getEntity(Cursor cursor) {
                // Only the attendee id is returned; the first-name column is not mapped.
                return cursor.getString(cursor.getColumnIndex("rpuid"));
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
