/*
 * Keeps event map records (id, image, event id) in the SQLite table mapsTable, using a database
 * helper taken from EventDao. The class is a singleton with a private constructor: getInstance
 * replaces the static helper on every call and returns the single instance, so it must be called
 * before getMapList or insertMapsList. insertMapsList clears the table and inserts a new batch,
 * and getMapList reads one event's rows back into Maps objects by column position.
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
import com.jalnono.eccore.model.Maps;

import java.util.ArrayList;

public class MapsDao extends BaseDao implements EntityDao, CursorEntityMapper {
    /**
     * These table and column names are shared by create, getMapList and insertMapsList, which
     * keeps the SQL text in all three methods consistent.
     */
    private static final String B_MAPS_TABLE = "mapsTable";
    private static final String B_MAPS_ID = "id";
    private static final String B_MAPS_IMAGE = "image";
    private static final String B_MAPS_EVENT_ID = "eventId";

    private static SQLiteDatabase sqliteDatabase;
    private static EventDao.DatabaseHelper dbHelper;
    private static MapsDao ourInstance = new MapsDao();
    private MapsDao(){}


    public static MapsDao getInstance(Context c){
        dbHelper = new EventDao(c).getHelper();
        return ourInstance;
    }

    @Override
    public Object getEntity(Cursor cursor) {
        return null;
    }

    @Override
    public void create(SQLiteDatabase database) {
        // There is no primary key or unique constraint, so repeated ids are stored as separate
        // rows. getMapList reads the columns by index in this order: id, image, eventId.
        database.execSQL("create table " + B_MAPS_TABLE + " ("
                + B_MAPS_ID + " VARCHAR,"

                + B_MAPS_IMAGE + " VARCHAR,"

                + B_MAPS_EVENT_ID + " VARCHAR)");
    }

    @Override
    public boolean insert(Object s) {
        return false;
    }

    @Override
    public boolean update(Object s) {
        return false;
    }

    @Override
    public boolean delete(Object object) {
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
    public Object[] getValuesAsArray(Object s) {
        return null;
    }

    @Override
    public ContentValues getContentValues(Object s) {
        return null;
    }

    @Override
    public Object getBySearchword(String search) {
        return null;
    }

    @Override
    public ArrayList<Object> getListExecSQL(String sql) {
        return null;
    }

    @Override
    public void printErrorLog(String errorMessage) {

    }

    @Override
    public boolean insertList(Object s) {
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
    * get map list for specific event
 */
    public ArrayList<Maps> getMapList(String event_id) {
        Cursor mCursor = null;

        ArrayList<Maps> mapsList = new ArrayList<Maps>();

        Maps maps = null;

        try {
            sqliteDatabase = dbHelper.getWritableDatabase();
            String query = "SELECT   * FROM "+ B_MAPS_TABLE+" WHERE "+ B_MAPS_EVENT_ID+"=?";
            mCursor = sqliteDatabase.rawQuery(query, new String[]{event_id});
            // An event with no rows, or a failed query, gives an empty list rather than null.
            if ((mCursor != null) && (mCursor.moveToFirst()) && (mCursor.getCount() > 0)) {
                do {
                    // Columns 0, 1 and 2 are id, image and eventId, in the order create defines
                    // them.
                    maps = new Maps(mCursor.getString(0),mCursor.getString(1),
                            mCursor.getString(2));
                    mapsList.add(maps);

                } while (mCursor.moveToNext());

            } else {
                System.out.println(" Cursor is null or empty");
                mapsList = new ArrayList<Maps>();
            }

        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
            mapsList = new ArrayList<Maps>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            mapsList = new ArrayList<Maps>();
        } finally {
            if(sqliteDatabase!=null){
                sqliteDatabase.close();
            }
            if (mCursor != null)
                mCursor.close();

        }

        return mapsList;
    }



    /*
    * insert maps list 
 */

    public void insertMapsList(ArrayList<Maps> mapsList) {

        ContentValues values;
        sqliteDatabase = dbHelper.getWritableDatabase();
        // This deletes every map of every event, not only those in the new list, and only when the
        // list has items, so an empty list leaves the table unchanged. The delete runs before
        // beginTransaction, so it takes effect at once and remains even if a later insert fails.
        if(mapsList!=null && mapsList.size()>0){
            sqliteDatabase.execSQL("DELETE FROM "+B_MAPS_TABLE);
        }
        try {
            sqliteDatabase.beginTransaction();


            // A null list skips the delete, then throws NullPointerException here; the catch logs
            // it.
            for (Maps maps : mapsList) {


                values = new ContentValues();
                values.put(B_MAPS_ID, maps.getId());

                values.put(B_MAPS_IMAGE, maps.getImage());

                values.put(B_MAPS_EVENT_ID, maps.getEvent_id());
                sqliteDatabase.insertOrThrow(B_MAPS_TABLE, null, values);
            }

        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
            System.out.println(e);
        } finally {
            endTransaction(sqliteDatabase);
        }
    }



}
