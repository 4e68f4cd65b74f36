/*
 * Reads and writes share records in a single table, where each record is keyed by the string type
 * + "_" + id. hasShare tests whether a key exists, getShare loads the row as a Share, and
 * updateShare inserts or replaces it. Each of these opens the writable database from the static
 * helper and closes it in finally, so every call reopens it. getInstance only refreshes that
 * helper.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.callbacks.CursorEntityMapper;
import com.jalnono.eccore.model.Share;

import java.util.ArrayList;

/**
* Data access object for the share table.
*
*/
public class ShareDao extends BaseDao  implements EntityDao ,
                                                  CursorEntityMapper{


    private static Context context;
    private static ShareDao ourInstance = new ShareDao();
    private static EventDao.DatabaseHelper dbHelper;
    private static SQLiteDatabase sqlDatabase;


    public static ShareDao getInstance(Context context) {

        dbHelper = new EventDao(context).getHelper();

        return ourInstance;
    }

    private ShareDao() {

    }

    @Override
    public void create(SQLiteDatabase db) {

        // sh_shareid is the composite key built by the lookups, and the column order is the order
        // getShare reads by index and updateShare binds by position.
        db.execSQL("create table shareTable (sh_shareid VARCHAR PRIMARY KEY ," +
                "sh_url VARCHAR,"+
                "sh_resourde_id VARCHAR,"+
                "sh_resource_type VARCHAR" +
                ")");

    }

    /**
     * Returns true when a row exists for key type_id. For example, type "video" and id "12" look
     * up "video_12". SQLite errors are logged and give false.
     */
    public boolean hasShare(String type,String id){

        Cursor cursor = null;
        boolean found =false;
        try {
            sqlDatabase = dbHelper.getWritableDatabase();
            String selectList = "SELECT   * FROM shareTable WHERE sh_shareid=?";
            cursor = sqlDatabase.rawQuery(selectList, new String[]{type+"_"+id});

            // moveToFirst already fails on an empty result, so found becomes true only when a row
            // was read.
            if (null != cursor && cursor.moveToFirst() && cursor.getCount() > 0) {

                while (cursor.moveToNext()) {

                }
                found=true;

            } else {

                System.out.println(" Cursor is null or empty");

            }

        }catch (SQLiteException t) {
                AppUtils.printMessage("Could not open share in database");
         } catch (SQLException e) {

                    AppUtils.printMessage("Could not share data");
                    AppUtils.printMessage("Exception:" + e.getMessage());

         } finally {

                    if (sqlDatabase != null){

                        sqlDatabase.close();
                    }
                    if (cursor != null){
                        cursor.close();
                     }
        }
        return   found;
    }

    /**
     * Its parameters are (id, type), the reverse of hasShare, yet it builds the same type_id key.
     * It returns null when no row exists or on a logged SQLite error.
     */
    public Share getShare(String id,String type) {
        Share share = null;
        Cursor cursor = null;
        try {
            sqlDatabase = dbHelper.getWritableDatabase();
            String selectList = "SELECT   * FROM shareTable WHERE sh_shareid=?";
            cursor = sqlDatabase.rawQuery(selectList, new String[]{type+"_"+id});

            if (null != cursor && cursor.moveToFirst() && cursor.getCount() > 0) {

                // The key is the primary key, so at most one row matches. Columns 0 to 3 map to
                // share id, url, resource id and resource type.
                do {

                    share = new Share(cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3));

                }
                while (cursor.moveToNext());

            } else {

                System.out.println(" Cursor is null or empty");

            }

        }catch (SQLiteException t) {
            AppUtils.printMessage("Could not open share in database");
        } catch (SQLException e) {

            AppUtils.printMessage("Could not share data");
            AppUtils.printMessage("Could not share data");
            AppUtils.printMessage("Exception:" + e.getMessage());

        } finally {

            if (sqlDatabase != null){

                sqlDatabase.close();
            }
            if (cursor != null){
                cursor.close();
            }
        }
        return   share;
    }

    @Override
    public Object[] getValuesAsArray(Object entity) {
        return null;
    }

    @Override
    public Object getEntity(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues getContentValues(Object entity) {
        return null;
    }

    @Override
    public ArrayList<Object> getListExecSQL(String rawQuery) {
        return null;
    }

    @Override
    public Integer countByEventByField(String eventId, String searchword) {
        return null;
    }

    @Override
    public Integer countByField() {
        return null;
    }

    @Override
    public void printErrorLog(String error) {

    }

    @Override
    public boolean insert(Object entity){

        return false;
    }

    @Override
    public boolean insertList(Object entity) {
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


    @Override
    public Object getById(String objectId) {
        return null;
    }

    @Override
    public Object getBySearchword(String word) {
        return null;
    }

    /**
     * Writes the share under its primary key, replacing any existing row with that key. A null
     * share is ignored.
     */
    public void updateShare(Share share){

        if (share != null){
            sqlDatabase = dbHelper.getWritableDatabase();
            try {

                sqlDatabase.beginTransaction();
                ContentValues cv = new ContentValues();
                String sqlCommand = "INSERT OR REPLACE INTO shareTable VALUES(  ?,?,?,?)";
                // Each field passes through String.valueOf, so all four values are bound as text
                // in table column order.
                sqlDatabase.execSQL(sqlCommand, new Object[]{String.valueOf(share.getPrimKey()), String.valueOf(share.getUrl()),
                        String.valueOf(share.getResourceId()), String.valueOf(share.getResourceType())});
            } catch (Exception e) {
                AppUtils.printMessage(e.getMessage());
                System.out.println(e);

            } finally {
                // Marked successful in finally, so endTransaction commits on both paths, including
                // after an exception that was only logged.
                sqlDatabase.setTransactionSuccessful();
                sqlDatabase.endTransaction();
                if (sqlDatabase != null){
                    sqlDatabase.close();
                }
            }
        }

    }


}
