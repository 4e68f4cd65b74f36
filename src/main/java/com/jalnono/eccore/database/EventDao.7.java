package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;

/**
 * DAO for the like tables and the token table, and owner of the SQLiteOpenHelper that creates
 * every table in the "congresoameh" database. Each method opens a database through dbHelper and
 * closes it before returning.
 */
public class EventDao extends StaticResources {

    /**
     * Raising this makes SQLiteOpenHelper run onUpgrade on existing installs, which deletes the
     * whole database and rebuilds it through onCreate, so all stored rows are lost. Lowering it
     * makes SQLiteOpenHelper call onDowngrade, whose default throws.
     */
    private static int DATABASE_VERSION = 1009;
    /**
     * One field is shared by every method. Each call replaces it with a fresh handle and closes it
     * in finally.
     */
    SQLiteDatabase database = null;
    private String DATABASE_PATH;
    DatabaseHelper dbHelper = null;
    private Context mContext = null;


    // like

    public boolean isExhibitorFavourite(String value) {
        Cursor cursor = null;
        boolean isHaveEvent = false;
        try {
            try {
                database = dbHelper.getReadableDatabase();
                StringBuilder rawQueryBuilder = null;
                // A row counts as a favourite unless its status is 2. A NULL status is listed
                // explicitly, so it still counts. Passing "2" to updateExhibitorLike makes this
                // return false for that id.
                rawQueryBuilder = new StringBuilder("SELECT  exlk_id  FROM exhibitorLikeTable WHERE exlk_id=? AND (exlk_status != 2 OR exlk_status IS NULL )");
                // String.valueOf turns a null id into the text "null" rather than binding SQL
                // NULL.
                cursor = database.rawQuery(String.valueOf(rawQueryBuilder), new String[]{String.valueOf(value)});
                if ((cursor != null) && (cursor.moveToFirst()) && (cursor.getCount() > 0)) {
                    do {

                    } while (cursor.moveToNext());
                    isHaveEvent = true;
                } else {
                    System.out.println(" Cursor is null or empty");
                }
            } catch (SQLiteException sqliteException) {
                AppUtils.printMessage("Could not open evnts in database");
            } catch (SQLException sqlException) {
                AppUtils.printMessage("Could not getCategoryName data");
                AppUtils.printMessage("Exception:" + sqlException.getMessage());

            }
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return isHaveEvent;
    }

    public boolean isExhibitortFavouriteForAddOfflineAndOnline(String value) {
        Cursor cursor = null;
        boolean isHaveEvent = false;
        try {
            try {
                database = dbHelper.getReadableDatabase();
                StringBuilder rawQueryBuilder = null;
                // Status is ignored here, so a row marked 2 still returns true. The method only
                // tells whether any row exists for the id.
                rawQueryBuilder = new StringBuilder("SELECT  exlk_id  FROM exhibitorLikeTable WHERE exlk_id=?");
                cursor = database.rawQuery(String.valueOf(rawQueryBuilder), new String[]{String.valueOf(value)});
                if ((cursor != null) && (cursor.moveToFirst()) && (cursor.getCount() > 0)) {
                    do {

                    } while (cursor.moveToNext());
                    isHaveEvent = true;
                } else {
                    System.out.println(" Cursor is null or empty");
                }
            } catch (SQLiteException sqliteException) {
                AppUtils.printMessage("Could not open evnts in database");
            } catch (SQLException sqlException) {
                AppUtils.printMessage("Could not getCategoryName data");
                AppUtils.printMessage("Exception:" + sqlException.getMessage());

            }
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return isHaveEvent;
    }

    public boolean isPonentFavourite(String value) {
        Cursor cursor = null;
        boolean isHaveEvent = false;
        try {
            try {
                database = dbHelper.getReadableDatabase();
                StringBuilder rawQueryBuilder = null;
                rawQueryBuilder = new StringBuilder("SELECT  spklk_id  FROM speakerLikeTable WHERE spklk_id=? AND (spklk_status != 2 OR spklk_status IS NULL )");
                cursor = database.rawQuery(String.valueOf(rawQueryBuilder), new String[]{String.valueOf(value)});
                if ((cursor != null) && (cursor.moveToFirst()) && (cursor.getCount() > 0)) {
                    do {

                    } while (cursor.moveToNext());
                    isHaveEvent = true;
                } else {
                    System.out.println(" Cursor is null or empty");
                }
            } catch (SQLiteException sqliteException) {
                AppUtils.printMessage("Could not open evnts in database");
            } catch (SQLException sqlException) {
                AppUtils.printMessage("Could not getCategoryName data");
                AppUtils.printMessage("Exception:" + sqlException.getMessage());

            }
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return isHaveEvent;
    }

    public boolean isPonentFavouriteForAddOfflineAndOnline(String value) {
        Cursor cursor = null;
        boolean isHaveEvent = false;
        try {
            try {
                database = dbHelper.getReadableDatabase();
                StringBuilder rawQueryBuilder = null;
                // Same as the status-filtered speaker check but without the status filter. Any row
                // with this id returns true.
                rawQueryBuilder = new StringBuilder("SELECT  spklk_id  FROM speakerLikeTable WHERE spklk_id=?");
                cursor = database.rawQuery(String.valueOf(rawQueryBuilder), new String[]{String.valueOf(value)});
                if ((cursor != null) && (cursor.moveToFirst()) && (cursor.getCount() > 0)) {
                    do {

                    } while (cursor.moveToNext());
                    isHaveEvent = true;
                } else {
                    System.out.println(" Cursor is null or empty");
                }
            } catch (SQLiteException sqliteException) {
                AppUtils.printMessage("Could not open evnts in database");
            } catch (SQLException sqlException) {
                AppUtils.printMessage("Could not getCategoryName data");
                AppUtils.printMessage("Exception:" + sqlException.getMessage());

            }
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return isHaveEvent;
    }

    /**
     * Returns false both when no matching row exists and when the query fails.
     */
    public boolean isSessionFavourite(String value) {
        Cursor cursor = null;
        boolean isHaveEvent = false;
        try {
            try {
                database = dbHelper.getReadableDatabase();
                StringBuilder rawQueryBuilder = null;
                // Unlike the exhibitor and speaker checks, there is no IS NULL branch. A row whose
                // selk_status is NULL compares as NULL, not true, so it is not reported as a
                // favourite.
                rawQueryBuilder = new StringBuilder("SELECT  selk_id  FROM sessionLikeTable WHERE (selk_id=? AND selk_status != 2)");
                cursor = database.rawQuery(String.valueOf(rawQueryBuilder), new String[]{String.valueOf(value)});
                if ((cursor != null) && (cursor.moveToFirst()) && (cursor.getCount() > 0)) {
                    do {

                    } while (cursor.moveToNext());
                    isHaveEvent = true;
                } else {
                    AppUtils.printMessage(" Cursor is null or empty");
                }
            } catch (SQLiteException sqliteException) {
                AppUtils.printMessage("Could not open evnts in database");
            } catch (SQLException sqlException) {
                AppUtils.printMessage("Could not getCategoryName data");
                AppUtils.printMessage("Exception:" + sqlException.getMessage());

            }
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return isHaveEvent;
    }

    public boolean isSponsorFavourite(String value) {
        Cursor cursor = null;
        boolean isHaveEvent = false;
        try {
            try {
                database = dbHelper.getReadableDatabase();
                StringBuilder rawQueryBuilder = null;
                // A NULL spolk_status fails this comparison too, so only rows with a non-NULL
                // status other than 2 count.
                rawQueryBuilder = new StringBuilder("SELECT  spolk_id  FROM sponsorLikeTable WHERE (spolk_id=? AND spolk_status != 2)");
                cursor = database.rawQuery(String.valueOf(rawQueryBuilder), new String[]{String.valueOf(value)});
                if ((cursor != null) && (cursor.moveToFirst()) && (cursor.getCount() > 0)) {
                    do {

                    } while (cursor.moveToNext());
                    isHaveEvent = true;
                } else {
                    System.out.println(" Cursor is null or empty");
                }
            } catch (SQLiteException sqliteException) {
                AppUtils.printMessage("Could not open evnts in database");
            } catch (SQLException sqlException) {
                AppUtils.printMessage("Could not getCategoryName data");
                AppUtils.printMessage("Exception:" + sqlException.getMessage());
            }
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return isHaveEvent;
    }
    // token
    public boolean isToken() {
        // Same query-and-close pattern as the favourite checks, but with no bound arguments.
        Cursor cursor = null;
        boolean isHaveToken = false;
        try {
            try {
                database = dbHelper.getReadableDatabase();
                // True as soon as tokenTable holds any row. The access_token value itself is not
                // checked and may be NULL.
                cursor = database.rawQuery("SELECT  access_token  FROM tokenTable", null);
                if ((cursor != null) && (cursor.moveToFirst()) && (cursor.getCount() > 0)) {
                    do {

                    } while (cursor.moveToNext());
                    isHaveToken = true;
                } else {
                    System.out.println(" Cursor is null or empty");
                }
            } catch (SQLiteException sqliteException) {
                AppUtils.printMessage("Could not open istoken in database");
            } catch (SQLException sqlException) {
                AppUtils.printMessage("Could not getCategoryName data");
                AppUtils.printMessage("Exception:" + sqlException.getMessage());

            }
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return isHaveToken;
    }
// atenndeeLike

    public  boolean updateAttendeeLike(String id, String status) {
        int r = 0;
        // The writable database is opened before the try. A failure to open propagates to the
        // caller instead of being logged.
        database = dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();
            ContentValues values = new ContentValues();
            // The status is stored as the given string. The favourite checks treat a value of 2 as
            // not liked.
            values.put("atlk_status", status);
            String[] whereArgs = new String[]{id};
            // Matching no row is not an error here. r stays 0, and the method still returns true.
            r = database.update("attendeeLikeTable", values, "atlk_id=?", whereArgs);
        } catch (Exception e) {
            AppUtils.printMessage( e.getMessage());
            System.out.println(e);
        } finally {
            // This runs in finally, so the transaction is marked successful whether or not the
            // update threw.
            database.setTransactionSuccessful();
            database.endTransaction();
            if (database != null) {
                database.close();
            }
        }
        return true;
    }

    public boolean updateExhibitorLike(String id, String status) {
        int r = 0;
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("exlk_status", status);
            String[] whereArgs = new String[]{id};
            r = database.update("exhibitorLikeTable", values, "exlk_id=?", whereArgs);
        } catch (Exception e) {
            AppUtils.printMessage( e.getMessage());

            System.out.println(e);
        } finally {
            database.setTransactionSuccessful();
            database.endTransaction();
            if (database != null) {
                database.close();
            }
        }
        return true;
    }

    public boolean updatePonentLike(String id, String status) {
        int r = 0;
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("spklk_status", status);
            String[] whereArgs = new String[]{id};
            r = database.update("speakerLikeTable", values, "spklk_id=?", whereArgs);
        } catch (Exception e) {
            AppUtils.printMessage( e.getMessage());

            System.out.println(e);
        } finally {
            database.setTransactionSuccessful();
            database.endTransaction();
            if (database != null) {
                database.close();
            }
        }
        return true;
    }

    public boolean updatePonentRate(String id, String rate) {
        // Rating is not stored by this class. It is passed to SpeakerDao using the context held in
        // mContext.
        SpeakerDao speaker = SpeakerDao.getInstance(mContext);
        return speaker.updateRate(id, rate);

    }

    public boolean updateSessionLike(String id, String status) {
        int r = 0;
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("selk_status", status);
            String[] whereArgs = new String[]{id};
            r = database.update("sessionLikeTable", values, "selk_id=?", whereArgs);
        } catch (Exception e) {
            AppUtils.printMessage( e.getMessage());
            System.out.println(e);
        } finally {
            database.setTransactionSuccessful();
            database.endTransaction();
            if (database != null) {
                database.close();
            }
        }
        return true;
    }

    public  boolean updateSponsorLike(String id, String status) {
        int r = 0;
        database = dbHelper.getWritableDatabase();

        try {
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("spolk_status", status);
            String[] whereArgs = new String[]{id};
            r = database.update("sponsorLikeTable", values, "spolk_id=?", whereArgs);
        } catch (Exception e) {
            AppUtils.printMessage( e.getMessage());
            System.out.println(e);
        } finally {
            database.setTransactionSuccessful();
            database.endTransaction();
            if (database != null) {
                database.close();
            }
        }
        return true;
    }


    /**
     * Inner class so it can read DATABASE_VERSION and mContext and write DATABASE_PATH on the
     * enclosing DAO.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // The third argument is the cursor factory; null selects the default one.
            super(context, "congresoameh", null, DATABASE_VERSION);
            // DATABASE_PATH stays null when no context is given. The file name passed to super
            // does not depend on it.
            if (context != null) {
                DATABASE_PATH = ("/data/data/" + context.getPackageName() + "/databases/");
            }

        }

        /**
         * Runs once when the database file does not exist yet, including after onUpgrade deletes
         * it. Every DAO adds its own tables to the same db handle.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // All creates share one try block. If one throws, the later ones in this list are
            // skipped, and the error is only logged.
            try {
                AttendeeResponseDao.getInstance(mContext).create(db);
                AttendeeQuestionDao.getInstance(mContext).create(db);
                AttendeeStarredDao.getInstance(mContext).create(db);
                AttendeeHighlightDao.getInstance(mContext).create(db);
                UserDao.getInstance(mContext).create(db);
                ChatStore.getInstance(mContext).create(db);
                LeaderboardDao.getInstance(mContext).create(db);
                EventConfigRepository.getInstance(mContext).create(db);
                AuthManager.getInstance(mContext).create(db);
                AttendeeDao.getInstance(mContext).create(db);
                ExhibitorDao.getInstance(mContext).create(db);
                BannerDao.getInstance(mContext).create(db);
                SpeakerDao.getInstance(mContext).create(db);
                NoteDao.getInstance(mContext).create(db);
                StreamDao.getInstance(mContext).create(db);
                SessionDao.getInstance(mContext).create(db);
                EventDatabase.getInstance(mContext).create(db);
                SponsorTable.getInstance(mContext).create(db);
                MapsDao.getInstance(mContext).create(db);
                LikeDatabase.getInstance(mContext).create(db);
                MenuRepository.getInstance(mContext).create(db);
                TabsDao.getInstance(mContext).create(db);
                CacheTable.getInstance(mContext).create(db);
                LanguagesDao.getInstance(mContext).create(db);
                MediaDao.getInstance(mContext).create(db);
                ChatGroupDao.getInstance(mContext).create(db);
                SubscriptionDao.getInstance(mContext).create(db);
                LeadDao.getInstance(mContext).create(db);
                ShareDao.getInstance(mContext).create(db);
                TermDao.getInstance(mContext).create(db);
                EventRegistrationDao.getInstance(mContext).create(db);
                AppVersionDao.getInstance(mContext).create(db);
            } catch (Exception e) {
                AppUtils.printMessage( e.getMessage());

            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            // This name must stay equal to the one passed to super in the DatabaseHelper
            // constructor, or the old file is not the one deleted.
            mContext.deleteDatabase("congresoameh");
            onCreate(sqLiteDatabase);
        }

    }




}
