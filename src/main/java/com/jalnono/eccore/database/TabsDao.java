/*
 * Stores the tabs of the current event in tabsTable and reads them back. getInstance refreshes the
 * static helper and operation request and reloads eventId from preferences. Every read and write
 * is scoped to that eventId rather than to an id carried by a tab. The success listener saves a
 * downloaded tab list, stamps the tab and menu cache entries for the event, then reports code 16.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.CursorEntityMapper;
import com.jalnono.eccore.model.Tabs;
import com.jalnono.eccore.preferences.PreferencesUtils;

import com.android.volley.Response;

import java.util.ArrayList;

public class TabsDao extends BaseDao implements EntityDao, CursorEntityMapper {

    private static TabsDao ourInstance = new TabsDao ();
    private static EventDao.DatabaseHelper dbHelper;
    private static DatabaseOperationRequest <Tabs> databaseOperation;
    private static SQLiteDatabase writableDb;

    private TabsDao() {
    }

    /**
     * The event id is read through BaseDao.context, which this method does not set, so it depends
     * on a context stored earlier; the context argument is only used to get the helper.
     */
    public static TabsDao getInstance(Context context) {
        dbHelper = new EventDao ( context ).getHelper ();
        eventId = PreferencesUtils.getString ( "eventId","",BaseDao.context );
        databaseOperation = new DatabaseOperationRequest<> ();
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
        // The table has no key or unique constraint, so repeated inserts of the same tb_id for one
        // event are not rejected by the schema.
        String sqlCreateTableTabs = "create table tabsTable (" +
                "tb_id VARCHAR," +
                StaticResources.B_TABS_EVENT_ID+" VARCHAR," +
                "tb_name VARCHAR," +
                "tb_header VARCHAR," +
                "tb_content VARCHAR)";
        db.execSQL(sqlCreateTableTabs);
    }
    @Override
    public boolean delete(Object tab) {
        return false;
    }

    @Override
    public boolean deleteById(Object tab, long id) {
        return false;
    }

    /**
     * Only the tab id is passed in; the event filter uses the static eventId. Both values are
     * quoted with sqlEscapeString, so id 7 gives tb_id = '7' and a null id becomes the text
     * 'null'.
     */
    public Tabs getTabByIdByEventId(String id) {

        writableDb =  dbHelper.getWritableDatabase();

        String sql = "SELECT   * FROM tabsTable WHERE " + StaticResources.B_TABS_EVENT_ID + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(eventId)) + " AND tb_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(id));

        return databaseOperation.getById (this,sql,writableDb);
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
        Tabs tab = (Tabs) entity ;

        ContentValues values = new ContentValues();

        // Filled from the static eventId, so a tab is always saved under the current event.
        values.put(StaticResources.B_TABS_EVENT_ID,eventId);
        values.put("tb_content",tab.getContent());
        values.put("tb_header",tab.getHeaderImage());
        values.put("tb_id",tab.getId());
        values.put("tb_name",tab.getName());

        return values;
    }

    @Override
    public Object getEntity(Cursor cur) {

        // The event id comes from the static field, not from the row, and matches what
        // getContentValues wrote only while eventId is unchanged.
        return new Tabs (cur.getString(cur.getColumnIndex("tb_id")),eventId,
                cur.getString(cur.getColumnIndex("tb_name")),
                cur.getString(cur.getColumnIndex("tb_header")),
                cur.getString(cur.getColumnIndex("tb_content")));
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
        // Writes the whole list under the current eventId, exports the database, and returns true
        // without checking the result of insertlist.
        ArrayList<Tabs> tabs = (ArrayList<Tabs>) object;
        writableDb = dbHelper.getWritableDatabase();
        databaseOperation.insertlist(tabs,Tabs.class,writableDb,"tabsTable",this,eventId);
        AppUtils.exportDatabase(context);
        return true;
    }

    public Response.Listener <ArrayList<Tabs>> insertTabListSuccessListener(final BaseResponseListener baseResponseListener){

        return new Response.Listener <ArrayList<Tabs>> () {
            @Override
            public void onResponse(ArrayList<Tabs> response) {
                insertList(response);
                // Cache timestamps are recorded only after the list is written, and this one
                // response stamps both C_TABS and C_MENU for the event.
                CacheTable.getInstance(context).inserTimestampActual("C_TABS",eventId);
                CacheTable.getInstance(context).inserTimestampActual("C_MENU",eventId);
                // A null listener only skips the notification; otherwise the saved list is passed
                // on with code 16.
                if (baseResponseListener != null){
                    baseResponseListener.onResponse(response, 16);
                }
            }
        };
    }

    @Override
    public boolean update(Object object) {
        return false;
    }
}
