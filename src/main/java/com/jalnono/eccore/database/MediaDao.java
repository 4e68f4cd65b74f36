/*
 * Stores and reads lists of media file records in a single mediaTable, keyed by a resource id plus
 * a numeric media type and tagged with an event id. The singleton takes its database helper from
 * EventDao on each getInstance call, so getInstance must run before insertMediaList or
 * getMediaFromResource. Both of those methods open the writable database into a shared static
 * field and close it when done. create builds the schema, and the reader depends on its column
 * order. The remaining interface methods return false or null, or do nothing.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.callbacks.CursorEntityMapper;
import com.jalnono.eccore.model.Files;

import java.util.ArrayList;

public class MediaDao extends BaseDao implements EntityDao, CursorEntityMapper {

    /**
     * Null until the first getInstance call and replaced on every later one, so both media methods
     * rely on getInstance having run.
     */
    private static EventDao.DatabaseHelper dbHelper;
    /**
     * Shared by all callers and reassigned by each media method, which closes it in its finally
     * block.
     */
    private static SQLiteDatabase database;
    private static MediaDao ourInstance = new MediaDao();

    private MediaDao() {
    }

    /**
     * Returns the same instance every time, but rebinds dbHelper to a helper from a new EventDao
     * built with the given context.
     */
    public static MediaDao getInstance(Context ctx) {
        dbHelper = new EventDao(ctx).getHelper();
        return ourInstance;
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
    public boolean delete(Object entity) {
        return false;
    }

    @Override
    public boolean deleteById(Object key, long eventId) {
        return false;
    }

    @Override
    public Object getById(String id) {
        return null;
    }

    @Override
    public Object getEntity(Cursor cursor) {
        return null;
    }

    @Override
    public boolean insertList(Object entityList) {
        return false;
    }

    @Override
    public Object getBySearchword(String searchword) {
        return null;
    }

    @Override
    public ArrayList<Object> getListExecSQL(String rawSQL) {
        return null;
    }

    @Override
    public Integer countByField() {
        return null;
    }

    @Override
    public void create(SQLiteDatabase database) {
        // Columns are created in this order so the positional reads in getMediaFromResource line
        // up with them.
        String createMediaTable = "create table mediaTable ("
                + "me_mediaType VARCHAR,"
                + "me_mediaId VARCHAR,"
                + StaticResources.B_MEDIA_EVENTID + " VARCHAR,"
                + "me_mediafileId VARCHAR,"
                + "me_mediafileTitle VARCHAR,"
                + "me_mediafileurl VARCHAR,"
                + "me_mediafileMime VARCHAR"

                + ")";
        database.execSQL(createMediaTable);
    }

    /**
     * mediaType is stored as its decimal string, for example 2 becomes "2", which matches how
     * getMediaFromResource binds it when querying.
     */
    public void insertMediaList(ArrayList<Files> mediaCollection, String mediaId, int mediaType, String eventId) {
        String mediaTable = "mediaTable";
        database = dbHelper.getWritableDatabase();

        if (mediaCollection != null && mediaCollection.size() > 0) {
            // Replace any media previously stored for this resource
            database.execSQL("DELETE FROM " + mediaTable + " WHERE me_mediaId= ? AND me_mediaType=?",
                    new Object[]{mediaId, mediaType});
        }

        try {
            database.beginTransaction();
            // Each file becomes one row carrying the same eventId, mediaId and mediaType;
            // insertOrThrow raises on a failed insert, which sends control to the catch, where
            // only the message is logged.
            for (Files media : mediaCollection) {

                ContentValues values = new ContentValues();
                values.put(StaticResources.B_MEDIA_EVENTID, eventId);
                values.put("me_mediaId", mediaId);
                values.put("me_mediaType", String.valueOf(mediaType));
                values.put("me_mediafileId", media.getId());
                values.put("me_mediafileTitle", media.getTitle());
                values.put("me_mediafileurl", media.getUrl());
                values.put("me_mediafileMime", media.getMime());

                database.insertOrThrow(mediaTable, null, values);

            }
        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
            System.out.println(e);
        } finally {
            database.setTransactionSuccessful();
            database.endTransaction();
            if (database != null) {
                database.close();
            }
        }
    }

    public ArrayList<Files> getMediaFromResource(int mediaType, String uniqueId) {
        ArrayList<Files> mediaFileList = new ArrayList<>();
        Cursor mediaCursor = null;
        String selectQuery = "SELECT  * " +
                " FROM mediaTable" +
                " WHERE me_mediaType = ?" +
                " AND me_mediaId=?";
        try {
            database = dbHelper.getWritableDatabase();
            mediaCursor = database.rawQuery(selectQuery,
                    new String[]{String.valueOf(mediaType), String.valueOf(uniqueId)});
            // moveToFirst is false on an empty result, so a resource with no stored media yields
            // an empty list rather than null.
            if (mediaCursor != null && mediaCursor.moveToFirst() && mediaCursor.getCount() > 0) {
                mediaFileList = new ArrayList<>();
                do {
                    // Reads by position under SELECT *: index 0 is me_mediaType, 1 me_mediaId, 2
                    // the event id column, so 3 to 6 are the file id, title, url and mime passed
                    // to Files.
                    Files mediaFiles = new Files(mediaCursor.getString(3), mediaCursor.getString(4), mediaCursor.getString(5), mediaCursor.getString(6));
                    mediaFileList.add(mediaFiles);
                } while (mediaCursor.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
                mediaFileList = new ArrayList<>();
            }
        } catch (SQLiteException sqlException) {
            // Each caught database error also leaves an empty list, so callers of this path get an
            // empty result instead of null.
            AppUtils.printMessage("Could not open events in database");
            mediaFileList = new ArrayList<>();
        } catch (SQLException sqlException) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqlException.getMessage());
            mediaFileList = new ArrayList<>();
        } finally {
            if (database != null) {
                database.close();
            }
            if (mediaCursor != null) {
                mediaCursor.close();
            }
        }
        return mediaFileList;
    }

    /**
     * Like the other interface methods in this class, this one returns a fixed value without
     * touching the database.
     */
    @Override
    public Integer countByEventByField(String eventId, String keyword) {
        return null;
    }

    @Override
    public void printErrorLog(String errorMessage) {

    }

    @Override
    public Object[] getValuesAsArray(Object question) {
        return null;
    }

    @Override
    public ContentValues getContentValues(Object entity) {
        return null;
    }
}
