package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.LikeSession;
import com.jalnono.eccore.model.LikeSponsor;
import com.jalnono.eccore.model.SessionPonent;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.model.Sponsor;
import java.util.ArrayList;
import java.util.List;

/**
 * Each method opens the database from dbHelper, works on it, and closes it before returning, so no
 * connection stays open between calls.
 */
public class EventDao extends StaticResources {
	SQLiteDatabase database=null;
	DatabaseHelper dbHelper=null;

    /**
     * Replaces the sessionponentTable rows keyed by sessionId with the given list. Each row also
     * carries ponentEventId. An empty list deletes and inserts nothing.
     */
    public void insertPonentsSessionList(ArrayList<SessionPonent> sessions, String ponentEventId, String sessionId) {
        database = dbHelper.getWritableDatabase();

        // The delete runs only for a non-empty list, so an empty list keeps the rows already
        // stored under this key.
        if (sessions != null && sessions.size() > 0)
            database.delete("sessionponentTable", "ss_speaker_id = ?", new String[]{sessionId});

        try {
            database.beginTransaction();

            for (SessionPonent session : sessions) {
                ContentValues values = new ContentValues();
                values.put("ss_id", session.getId());
                values.put("ss_eventday", session.getEvent_day_id());
                values.put("ss_time", session.getTime());
                values.put("ss_description", session.getDescription());
                values.put("ss_color", session.getSession_color());
                values.put("ss_image", session.getSessionImage());
                values.put("ss_room", session.getRoom());
                values.put("ss_title", session.getTitle());
                values.put("ss_opening", session.getOpening());
                values.put("ss_closing", session.getClosing());
                values.put("ss_type", session.getType());
                values.put("ss_max_attendee", session.getMax_attendees());
                values.put("ss_language", session.getLanguaje());
                values.put("ss_translation", session.getTranslation_complete());
                values.put("ss_streamId", session.getEvent_stream_id());
                values.put("ss_register_session", session.getRegister_per_session());
                values.put("ss_speaker_alias", session.getSpeakers_alias());
                values.put("ss_session_private", session.getPrivates());
                // The row is keyed on the sessionId argument, the same value the delete above
                // matches, so calling again with the same key replaces these rows.
                values.put("ss_speaker_id", sessionId);
                values.put(B_SESSIONSPEAKER_SESSION_EVENTID, ponentEventId);
                values.put("ss_urlVideo", session.getVideoUrl());
                values.put("ss_isOnline", session.isOnlineSession());
                // A rejected row throws and ends the loop, and the items after it are not
                // inserted.
                long resinsert = database.insertOrThrow("sessionponentTable", null, values);
            }
        } catch (Exception ex) {
            AppUtils.printMessage(ex.getMessage());
            System.out.println(ex);
        } finally {
            // rows inserted before a failure are committed as well
            database.setTransactionSuccessful();
            database.endTransaction();
            if (database != null)
                database.close();
        }
    }

    /**
     * Replaces the speakersessionTable rows whose sps_sessionId equals eventId with the given
     * speakers.
     */
    public void insertPonentsSessionsList(List<Speaker> items, String ponentEventId, String eventId) {

        database = dbHelper.getWritableDatabase();
        // The delete runs only for a non-empty list, so an empty list leaves the earlier rows for
        // eventId in place.
        if (items != null && items.size() > 0)
            database.delete("speakersessionTable",
                    "sps_sessionId = ?", new String[]{eventId});
        try {
            database.beginTransaction();
            Speaker session = null;
            for (int i = 0; i < items.size(); i++) {

                session = items.get(i);
                ContentValues values = new ContentValues();
                ContentValues values1 = new ContentValues();

                values.put("sp_company", session.getCompany());
                values.put("sp_email", session.getEmail());
                values.put("sp_first_name", session.getFirst_name());
                values.put("sp_id", session.getId());
                values.put("sp_language", session.getLanguaje());
                values.put("sp_last_name", session.getLast_name());
                values.put("sp_porder", session.getOrder());
                values.put("sp_photo_url", session.getPhoto_url());
                values.put("sp_role", session.getRole());
                values.put("sp_description", session.getDescription());
                // This uses the same key the delete matches, so every inserted speaker belongs to
                // eventId.
                values.put("sps_sessionId", eventId);

                long resinsert = database.insertOrThrow("speakersessionTable", null, values);
            }

        } catch (Exception ex) {
            AppUtils.printMessage(ex.getMessage());
            System.out.println(ex);
        } finally {
            // This runs after a caught failure too, so the speakers inserted before it are kept.
            database.setTransactionSuccessful();
            database.endTransaction();
            if (database != null)
                database.close();
        }

    }

    /**
     * Adds one like row for the session's event session id, with status stored as given. A failed
     * insert is only logged.
     */
    public void insertSessionLike(LikeSession session, String status) {
        database = dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();

            ContentValues values = new ContentValues();
            values.put("selk_id", session.getEventSessionId());
            values.put("selk_status", status);

            long resinsert = database.insertOrThrow("sessionLikeTable", null, values);

        } catch (Exception ex) {
            AppUtils.printMessage(ex.getMessage());
            System.out.println(ex);
        } finally {
            database.setTransactionSuccessful();
            database.endTransaction();
            if (database != null)
                database.close();
        }

    }

    /**
     * Stores every id in items with the same status, after clearing the earlier likes described
     * below.
     */
    public void insertSessionLikeList(List<String> items, String status) {

        database = dbHelper.getWritableDatabase();
        // Rows whose selk_id starts with MT survive the delete. SQLite LIKE ignores ASCII case, so
        // 'MT12' and 'mt5' stay while '42' is removed. An empty list skips the delete.
        if (items != null && items.size() > 0)
            database.execSQL("DELETE FROM sessionLikeTable WHERE selk_id NOT LIKE 'MT%'");
        try {
            database.beginTransaction();
            String session = null;
            for (int i = 0; i < items.size(); i++) {

                session = items.get(i);
                ContentValues values = new ContentValues();
                values.put("selk_id", session);
                values.put("selk_status", status);
                long resinsert = database.insertOrThrow("sessionLikeTable", null, values);
            }
        } catch (Exception ex) {
            AppUtils.printMessage(ex.getMessage());
            System.out.println(ex);
        } finally {
            database.setTransactionSuccessful();
            database.endTransaction();
            if (database != null)
                database.close();
        }

    }

    /**
     * Adds one like row for the sponsor id, with status stored as given. A failed insert is only
     * logged.
     */
    public void insertSponsorLike(LikeSponsor likeSponsor, String status) {
        database = dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();

            ContentValues values = new ContentValues();
            values.put("spolk_id", likeSponsor.getSponsorId());
            values.put("spolk_status", status);

            long resinsert = database.insertOrThrow("sponsorLikeTable", null, values);

        } catch (Exception ex) {
            AppUtils.printMessage(ex.getMessage());
            System.out.println(ex);
        } finally {
            database.setTransactionSuccessful();
            database.endTransaction();
            if (database != null)
                database.close();
        }
    }

    /**
     * Replaces the entire sponsorLikeTable with the given ids, each stored with the same status.
     */
    public void insertSponsorLikeList(List<String> items, String status) {
        database = dbHelper.getWritableDatabase();
        // This clears the whole table, not the rows of one event. An empty list keeps the old
        // likes.
        if (items != null && items.size() > 0)
            database.execSQL("DELETE FROM sponsorLikeTable");
        try {
            database.beginTransaction();
            String likeSponsor = null;
            for (int i = 0; i < items.size(); i++) {

                likeSponsor = items.get(i);
                ContentValues values = new ContentValues();
                values.put("spolk_id", likeSponsor);
                values.put("spolk_status", status);
                long resinsert = database.insertOrThrow("sponsorLikeTable", null, values);
            }

        } catch (Exception ex) {
            AppUtils.printMessage(ex.getMessage());
            System.out.println(ex);
        } finally {
            database.setTransactionSuccessful();
            database.endTransaction();
            if (database != null)
                database.close();
        }
    }

    /**
     * Replaces the entire sponsorTable with the given sponsors. Each row takes its event id from
     * the sponsor itself.
     */
    public void insertSponsorList(ArrayList<Sponsor> items, String eventId) {
        database = dbHelper.getWritableDatabase();
        // Every sponsor row is removed here, whatever its event. An empty list leaves the table
        // untouched.
        if (items != null && items.size() > 0)
            database.execSQL("DELETE FROM sponsorTable");
        try {
            database.beginTransaction();
            Sponsor sponsor = null;
            for (int i = 0; i < items.size(); i++) {

                sponsor = items.get(i);
                ContentValues values = new ContentValues();
                ContentValues values1 = new ContentValues();

                values.put("spo_if", sponsor.getId());
                values.put(B_SPONSOR_EVENTID, sponsor.getEventId());
                values.put("spo_title", sponsor.getTitle());
                values.put("spo_image", sponsor.getImage());
                values.put("spo_link", sponsor.getLink());
                values.put("spo_description", sponsor.getDescription());
                long resinsert = database.insertOrThrow("sponsorTable", null, values);
            }

        } catch (Exception ex) {
            AppUtils.printMessage(ex.getMessage());
            System.out.println(ex);
        } finally {
            database.setTransactionSuccessful();
            database.endTransaction();
            if (database != null)
                database.close();
        }
    }

    /**
     * Returns true when at least one speakerLikeTable row has a spklk_status other than 0. It
     * returns false when there is no such row or the query fails.
     */
    public boolean isAnyFavoritePonentPending() {
        boolean isAnyFavoritePonentPending = false;
        Cursor resultOpenning = null;
        try {
            database = dbHelper.getReadableDatabase();

            String queryViewEvent = "SELECT  *  FROM speakerLikeTable WHERE spklk_status != 0";
            resultOpenning = database.rawQuery(queryViewEvent, null);
            // moveToFirst is false on an empty cursor, so the result depends only on whether a
            // first row exists. The loop after it reads no columns.
            if (resultOpenning != null && resultOpenning.moveToFirst() && resultOpenning.getCount() > 0) {
                while (!resultOpenning.isAfterLast()) {
                    resultOpenning.moveToNext();
                }
                isAnyFavoritePonentPending = true;

            }

        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open evnts in database");
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            if (database != null)
                database.close();
            if (resultOpenning != null)
                resultOpenning.close();

        }
        return isAnyFavoritePonentPending;
    }

    /**
     * Returns true only when a row for attendeeId exists and its atlk_status is not 2. For
     * example, a row with status 1 gives true, a row with status 2 gives false, and no row gives
     * false.
     */
    public boolean isAttendeeFavourite(String attendeeId) {
        boolean isAttendeeFavourite = false;
        Cursor resultOpenning = null;
        try {
            database = dbHelper.getReadableDatabase();

            String queryViewEvent = "SELECT  atlk_id  FROM attendeeLikeTable WHERE (atlk_id=?"
                    + " AND atlk_status != 2)";
            // attendeeId is passed as a bound argument rather than joined into the SQL text.
            resultOpenning = database.rawQuery(queryViewEvent, new String[]{attendeeId});
            if (resultOpenning != null && resultOpenning.moveToFirst() && resultOpenning.getCount() > 0) {
                while (!resultOpenning.isAfterLast()) {
                    resultOpenning.moveToNext();
                }
                isAttendeeFavourite = true;

            } else {
                System.out.println(" Cursor is null or empty");
            }

        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open evnts in database");
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            if (database != null)
                database.close();
            if (resultOpenning != null)
                resultOpenning.close();

        }
        return isAttendeeFavourite;
    }

    /**
     * This check matches atlk_status equal to 1 only, unlike the session, sponsor and speaker
     * checks, which match any value other than 0. A row with status 2 therefore counts as pending
     * there but not here.
     */
    public boolean isAnyFavoriteAttendeePending() {
        boolean isAnyFavoriteAttendeePending = false;
        Cursor resultOpenning = null;
        try {
            database = dbHelper.getReadableDatabase();

            String queryViewEvent = "SELECT  atlk_id  FROM attendeeLikeTable WHERE atlk_status=1";
            resultOpenning = database.rawQuery(queryViewEvent, null);
            if (resultOpenning != null && resultOpenning.moveToFirst() && resultOpenning.getCount() > 0) {
                while (!resultOpenning.isAfterLast()) {
                    resultOpenning.moveToNext();
                }
                isAnyFavoriteAttendeePending = true;

            } else {
                System.out.println(" Cursor is null or empty");
            }

        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open evnts in database");
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            if (database != null)
                database.close();
            if (resultOpenning != null)
                resultOpenning.close();

        }
        return isAnyFavoriteAttendeePending;
    }

    /**
     * Returns true when any sponsorLikeTable row has a spolk_status other than 0. A failed query
     * is logged and gives false.
     */
    public boolean isAnyFavoriteSponsorPending() {
        boolean isAnyFavoriteSponsorPending = false;
        Cursor resultOpenning = null;
        try {
            database = dbHelper.getReadableDatabase();

            String queryViewEvent = "SELECT  *  FROM sponsorLikeTable WHERE spolk_status!=0";
            resultOpenning = database.rawQuery(queryViewEvent, null);
            if (resultOpenning != null && resultOpenning.moveToFirst() && resultOpenning.getCount() > 0) {
                while (!resultOpenning.isAfterLast()) {
                    resultOpenning.moveToNext();
                }
                isAnyFavoriteSponsorPending = true;

            } else {
                System.out.println(" Cursor is null or empty");
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open evnts in database");
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            if (database != null)
                database.close();
            if (resultOpenning != null)
                resultOpenning.close();
        }
        return isAnyFavoriteSponsorPending;
    }

    /**
     * Returns true when any sessionLikeTable row has a selk_status other than 0. This includes the
     * MT rows that insertSessionLikeList keeps.
     */
    public boolean isAnyFavoriteSessionPending() {
        boolean isAnyFavoriteSessionPending = false;
        Cursor resultOpenning = null;
        try {
            database = dbHelper.getReadableDatabase();

            String queryViewEvent = "SELECT  *  FROM sessionLikeTable WHERE selk_status!=0";
            resultOpenning = database.rawQuery(queryViewEvent, null);
            if (resultOpenning != null && resultOpenning.moveToFirst() && resultOpenning.getCount() > 0) {
                while (!resultOpenning.isAfterLast()) {
                    resultOpenning.moveToNext();
                }
                isAnyFavoriteSessionPending = true;

            } else {
                System.out.println(" Cursor is null or empty");
            }

        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open evnts in database");
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            if (database != null)
                database.close();
            if (resultOpenning != null)
                resultOpenning.close();

        }
        return isAnyFavoriteSessionPending;
    }
}
