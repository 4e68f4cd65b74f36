/*
 * Stores and reads the app's required-version record (required value, message and link) in a
 * three-column SQLite table. getInstance must run before getAppVersion, because it fills the
 * static context, database helper, operation request and event id that the shared instance uses.
 * getAppVersion opens the database through that helper and passes this object, whose getEntity
 * maps a cursor row to an AppVersion, to DatabaseOperationRequest.rawQueryObject. getContentValues
 * gives the reverse mapping, from an AppVersion to column values for a write.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.callbacks.AppVersionDataSource;
import com.jalnono.eccore.callbacks.CursorEntityMapper;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.model.AppVersion;
import com.jalnono.eccore.model.VersionRequiredInfo;
import com.jalnono.eccore.preferences.PreferencesUtils;

import java.util.ArrayList;

public class AppVersionDao extends BaseDao implements EntityDao, CursorEntityMapper, AppVersionDataSource {
    private static Context mContext;
    private static DatabaseOperationRequest<AppVersion>  databaseOperationAppVersion;
    private static EventDao.DatabaseHelper dbHelper;
    private static SQLiteDatabase cidatabase;
    private static String eventId;



    /**
     * Each call rebinds every static field, so the single shared instance always works with the
     * most recently passed context. The event id comes from preferences and defaults to an empty
     * string when none is stored.
     */
    public static AppVersionDao getInstance(Context context) {
        EventDao eventDao =new EventDao(context);
        dbHelper = eventDao.getHelper();
        mContext=context;
        databaseOperationAppVersion =new DatabaseOperationRequest<AppVersion>();
        dbHelper = eventDao.getHelper();
        eventId = PreferencesUtils.getString("eventId", "", mContext);

        return ourInstance;
    }

    /**
     * The instance is built eagerly when the class loads, so getInstance can return it straight
     * after filling the static fields.
     */
    private static AppVersionDao ourInstance = new AppVersionDao();

    @Override
    public void create(SQLiteDatabase db) {
        // These column names must stay identical to the keys in getContentValues and the lookups
        // in getEntity. The table declares no key, so nothing stops several rows from being
        // stored.
        String sql = "create table appVersionTable (av_version_required VARCHAR,av_version_required_message VARCHAR,av_version_link VARCHAR)";
        db.execSQL(sql);
    }

    @Override
    public boolean insert(Object object) {
        return false;
    }

    @Override
    public boolean insertList(Object object) {
        return false;
    }

    @Override
    public void printErrorLog(String error) {

    }

    @Override
    public void getList(String searchWord, ResponseCallback callback) {

    }

    public void getListBySearchword(String searchword, ResponseCallback responseCallback) {

    }

    @Override
    public ArrayList<Object> getListExecSQL(String SQLQuery) {
        return null;
    }

    public void getObjectById(String Id, ResponseCallback responseCallback) {

    }

    @Override
    public void getListBySearchwordAndEventid(String searchword, String eventsId, ResponseCallback responseCallback) {

    }

    @Override
    public void saveList(ArrayList listData, ResponseCallback responseCallback) {

    }

    @Override
    public boolean update(Object object) {
        return false;
    }

    @Override
    public Object getById(String id) {
        return null;
    }

    @Override
    public Object getBySearchword(String Id) {
        return null;
    }

    @Override
    public boolean deleteById(Object object, long id) {
        return false;
    }

    @Override
    public boolean delete(Object object) {
        return false;
    }

    @Override
    public Integer countByField() {
        return null;
    }

    @Override
    public Integer countByEventByField(String searchWord, String EventId) {
        return null;
    }

    @Override
    public ContentValues getContentValues(Object object) {
        // The argument must be an AppVersion with a non-null VersionRequiredInfo. Any other type
        // fails the cast, and a missing info object fails on the first getter.
        AppVersion appVersion = (AppVersion) object;

        ContentValues values = new ContentValues();
        values.put("av_version_required", appVersion.getVersionRequiredInfo().getRequired());
        values.put("av_version_required_message", appVersion.getVersionRequiredInfo().getMessage());
        values.put("av_version_link", appVersion.getVersionRequiredInfo().getLink());
        return values;
    }

    @Override
    public Object[] getValuesAsArray(Object object) {
        return null;
    }

    @Override
    public Object getEntity(Cursor cursor){
        // Columns are looked up by name rather than position, so the order of the SELECT * result
        // does not matter.
        VersionRequiredInfo versionRequiredInfo=new VersionRequiredInfo(cursor.getString(cursor.getColumnIndex("av_version_required")),
                cursor.getString(cursor.getColumnIndex("av_version_required_message")),cursor.getString(cursor.getColumnIndex("av_version_link")));
        AppVersion appVersion=new AppVersion(versionRequiredInfo);
        return appVersion;
    }

    @Override
    public AppVersion getAppVersion() {
        // The writable handle is kept in the static field and is not closed here.
        cidatabase = dbHelper.getWritableDatabase();
        return databaseOperationAppVersion.rawQueryObject(this, "SELECT *  FROM appVersionTable", cidatabase);

    }


}
