/*
 * Stores the speakers of the current event in ponentsTable and reads them back as Speaker objects.
 * Call getInstance first: it sets the shared context, helper, executor and the event id from
 * preferences. create defines ponentsTable, a speaker-per-session table, an fts3 search table and
 * a session table. Downloaded data comes in through insertSpeakerListSuccessListener, which calls
 * insertList, records a cache timestamp and then notifies the caller. Reads build SQL, open a
 * writable database and pass this DAO to the executor, so getEntity maps each row.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.CursorEntityMapper;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.preferences.PreferencesUtils;

import com.android.volley.Response;

import java.util.ArrayList;

/**
 * Speaker persistence. dbHelper, database, context and eventId are inherited static fields, so the
 * last getInstance call decides which event the methods use.
 */
public class SpeakerDao extends BaseDao implements EntityDao, CursorEntityMapper {
    /**
     * The constructor is private, so getInstance is the only way to reach this single eagerly
     * created instance.
     */
    private static SpeakerDao ourInstance = new SpeakerDao();
    /**
     * A new executor is created on every getInstance call.
     */
    private static DatabaseOperationRequest<Speaker> databaseOperation;

    private SpeakerDao() {
    }

    /**
     * Each call rebuilds the helper and re-reads eventId from preferences, so switching events in
     * preferences takes effect only after calling this again.
     */
    public static SpeakerDao getInstance(Context ctx) {
        context = ctx;
        dbHelper = new EventDao(context).getHelper();
        databaseOperation = new DatabaseOperationRequest<>();
        eventId = PreferencesUtils.getString("eventId", "", context);
        return ourInstance;
    }

    @Override
    public void create(SQLiteDatabase db) {
        // ponentsTable is the only table here with the rate, link, fullname and social URL columns
        // that getEntity reads, so getEntity fits only queries against this table.
        String speakerTableCreate = "create table ponentsTable (sp_first_name VARCHAR,"
                + "sp_last_name VARCHAR,sp_role VARCHAR,"
                + "sp_company VARCHAR,sp_photo_url VARCHAR,sp_email VARCHAR,"
                + "sp_id VARCHAR,sp_type VARCHAR," + StaticResources.B_SPEAKERS_EVENT_ID + " VARCHAR,"
                + "sp_language VARCHAR,sp_translation_of VARCHAR,sp_porder VARCHAR,"
                + "sp_numsession VARCHAR,sp_description VARCHAR,sp_rate VARCHAR," +
                "sp_link VARCHAR,sp_fullname VARCHAR,"
                + "sp_facebook_url VARCHAR,"
                + "sp_youtube_url VARCHAR,"
                + "sp_instagram_url VARCHAR,"
                + "sp_twitter_url VARCHAR,"
                + "sp_linkedin_url VARCHAR)";
        db.execSQL(speakerTableCreate);

        // Holds the same speaker columns as ponentsTable up to sp_description, plus sps_sessionId,
        // which links a speaker row to a session.
        String sessionSpeakerTable = "create table speakersessionTable (sp_first_name VARCHAR,"
                + "sp_last_name VARCHAR,sp_role VARCHAR,"
                + "sp_company VARCHAR,sp_photo_url VARCHAR,sp_email VARCHAR,"
                + "sp_id VARCHAR,sp_type VARCHAR," + StaticResources.B_SPEAKERS_EVENT_ID + " VARCHAR,"
                + "sp_language VARCHAR,sp_translation_of VARCHAR,sp_porder VARCHAR,"
                + "sp_numsession VARCHAR,sp_description VARCHAR,sps_sessionId VARCHAR" + ")";
        db.execSQL(sessionSpeakerTable);

        // An fts3 virtual table with the first fourteen speaker columns, for full-text MATCH
        // queries; the search method here uses LIKE on ponentsTable instead.
        String speakersFTS = "CREATE VIRTUAL TABLE ponentsFTS USING fts3"
                + " (sp_first_name VARCHAR,sp_last_name VARCHAR,sp_role VARCHAR,sp_company"
                + " VARCHAR,sp_photo_url VARCHAR,sp_email VARCHAR,sp_id VARCHAR,sp_type"
                + " VARCHAR," + StaticResources.B_SPEAKERS_EVENT_ID + " VARCHAR,sp_language VARCHAR,sp_translation_of VARCHAR,"
                + "sp_porder VARCHAR,sp_numsession VARCHAR,sp_description VARCHAR"
                + ")";
        db.execSQL(speakersFTS);

        // Session rows, each with an ss_speaker_id column and a session event id column.
        String sessionponentTable = "create table sessionponentTable (ss_id VARCHAR,ss_eventday VARCHAR,ss_time VARCHAR,ss_description VARCHAR,ss_color VARCHAR,ss_image VARCHAR,ss_short_description VARCHAR,ss_room VARCHAR,ss_title VARCHAR,ss_opening VARCHAR,ss_closing VARCHAR,"
                + "ss_type VARCHAR,ss_max_attendee VARCHAR,ss_language VARCHAR,"
                + "ss_translation VARCHAR,"
                + "ss_streamId VARCHAR,"
                + "ss_register_session VARCHAR,"
                + "ss_speaker_alias VARCHAR,"
                + "ss_session_private VARCHAR,"
                + "ss_speaker_id VARCHAR,"
                + StaticResources.B_SESSIONSPEAKER_SESSION_EVENTID + " VARCHAR,"
                + "ss_isOnline VARCHAR,"
                + "ss_urlVideo VARCHAR,"
                + "ss_isRegistrable VARCHAR,"
                + "ss_registerCapacity VARCHAR,"
                + "ss_userRegister VARCHAR"
                + ")";
        db.execSQL(sessionponentTable);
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


    /**
     * For the word jo, company, role, first name and last name must start with jo (LIKE 'jo%'),
     * while sp_fullname may contain it anywhere (LIKE '%jo%'). The OR group is then limited to the
     * current event. A null searchword is concatenated as the text null.
     */
    public ArrayList<Speaker> getSpeakerListBySearchWord(String searchword, int limit) {
        // quotes are doubled so the word stays inside the LIKE literals
        if (searchword != null) {
            searchword = searchword.replace("'", "''");
        }
        String where = "(sp_company LIKE '" + searchword + "%'"
                + " OR sp_role LIKE '" + searchword + "%'"
                + " OR sp_first_name LIKE '" + searchword + "%'"
                + " OR sp_last_name LIKE '" + searchword + "%'"
                + " OR sp_fullname LIKE '%" + searchword + "%'"
                + ") AND " + "(ponentsTable." + StaticResources.B_SPEAKERS_EVENT_ID + " = '" + eventId.replace("'", "''") + "')";
        String where2 = " WHERE ( " + where + ")";
        String sql = "SELECT DISTINCT * FROM ponentsTable" + where2;
        database = dbHelper.getWritableDatabase();
        return databaseOperation.getList(this, sql, database);
    }


    @Override
    public boolean insert(Object T) {
        return false;
    }

    @Override
    public boolean delete(Object T) {
        return false;
    }

    @Override
    public boolean deleteById(Object T, long idObject) {
        return false;
    }

    /**
     * list must be a ListSpeakerDTO, or the cast throws. Each speaker is stored with the current
     * eventId, the database file is exported after the insert, and the method always returns true.
     */
    @Override
    public boolean insertList(Object list) {
        Speaker.ListSpeakerDTO speakers = (Speaker.ListSpeakerDTO) list;
        ArrayList<Speaker> genericArray = speakers.getSpeakers();
        database = dbHelper.getWritableDatabase();
        databaseOperation.insertlist(genericArray, Speaker.class, database, "ponentsTable", this, eventId);
        AppUtils.exportDatabase(context);
        return true;
    }

    @Override
    public boolean update(Object T) {
        return false;
    }

    /**
     * Runs in this order: store the speakers, record the C_SPEAKERS cache timestamp for the
     * current event, then call the listener with code 1. The listener must not be null, because it
     * is called without a check.
     */
    public Response.Listener<Speaker.ListSpeakerDTO> insertSpeakerListSuccessListener(final BaseResponseListener listener) {
        return new Response.Listener<Speaker.ListSpeakerDTO>() {
            @Override
            public void onResponse(Speaker.ListSpeakerDTO response) {
                insertList(response);
                CacheTable.getInstance(context).inserTimestampActual("C_SPEAKERS", eventId);
                listener.onResponse(response, 1);
            }
        };
    }

    @Override
    public void printErrorLog(String error) {

    }

    @Override
    public Object[] getValuesAsArray(Object T) {
        return null;
    }

    /**
     * The id is passed as a bound argument, not concatenated. Every row with that sp_id gets the
     * new rate, and true is returned whatever the result.
     */
    public boolean updateRate(String rate, String id) {
        ContentValues values = new ContentValues();
        values.put("sp_rate", rate);
        database = dbHelper.getWritableDatabase();
        String where = "sp_id=?";
        String[] whereArg = {id};
        databaseOperation.update(Speaker.class, database, "ponentsTable", where, whereArg, values);
        return true;
    }

    @Override
    public ContentValues getContentValues(Object T) {
        // T must be a Speaker. The event id column always takes the current eventId field, not a
        // value from the speaker, and sp_fullname comes from getSearchableName, which the
        // substring search matches against.
        Speaker speaker = (Speaker) T;
        ContentValues values = new ContentValues();
        values.put("sp_first_name", speaker.getFirst_name());
        values.put("sp_last_name", speaker.getLast_name());
        values.put("sp_role", speaker.getRole());
        values.put("sp_company", speaker.getCompany());
        values.put("sp_photo_url", speaker.getPhoto_url());
        values.put("sp_email", speaker.getEmail());
        values.put("sp_id", speaker.getId());
        values.put("sp_type", speaker.getType());
        values.put("sp_language", speaker.getLanguaje());
        values.put("sp_translation_of", speaker.getTranslation_of());
        values.put("sp_porder", speaker.getOrder());
        values.put("sp_numsession", speaker.getNum_sessions());
        values.put("sp_description", speaker.getDescription());
        values.put("sp_rate", speaker.getRate());
        values.put("sp_link", speaker.getLink());
        values.put("sp_fullname", speaker.getSearchableName());
        values.put(StaticResources.B_SPEAKERS_EVENT_ID, eventId);
        values.put("sp_facebook_url", speaker.getFacebook_url());
        values.put("sp_linkedin_url", speaker.getLinkedin_url());
        values.put("sp_youtube_url", speaker.getYoutube_url());
        values.put("sp_instagram_url", speaker.getInstagram_url());
        values.put("sp_twitter_url", speaker.getTwitter_url());
        return values;
    }


    /**
     * Returns every speaker of the current event in table order, with no sorting. Quotes in
     * eventId are doubled before it is placed in the literal.
     */
    public ArrayList<Speaker> getSpeakerList() {
        String sql = "SELECT  *  FROM ponentsTable WHERE " + StaticResources.B_SPEAKERS_EVENT_ID + " = '" + eventId.replace("'", "''") + "'";
        database = dbHelper.getWritableDatabase();

        return databaseOperation.getList(this, sql, database);
    }


    @Override
    public Object getEntity(Cursor cursor) {
        Speaker speaker = new Speaker(
                cursor.getString(cursor.getColumnIndex("sp_first_name")),
                cursor.getString(cursor.getColumnIndex("sp_last_name")),
                cursor.getString(cursor.getColumnIndex("sp_role")),
                cursor.getString(cursor.getColumnIndex("sp_company")),
                cursor.getString(cursor.getColumnIndex("sp_photo_url")),
                cursor.getString(cursor.getColumnIndex("sp_email")),
                cursor.getString(cursor.getColumnIndex("sp_id")),
                cursor.getString(cursor.getColumnIndex("sp_language")),
                cursor.getString(cursor.getColumnIndex("sp_translation_of")),
                cursor.getString(cursor.getColumnIndex("sp_porder")),
                cursor.getString(cursor.getColumnIndex("sp_numsession")),
                cursor.getString(cursor.getColumnIndex("sp_description")),
                cursor.getString(cursor.getColumnIndex("sp_rate")),
                cursor.getString(cursor.getColumnIndex("sp_link")),
                cursor.getString(cursor.getColumnIndex("sp_fullname")),
                cursor.getString(cursor.getColumnIndex("sp_facebook_url")),
                cursor.getString(cursor.getColumnIndex("sp_youtube_url")),
                cursor.getString(cursor.getColumnIndex("sp_instagram_url")),
                cursor.getString(cursor.getColumnIndex("sp_twitter_url")),
                cursor.getString(cursor.getColumnIndex("sp_linkedin_url"))
        );
        return speaker;
    }


    @Override
    public ArrayList<Object> getListExecSQL(String query) {
        return null;
    }
}
