/*
 * Defines five tables named for session, speaker, exhibitor, sponsor and attendee likes, each with
 * an id column and a status column, and exposes them through one shared instance. getInstance
 * should run before the instance is used, because each call builds a new EventDao from the given
 * context and keeps only its helper in a static field.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.callbacks.CursorEntityMapper;

import java.util.ArrayList;

public class LikeDatabase extends BaseDao implements EntityDao, CursorEntityMapper{

    private static EventDao.DatabaseHelper dbHelper = null;
    private static SQLiteDatabase cidatabase = null;

    /**
     * The private constructor makes getInstance the only way to reach this single eagerly built
     * instance.
     */
    private static LikeDatabase ourInstance = new LikeDatabase();
    private LikeDatabase() {
    }

    /**
     * Each call replaces dbHelper with the helper of a fresh EventDao, so the latest context wins;
     * the context itself is not stored.
     */
    public static LikeDatabase getInstance(Context context) {

        EventDao dao = new EventDao(context);
        dbHelper = dao.getHelper();
        return ourInstance;
    }

    @Override
    public Integer countByEventByField(String id, String fieldValue) {
        return null;
    }

    @Override
    public Integer countByField() {
        return null;
    }

    /**
     * None of these tables has a primary key or any constraint, so the same id can appear in
     * several rows. Every column, status included, is VARCHAR.
     */
    @Override
    public void create(SQLiteDatabase db) {
        db.execSQL("create table sessionLikeTable" +
                " (selk_id VARCHAR," +
                "selk_status VARCHAR)");

        db.execSQL("create table speakerLikeTable" +
                " (spklk_id VARCHAR," +
                "spklk_status VARCHAR)");

        db.execSQL("create table exhibitorLikeTable" +
        " (exlk_id VARCHAR," +
                "exlk_status VARCHAR)");

        db.execSQL("create table sponsorLikeTable" +
            " (spolk_id VARCHAR," +
                    "spolk_status VARCHAR)");

        db.execSQL("create table attendeeLikeTable" +
             " (atlk_id VARCHAR," +
                 "atlk_status VARCHAR)");

    }

    @Override
    public boolean delete(Object object) {
        return false;
    }

    @Override
    public boolean deleteById(Object object, long v) {
        return false;
    }

    @Override
    public ArrayList<Object> getListExecSQL(String s) {
        return null;
    }

    @Override
    public Object getById(String id) {
        return null;
    }

    @Override
    public Object getBySearchword(String search) {
        return null;
    }

    @Override
    public void printErrorLog(String methodeName) {

    }

    @Override
    public Object[] getValuesAsArray(Object object) {
        return null;
    }

    @Override
    public ContentValues getContentValues(Object object) {
        return null;
    }

    @Override
    public Object getEntity(Cursor cursor) {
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

    @Override
    public boolean update(Object object) {
        return false;
    }
}
