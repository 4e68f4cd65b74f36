/*
 * Converts EventConfig objects to and from rows of configTable. getContentValues flattens the
 * nested style, privileges and surveys into one set of column/value pairs, and getEntity rebuilds
 * an EventConfig from the cursor's current row by looking up each column by name. getInstance
 * refreshes the shared static fields on every call and returns one instance created when the class
 * loads. The other EntityDao methods return false or null and do not touch the database.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.callbacks.CursorEntityMapper;
import com.jalnono.eccore.model.EventConfig;
import com.jalnono.eccore.model.EventPrivileges;
import com.jalnono.eccore.model.EventStyle;
import com.jalnono.eccore.model.EventSurveys;
import com.jalnono.eccore.preferences.PreferencesUtils;

import java.util.ArrayList;


public class EventConfigMapper extends BaseDao implements EntityDao, CursorEntityMapper {


    /**
     * Created once at class load, so every getInstance call returns this same object.
     */
    private static final EventConfigMapper ourInstance = new EventConfigMapper();
    private static EventDao.DatabaseHelper dbHelper;
    private static SQLiteDatabase database;
    private static DatabaseOperationRequest<EventConfig> databaseOperation;
    private static String eventId;
    private static Context appContext;


    /**
     * Each call overwrites every static field, so the context and event id from the most recent
     * caller apply to all holders of the instance.
     */
    public static EventConfigMapper getInstance(Context context) {
        EventDao eventDao = new EventDao(context);
        dbHelper = eventDao.getHelper();
        appContext=context;
        databaseOperation=new DatabaseOperationRequest<>();
        dbHelper = eventDao.getHelper();
        // Reads the stored "eventId" preference, or an empty string when none is stored.
        eventId=PreferencesUtils.getString("eventId","",context);
        return ourInstance;
    }




    @Override
    public void create(SQLiteDatabase mDataBase){

    }




    @Override
    public void printErrorLog(String message) {

    }

    @Override
    public boolean insert (Object object) {
    return false;
    }

    @Override
    public boolean insertList (Object object) {
        return false;

    }

    @Override
    public boolean update (Object objectToUpdate) {
        return false;
    }

    @Override
    public boolean delete(Object configtable) {
        return false;
    }

    @Override
    public boolean deleteById(Object objectToDelete, long id) {
        return false;
    }

    @Override
    public Object getById(String id) {
        return null;
    }

    @Override
    public Object getBySearchword(String keyword) {
        return null;
    }

    @Override
    public Object[] getValuesAsArray(Object configtable) {
        return null;
    }

    @Override
    public ArrayList<Object> getListExecSQL(String store_id) {
        return null;
    }

    @Override
    public Integer countByEventByField(String iF,String iV){
        return null;
    }


    @Override
    public Integer countByField() {
        return null;
    }


    @Override
    public ContentValues getContentValues(Object object) {
        // The cast throws ClassCastException for anything other than an EventConfig, and getStyle,
        // getPrivileges and getSurveys must return non-null objects.
        EventConfig configtable=(EventConfig)object;
        ContentValues values = new ContentValues();
        values.put("co_barcolor_color",configtable.getStyle().getBarColor() );
        values.put("co_bartint_color",configtable.getStyle().getBarTintColor() );
        values.put("co_private", configtable.getIsprivate());
        values.put("co_urlmenu",configtable.getMenuurl() );
        // Uses the same column-name constant as the configTable definition in
        // EventConfigRepository.create.
        values.put(StaticResources.B_CONFIG_EVENT_ID,configtable.getEventId() );
        // Both language columns are always written as empty strings, whatever the object holds.
        values.put("co_multilanguage","");
        values.put("co_defaultlanguage", "");
        values.put("co_jsonmenu_string",configtable.getJsonmenuString() );
        values.put("co_wl",configtable.getWl() );
        values.put("co_main_color",configtable.getStyle().getMainColor() );
        values.put("co_secondary_color",configtable.getStyle().getSecondaryColor() );
        values.put("co_privi_favs", configtable.getPrivileges().getFavs());
        values.put("co_privi_rate",configtable.getPrivileges().getRate() );
        values.put("co_privi_notes", configtable.getPrivileges().getNote());
        values.put("co_privi_linkedin",configtable.getPrivileges().gethasLinkendin() );
        values.put("co_survey_post", configtable.getSurveys().getPostEvent());
        values.put("co_survey_session",configtable.getSurveys().getSessions() );
        // co_backgorund_color, co_jsonmenu and co_hasbanners are not put here, although getEntity
        // reads them.
        values.put("co_survey_speacker", configtable.getSurveys().getSpeakers());

        return values;
    }

    @Override
    public Object getEntity(Cursor cursor) {
        // Name lookup means the row's column order does not matter, but the cursor must include
        // every column read here. getColumnIndex returns -1 for a missing name, and getString then
        // fails. Privilege columns go through Boolean.parseBoolean, so only "true" in any case
        // gives true: a stored "1" or NULL becomes false. Survey values are passed in the order
        // speaker, session, post.
        return new EventConfig(
                cursor.getString(cursor.getColumnIndex("co_private")),
                new EventStyle(cursor.getString(cursor.getColumnIndex("co_main_color")),
                        cursor.getString(cursor.getColumnIndex("co_secondary_color")),
                        cursor.getString(cursor.getColumnIndex("co_backgorund_color")),
                        cursor.getString(cursor.getColumnIndex("co_bartint_color")),cursor.getString(cursor.getColumnIndex("co_barcolor_color")))
                ,cursor.getString(cursor.getColumnIndex(StaticResources.B_CONFIG_EVENT_ID)),
                cursor.getString(cursor.getColumnIndex("co_urlmenu")),
                cursor.getString(cursor.getColumnIndex("co_jsonmenu")),
                cursor.getString(cursor.getColumnIndex("co_hasbanners")),
                cursor.getString(cursor.getColumnIndex("co_jsonmenu_string")),
                new EventPrivileges(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("co_privi_favs"))),
                        Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("co_privi_rate"))),
                        Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("co_privi_notes"))),
                        Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("co_privi_linkedin"))),""), cursor.getString(cursor.getColumnIndex("co_wl")),
                new EventSurveys(cursor.getString(cursor.getColumnIndex("co_survey_speacker")),
                        cursor.getString(cursor.getColumnIndex("co_survey_session")),
                        cursor.getString(cursor.getColumnIndex("co_survey_post"))));
        }


}
