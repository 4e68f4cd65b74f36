/*
 * Singleton data-access object that stores, reads and converts Event rows in the "eventsTable"
 * SQLite table, handing the actual SQL work to a shared DatabaseOperationRequest. getInstance must
 * run before any other method because it fills the static helper, operation object and context
 * that every query uses. Network results reach the table through insertEventListSuccessListener,
 * which saves each event's languages and then the events, with getContentValues turning an Event
 * into a row and getEntity turning a cursor row back into an Event.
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
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.preferences.PreferencesUtils;

import com.android.volley.Response;

import java.util.ArrayList;

public class EventDao2 extends BaseDao implements EntityDao, CursorEntityMapper {
    private static Event dtoevent;
   /**
    * Reloaded from preferences on every getInstance call, falling back to an empty string when no
    * "eventId" is stored.
    */
   private static String eventId;
    private static EventDao.DatabaseHelper dbHelper;
   /**
    * Reassigned from dbHelper just before each query, so it always holds the handle from the
    * latest call.
    */
   private static SQLiteDatabase cidatabase;
    private  static DatabaseOperationRequest<Event> databaseOperation;

    private static Context context;

    private static EventDao2 ourInstance = new EventDao2();

    private EventDao2() {

    }

    /**
     * Each call replaces the shared context, helper, operation object and eventId, but returns the
     * same instance, so the last caller's context applies to everyone.
     */
    public static EventDao2 getInstance(Context appcontext) {
        context = appcontext;
        dbHelper = new EventDao(context).getHelper();
        databaseOperation =new DatabaseOperationRequest<>();
        eventId=PreferencesUtils.getString("eventId", "", context);

        return ourInstance;

    }


//**********************************declaracion metodos del OPERACION base de datos(caso particular)

    @Override
    public void create(SQLiteDatabase db) {

    }

    @Override
    public boolean insert(Object e) {
        Event event = (Event) e;
        cidatabase = dbHelper.getWritableDatabase();
        // The "ev_id = ?" clause with the event id is passed along with the row values, so the
        // event's own id picks out the row.
        databaseOperation.insert(event, Event.class, cidatabase, "eventsTable", "ev_id = ?", new String[]{event.getId()}, getContentValues(event));
        return true;
    }

    /**
     * Builds a Volley success callback that stores the received list, exports the database and
     * only then notifies the caller with the fixed code 6.
     */
    public Response.Listener<Event.ListEventDTO>  insertEventListSuccessListener(final BaseResponseListener listener){
        return  new Response.Listener<Event.ListEventDTO>() {
            @Override
            public void onResponse(Event.ListEventDTO s) {
                insertList(s);
                AppUtils.exportDatabase(context);
                listener.onResponse(s, 6);
            }
        };
    }
    @Override
    public boolean insertList(Object l) {
        Event.ListEventDTO eventdtos = (Event.ListEventDTO) l;
        eventdtos.getEvents();
        // Languages go in per event, keyed by that event's id, before the events themselves are
        // written.
        for (Event event : eventdtos.getEvents()) {
            LanguagesDao languageDao = LanguagesDao.getInstance(context);
            languageDao.insertLanguages(event.getLanguages(), event.getId());
        }
        cidatabase = dbHelper.getWritableDatabase();
        // Passing this lets the shared operation map rows through getContentValues and getEntity.
        databaseOperation.insertlist(eventdtos.getEvents(), Event.class, cidatabase, "eventsTable", this, "");
        return true;
    }

    @Override
    public boolean update(Object e) {
        return true;
    }

    @Override
    public boolean deleteById(Object e, long id) {
        return true;
    }

    @Override
    public boolean delete(Object e) {
        return true;
    }

    @Override
    public Object getById(String sid) {
        // sqlEscapeString quotes the id and doubles inner quotes, so "a'b" becomes 'a''b'. A null
        // id yields "ev_id = null", which in SQL matches no row.
        String selectquery = "SELECT  *  FROM eventsTable WHERE ev_id = " + (sid == null ? null : DatabaseUtils.sqlEscapeString(sid));
        new Event();
        cidatabase = dbHelper.getWritableDatabase();
        return (Event) databaseOperation.getById(this, selectquery, cidatabase);
    }
    public ArrayList<Event> getEventsList(){
        String selectquery = "SELECT  *  FROM eventsTable";
        ArrayList<Event> listEvents= new ArrayList<>();
        // If the first query throws for any reason, a new helper is built and the query runs once
        // more. A second failure is not caught and reaches the caller.
        try {
            cidatabase = dbHelper.getWritableDatabase();
            listEvents = (ArrayList<Event>) databaseOperation.rawQuery(this, selectquery, cidatabase);
        }catch (Exception e){
            dbHelper = new EventDao(context).getHelper();//crea helper  nueva instancia
            cidatabase = dbHelper.getWritableDatabase();
            listEvents = (ArrayList<Event>) databaseOperation.rawQuery(this, selectquery, cidatabase);
            e.printStackTrace();

        }
            return listEvents;
    }
    @Override
    public Object getBySearchword(String text) {
        return null;
    }

    @Override
    public ArrayList<Object> getListExecSQL(String query) {
        return null;
    }

    @Override
    public Object[] getValuesAsArray(Object e) {
        return null;
    }

    @Override
    public Integer countByField() {
        return null;
    }

    @Override
    public Integer countByEventByField(String eventId, String s) {
        return null;
    }

    @Override
    public ContentValues getContentValues(Object e) {
        // Column names here must match those getEntity reads. Seventeen columns are written, with
        // the event id as "ev_id".
        Event event = (Event) e;
        ContentValues eventvalues = new ContentValues();

        eventvalues.put("ev_id", event.getId());
        eventvalues.put("ev_ownerId", event.getOwner_id());
        eventvalues.put("ev_title", event.getTitle());
        eventvalues.put("ev_description", event.getDescription());
        eventvalues.put("ev_image", event.getImage());
        eventvalues.put("ev_startTime", event.getStart_time());
        eventvalues.put("ev_endTime", event.getEnd_time());
        eventvalues.put("ev_webSite", event.getWebisite());
        eventvalues.put("ev_closed", event.getClosed());
        eventvalues.put("ev_timezone", event.getTimezone());
        eventvalues.put("ev_venueAddress", event.getVenue_addess());
        eventvalues.put("ev_venueName", event.getVenue_name());
        eventvalues.put("ev_latitude", event.getLatitude());
        eventvalues.put("ev_longitude", event.getLongitude());
        eventvalues.put("ev_language", event.getDefault_languaje());
        eventvalues.put("ev_url", event.getUrl());
        eventvalues.put("ev_categoriId", event.getCategoryId());

        return eventvalues;
    }

    @Override
    public Event getEntity(Cursor c) {
        // Constructor arguments follow this exact order, and every column is read as a string,
        // including coordinates and the closed flag.
        Event myevent = new Event(c.getString(c.getColumnIndex("ev_id")),
                c.getString(c.getColumnIndex("ev_ownerId")),
                c.getString(c.getColumnIndex("ev_title")),
                c.getString(c.getColumnIndex("ev_description")),
                c.getString(c.getColumnIndex("ev_image")),
                c.getString(c.getColumnIndex("ev_startTime")),
                c.getString(c.getColumnIndex("ev_endTime")),
                c.getString(c.getColumnIndex("ev_webSite")),
                c.getString(c.getColumnIndex("ev_closed")),
                c.getString(c.getColumnIndex("ev_timezone")),
                c.getString(c.getColumnIndex("ev_venueAddress")),
                c.getString(c.getColumnIndex("ev_venueName")),
                c.getString(c.getColumnIndex("ev_latitude")),
                c.getString(c.getColumnIndex("ev_longitude")),
                c.getString(c.getColumnIndex("ev_language")),
                c.getString(c.getColumnIndex("ev_url")),
                c.getString(c.getColumnIndex("ev_isprivate")),
                c.getString(c.getColumnIndex("ev_categoriId")),
                c.getString(c.getColumnIndex("ev_twitterTag")));

        return myevent;

    }

    @Override
    public void printErrorLog(String e) {
       // Writes to standard output with the concrete class as a prefix, not to the Android log.
       System.out.println("DDBB ERROR  "+String.valueOf(getClass())+" - "+e);
    }
}
