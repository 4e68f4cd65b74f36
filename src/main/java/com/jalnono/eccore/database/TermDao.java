/*
 * Keeps client and event terms in termsTable, each row tagged with tc_type "client" or "event" and
 * with the current eventId. Downloaded term lists go through saveList, which tags each term and
 * replaces the stored mandatory terms per type before calling back with code 51. Queries return
 * terms by type and report whether any are still unaccepted. Accepting a term sets tc_accepted to
 * "true" on rows with the same current version, then calls back with code 5. termOperation is
 * assigned only in getInstance, so it must have run before any query or write, even for instances
 * built with the public constructor.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.CursorEntityMapper;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.TermDataSource;
import com.jalnono.eccore.model.Term;
import com.jalnono.eccore.preferences.PreferencesUtils;

import com.android.volley.Response;

import java.util.ArrayList;

public class TermDao extends BaseDao implements EntityDao, CursorEntityMapper, TermDataSource<Term> {

    private static TermDao ourInstance = new TermDao ();
    private static EventDao.DatabaseHelper dbHelper;
    protected static DatabaseOperationRequest <Term> termOperation;
    private static SQLiteDatabase writableDb;

    /**
     * Sets the static context, eventId and helper shared by every instance, but not termOperation.
     */
    public TermDao(Context context) {
        this.context = context;
        eventId = PreferencesUtils.getString ( "eventId","",context );
        dbHelper = new EventDao ( this.context ).getHelper ();
    }

    private TermDao() {
    }

    public static TermDao getInstance(Context context) {
        dbHelper = new EventDao ( context ).getHelper ();
        TermDao.context = context;
        termOperation = new DatabaseOperationRequest<Term> ();
        eventId = PreferencesUtils.getString ( "eventId","",context );

        return ourInstance;
    }

    @Override
    public void printErrorLog(String balanceDao) {

    }

    @Override
    public Integer countByEventByField(String eventId, String field) {
        return null;
    }

    @Override
    public Integer countByField() {
        return null;
    }

    @Override
    public void create(SQLiteDatabase db) {
        // Every column is VARCHAR, so tc_accepted holds the text "true" or "false" and queries
        // compare it as text.
        String sqlCreateTableTabs = "create table termsTable (" +
                "tc_type VARCHAR," +
                "tc_id VARCHAR," +
                "tc_referenceId VARCHAR," +
                "tc_purpose VARCHAR," +
                "tc_requirement VARCHAR," +
                "tc_message VARCHAR," +
                "tc_version VARCHAR," +
                "tc_currentVersion VARCHAR," +
                "tc_content VARCHAR,"+
                StaticResources.B_TERMS_EVENTID+" VARCHAR,"+
                "tc_eventTitle VARCHAR,"+
                "tc_eventShortDescription VARCHAR,"+
                "tc_eventDescription VARCHAR,"+
                "tc_accepted VARCHAR)";
        db.execSQL(sqlCreateTableTabs);
    }

    @Override
    public boolean delete(Object object) {
        return false;
    }

    @Override
    public boolean deleteById(Object object, long id) {
        return false;
    }

    @Override
    public void getList(String token, ResponseCallback callback) {

    }

    public void getListBySearchword(String categoryId, ResponseCallback callback) {

    }

    @Override
    public void getListBySearchwordAndEventid(String balanceId, String eventId, ResponseCallback callback) {

    }

    public Response.Listener <Term.NeedAcceptTerms> evaluateTermListSuccessListener(final BaseResponseListener responseListener , String type){
        return new Response.Listener <Term.NeedAcceptTerms> () {
            @Override
            public void onResponse(Term.NeedAcceptTerms response) {
                // Code 49 is sent only when both getNeedAcceptTerms and getHook are exactly the
                // string "true"; any other combination sends code 50 and sets specialStatus to -1.
                if (response.getNeedAcceptTerms ().equals ( "true" ) && response.getHook ().equals ( "true" )){
                    responseListener.onResponse(response, 49);
                }else {
                    responseListener.onResponse(response, 50);
                    PreferencesUtils.put ( "specialStatus",-1,context );
                }
            }
        };
    }

    @Override
    public void getListByType(String eventId, String type, ResponseCallback callback) {
        String sql = " SELECT * FROM termsTable WHERE ( ";
        // An empty eventId drops the event filter: eventId "" with type "event" gives WHERE (
        // tc_type='event'), while eventId "12" puts the event column ='12' AND in front.
        sql += (!eventId.equals ( "" )) ? StaticResources.B_TERMS_EVENTID + "=" + DatabaseUtils.sqlEscapeString(eventId) + " AND "  : "";
        sql += "tc_type=" + DatabaseUtils.sqlEscapeString(String.valueOf(type)) + ")";
        writableDb = dbHelper.getWritableDatabase();
        ArrayList <Term> list = termOperation.getList (this, sql, writableDb);
        // The list is handed to the callback before the method returns, with code 0.
        callback.onResponse(list,0);
    }

    @Override
    public void saveTerm(String eventId, Term object , String type, ResponseCallback callback) {
        writableDb = dbHelper.getWritableDatabase();
        ArrayList <Term> list = termOperation.getList (this, "", writableDb);
        callback.onResponse(list, 0);
    }

    @Override
    public void saveList(Term.ListTerms entities, ResponseCallback callback) {
        ArrayList<Term> terms = entities.getEventTerms ();
        ArrayList<Term> terms2 = entities.getClientTerms ();
        // Types are set before inserting because getContentValues writes tc_type from each term.
        // Event terms are stored before client terms, and the callback gets the original ListTerms
        // with code 51.
        for(Term t : terms){
            t.setType ( "event" );
        }
        for(Term t : terms2){
            t.setType ( "client" );
        }

        insertListByType(terms,"event");
        insertListByType(terms2,"client");

        callback.onResponse(entities, 51);

    }

    @Override
    public void saveList(ArrayList<Term> entities, ResponseCallback callback) {

    }

    @Override
    public Object getById(String searchword) {
        return null;
    }

    @Override
    public Object getBySearchword(String searchword) {
        return null;
    }

    @Override
    public ContentValues getContentValues(Object entity) {
        Term term = (Term) entity;

        ContentValues values = new ContentValues();

        values.put("tc_type",term.getType ());
        values.put("tc_id",term.getId ());
        values.put("tc_referenceId",term.getReferenceId ());
        values.put("tc_purpose",term.getPurpose ());
        values.put("tc_requirement",term.getRequirement ());
        values.put("tc_message",term.getMessage ());
        values.put("tc_version",term.getVersion ());
        values.put("tc_currentVersion",term.getCurrentVersion ());
        values.put("tc_content",term.getContent ());
        // Taken from the static eventId, not from the term, so client terms are also saved under
        // the current event.
        values.put(StaticResources.B_TERMS_EVENTID, eventId);
        values.put("tc_eventTitle",term.getEventTitle ());
        values.put("tc_eventShortDescription",term.getEventShortDescription ());
        values.put("tc_eventDescription",term.getEventDescription ());
        values.put("tc_accepted",term.getAccepted ());

        return values;
    }

    @Override
    public Object getEntity(Cursor cur) {
        return new Term(cur.getString(cur.getColumnIndex("tc_type")),
                cur.getString(cur.getColumnIndex("tc_id")),
                cur.getString(cur.getColumnIndex("tc_referenceId")),
                cur.getString(cur.getColumnIndex("tc_purpose")),
                cur.getString(cur.getColumnIndex("tc_requirement")),
                cur.getString(cur.getColumnIndex("tc_message")),
                cur.getString(cur.getColumnIndex("tc_currentVersion")),
                cur.getString(cur.getColumnIndex("tc_version")),
                cur.getString(cur.getColumnIndex("tc_content")),
                eventId,
                cur.getString(cur.getColumnIndex("tc_eventTitle")),
                cur.getString(cur.getColumnIndex("tc_eventShortDescription")),
                cur.getString(cur.getColumnIndex("tc_eventDescription")),
                cur.getString(cur.getColumnIndex("tc_accepted")));
    }

    @Override
    public ArrayList<Object> getListExecSQL(String rawQuery) {
        return null;
    }

    @Override
    public Object[] getValuesAsArray(Object entity) {
        return null;
    }

    @Override
    public boolean insert(Object object) {
        return false;
    }

    @Override
    public boolean insertList(Object object) {
        return false;
    }

    /**
     * Keeps only terms whose requirement is exactly "mandatory". Old rows for this eventId and
     * type are deleted first, then the kept terms are inserted. For 3 downloaded terms with 2
     * mandatory, the type ends with those 2 rows; an all-optional list leaves none.
     */
    public boolean insertListByType(Object object, String type) {
        ArrayList<Term> terms = (ArrayList<Term>) object;
        ArrayList<Term> termRequired = new ArrayList <> ();
        for(Term t : terms){
            if(t.getRequirement ().equals ( "mandatory" )){
                termRequired.add ( t );
            }
        }
        writableDb = dbHelper.getWritableDatabase();
        // Deleting by both event and type keeps the other type's rows, so saving event terms
        // leaves the client terms in place.
        termOperation.delete("termsTable", StaticResources.B_TERMS_EVENTID+"= ? AND tc_type = ?" , new String[]{eventId,type},writableDb);
        termOperation.insertlistWithOutDelete(termRequired,Term.class,writableDb,"termsTable",this,eventId);
        AppUtils.exportDatabase(context);
        return true;
    }

    public Response.Listener <Term.ListTerms> insertTermListSuccessListener(final BaseResponseListener responseListener){

        return new Response.Listener <Term.ListTerms> () {

            @Override
            public void onResponse(Term.ListTerms response) {
                // The listener is cast to ResponseCallback, so the object passed in must also
                // implement that interface or the cast throws ClassCastException.
                saveList(response, (ResponseCallback) responseListener);
            }
        };
    }

    @Override
    public void isAnyMandatoryPendingTerm(ResponseCallback callback) {
        // Counts unaccepted mandatory rows across all events, unlike isAnyPendingTerm; the
        // callback gets true when at least one exists.
        String query = "SELECT COUNT  (*)  FROM termsTable WHERE (tc_accepted=\"false\" AND tc_requirement= \"mandatory\" )";
        writableDb = dbHelper.getWritableDatabase();
        Integer count = termOperation.count(query,writableDb);
        callback.onResponse(count != 0,0);
    }

    @Override
    public void isAnyPendingTerm(String eventId, ResponseCallback callback) {
        String query ="";
        Integer count = 0;
        // A null or empty eventId skips the query and reports false. Otherwise every unaccepted
        // row of that event counts, whatever its tc_requirement.
        if(eventId!= null && !eventId.equals ( "" )){
            query = "SELECT COUNT  (*)  FROM termsTable WHERE " + StaticResources.B_TERMS_EVENTID + " = " + DatabaseUtils.sqlEscapeString(eventId) + " AND tc_accepted='false'";
            writableDb = dbHelper.getWritableDatabase();
            count = termOperation.count(query,writableDb);
        }
        callback.onResponse(count != 0,0);

    }

    public void getObjectById(String id, ResponseCallback callback) {

    }

    @Override
    public boolean update(Object object) {
        return false;
    }

    /**
     * The local rows are updated before the callback receives the term with code 5.
     */
    private void update(Term object, ResponseCallback callback){
        updateAcceptedTerm(object);
        Log.d("QPQP","update");
        callback.onResponse(object,5);
    }

    /**
     * Matches rows only by tc_currentVersion, so every stored term with that current version, in
     * any event or type, is marked accepted; a current version of 3 marks all rows whose
     * tc_currentVersion is 3. The database is exported and true is returned in every case.
     */
    public boolean updateAcceptedTerm(Object object) {

        writableDb =  dbHelper.getWritableDatabase();

        Term t = (Term) object;

        String sqlQuery = "tc_currentVersion=?";

        String[] whereArgs = {t.getCurrentVersion()};

        ContentValues cv = new ContentValues ();
        cv.put("tc_currentVersion",t.getCurrentVersion());
        cv.put("tc_accepted","true");
        termOperation.update (Term.class, writableDb, "termsTable", sqlQuery, whereArgs,cv);
        AppUtils.exportDatabase (context);

        return true;
    }

    /**
     * The server response is not read. The term captured when the listener was built is the one
     * marked accepted, and the listener must also implement ResponseCallback for the cast.
     */
    public Response.Listener <Term> updateAcceptedTermSuccessListener( final Term term, final BaseResponseListener responseListener){

        return new Response.Listener <Term> () {

            @Override
            public void onResponse(Term response) {
                Log.d("QPQP","updateAcceptedTermSuccessListener");
                update(term, (ResponseCallback) responseListener);
            }
        };
    }
}
