package com.jalnono.eccore.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.widget.Toast;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.activities.UserOnlineStatusResources;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.network.tasks.UnregisterUserOnlineCommand;
import com.jalnono.eccore.manager.FirebaseManager;
import com.jalnono.eccore.model.Days;
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.model.SponsorCategory;
import com.jalnono.eccore.model.Stream;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.requests.TokenRequestHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Each query method opens the shared database field, closes it in finally, and returns an empty
 * result instead of throwing when SQLite reports an error.
 */
public class EventDao extends StaticResources {
    public MapsDao ormMaps;
    private static int DATABASE_VERSION = 1009;
    private static String TAG = "DatabaseHandler";
    private String DATABASE_PATH;

    SQLiteDatabase database = null;
    DatabaseHelper dbHelper = null;
    private Context mContext = null;

    public EventDao(Context context) {
        super();

        this.mContext = context;
        this.dbHelper = new DatabaseHelper(mContext);

    }

    DatabaseHelper getHelper() {
        return dbHelper;
    }

    /**
     * Deletes the like with this id and closes the connection. An unknown id deletes nothing. The
     * other delete methods below follow the same pattern on their own tables.
     */
    public void deleteAttendeeLike(String id_Like){
        database = getHelper().getWritableDatabase();
        database.delete("attendeeLikeTable", "atlk_id = ?", new String[] {id_Like});

        if (database != null) {
            database.close();
        }
    }

    public void deleteExhibitorsLike(String id_Like){
        database = getHelper().getWritableDatabase();
        database.delete("exhibitorLikeTable", "exlk_id = ?", new String[] {id_Like});

        if (database != null) {
            database.close();
        }
    }



    public void deletePonentsLike(String id_Like){
        database = getHelper().getWritableDatabase();
        database.delete("speakerLikeTable", "spklk_id = ?", new String[] {id_Like});

        if (database != null) {
            database.close();
        }
    }


    public void deleteSessionLike(String id_Like){
        database = getHelper().getWritableDatabase();
        database.delete("sessionLikeTable", "selk_id = ?", new String[] {id_Like});

        if (database != null) {
            database.close();
        }
    }

    public void deleteSponsorLike(String id_Like){
        database = getHelper().getWritableDatabase();
        database.delete("sponsorLikeTable", "spolk_id = ?", new String[] {id_Like});

        if (database != null) {
            database.close();
        }
    }


    /**
     * Method to delete the data when user log out
     *
     */
    public void dologout(Context mContext, boolean clearAllEventData){
        // The unregister call is fired with empty callbacks, and logout continues whether it
        // succeeds or fails. Inside this method the parameter mContext shadows the field, which
        // only the RequestManager call reaches through this.
        UserOnlineStatusResources userOnlineStatusResources = new UserOnlineStatusResources(mContext);
        UnregisterUserOnlineCommand unregisterUserOnline = new UnregisterUserOnlineCommand(userOnlineStatusResources);
        unregisterUserOnline.execute(mContext, new ResponseCallback() {
            @Override
            public void onResponse(Object obj, int statuscode) {

            }

            @Override
            public void onError(String msg) {

            }
        });
        // Signing out is followed by an anonymous sign-in, so a Firebase session remains after
        // logout.
        FirebaseManager.getInstance().signOut();
        FirebaseManager.getInstance().SignAnonymouslyWithOutUser();
        // Pending network requests are cancelled before the tables are emptied.
        RequestManager.getInstance(this.mContext).cancelPendingRequests();
        UserDao.getInstance(mContext).deleteUser();
        UserDao userdao = UserDao.getInstance(mContext);
        userdao.getUser();

        // The statements run one by one without a transaction, so an exception part way leaves the
        // earlier tables already emptied.
        database = getHelper().getWritableDatabase();
        database.execSQL("DELETE FROM attendeeLikeTable");
        database.execSQL("DELETE FROM attendeesTable");
        database.execSQL("DELETE FROM attendeesFTS");
        database.execSQL("DELETE FROM chatTable");
        database.execSQL("DELETE FROM chatGrupalTable");
        database.execSQL("DELETE FROM termsTable");
        database.execSQL("DELETE FROM attendeesStarredTable");

        database.execSQL("DELETE FROM attendeesHightlightedTable");

        database.execSQL("DELETE FROM leadsTable");

        database.execSQL("DELETE FROM sessionTable");

        // Only with clearAllEventData are the event's own content tables cleared as well.
        // Otherwise event content stays and only user-related tables are emptied.
        if(clearAllEventData){
            database.execSQL("DELETE FROM info");
            EventActualDao.getInstance(mContext).inserEventActual("");
            database.execSQL("DELETE FROM ponentsTable");
            database.execSQL("DELETE FROM sessionTable");
            database.execSQL("DELETE FROM mapsTable");
            database.execSQL("DELETE FROM ponentsFTS");
            database.execSQL("DELETE FROM roomTable");
            database.execSQL("DELETE FROM sponsorTable");
            database.execSQL("DELETE FROM streamTable");
        }

        database.execSQL("DELETE FROM notesTable");

        database.execSQL("DELETE FROM sessionLikeTable");
        database.execSQL("DELETE FROM speakerLikeTable");
        database.execSQL("DELETE FROM exhibitorLikeTable");
        database.execSQL("DELETE FROM sponsorLikeTable");
        database.execSQL("DELETE FROM exhibitorsVisitedTable");
        database.execSQL("DELETE FROM userTable");

        if (database != null) {
            database.close();
        }
        // Runs after the database is closed and the user row deleted.
        AppUtils.setUserStatus(mContext);
    }

    /**
     * Clears the stored tokens and per-user counters, then runs the full logout. Preferences here
     * use the field mContext, while the context argument is only passed on to the other overload.
     */
    public void dologout(Context context, boolean clearAllEventData, String UserId){

        PreferencesUtils.put("refresh", "", mContext);
        PreferencesUtils.put("token", "", mContext);
        PreferencesUtils.put("onLoginProcessLinkedDone", true, mContext);

        // Requests a token after the stored token and refresh values were blanked. The outcome is
        // ignored and logout continues without waiting.
        TokenRequestHandler.handleRequestToken(mContext, new BaseResponseListener() {
            @Override
            public void onResponse(Object response, int statusCode) {

            }

            @Override
            public void onError(String response) {

            }
        });

        // Each key is suffixed with the user id, e.g. "C_NOTES_42" for UserId "42", so only this
        // user's counters are reset. Values are written as long zeros.
        PreferencesUtils.put("C_LIKES_ATTENDEES_" + UserId, 0l, mContext);
        PreferencesUtils.put("C_LIKES_SESSIONS_" + UserId, 0l, mContext);
        PreferencesUtils.put("C_SESSIONS_" + UserId, 0l, mContext);
        PreferencesUtils.put("C_TABS_" + UserId, 0l, mContext);
        PreferencesUtils.put("C_ROOMS_" + UserId, 0l, mContext);
        PreferencesUtils.put("C_DAYS_" + UserId, 0l, mContext);
        PreferencesUtils.put("C_SURVEYS_" + UserId, 0l, mContext);
        PreferencesUtils.put("C_SPON_" + UserId, 0l, mContext);
        PreferencesUtils.put("C_SPON_CAT_" + UserId, 0l, mContext);
        PreferencesUtils.put("C_GRUPALCHAT_" + UserId, 0l, mContext);
        PreferencesUtils.put("C_TOKEN_" + UserId, 0l, mContext);
        PreferencesUtils.put("C_BANNERS_" + UserId, 0l, mContext);
        PreferencesUtils.put("C_LANGUAGES_" + UserId, 0l, mContext);
        PreferencesUtils.put("C_NOTES_" + UserId, 0l, mContext);
        PreferencesUtils.put("C_LIKES_EXHIBITORS_" + UserId, 0l, mContext);
        PreferencesUtils.put("C_LIKES_SPEAKERS_" + UserId, 0l, mContext);
        PreferencesUtils.put("C_LEADERBOARD_" + UserId, 0l, mContext);

        PreferencesUtils.put("C_ATTENDEES_" + UserId, 0l, mContext);
        PreferencesUtils.put("C_ATTENDEEQUESTION_" + UserId, 0l, mContext);

        // Runs last, so the preferences are already reset when the database and user state are
        // cleared.
        dologout(context,clearAllEventData);
    }



    /**
     * function to export database to directory
     */
    public void exportDDBB() {
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();

            // Nothing is copied and no message is shown when external storage is not writable.
            if (sd.canWrite()) {
                // File collapses the doubled slashes, giving data/<package>/databases/congresoameh
                // under the data directory.
                String currentDBPath = "//data//"+ mContext.getPackageName()+"//databases//congresoameh";
                String backupDBPath = "/congresoameh";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupDBPath);
                FileChannel src = new FileInputStream(currentDB).getChannel();
                FileChannel dst = new FileOutputStream(backupDB).getChannel();
                // Copies the whole file from position 0. An existing backup is overwritten,
                // because FileOutputStream truncates it on open.
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
                Toast.makeText(mContext, "EXPORTADA "+backupDB.toString(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any failure, including a missing source file, is only reported in a toast.
            Toast.makeText(mContext, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Get Categories Of Sponsors by event id
     *
     */
    public LinkedList<SponsorCategory> getCategoriesOfSponsorsByEventId(String eventId) {

        LinkedList<SponsorCategory> sponsorCategories = new LinkedList<SponsorCategory>();

        // Sorted by sc_name so categories come back in alphabetical order.
        String selectQuery = "SELECT  *  FROM sponsorCatTable WHERE "
                + B_SPONSOR_CATEGORY__EVENTID + " = ?" +
                " ORDER BY sc_name ASC ";

        Cursor cursor=null;
        try {
            database = this.dbHelper.getReadableDatabase();
            cursor = database.rawQuery(selectQuery, new String[] {eventId});
            // moveToFirst is already false for an empty cursor, so an empty result goes to the
            // else branch and returns an empty list.
            if (cursor != null && cursor.moveToFirst() && cursor.getCount()>0) {


                do {
                    // Columns are read by position, so this depends on the column order of
                    // sponsorCatTable.
                    sponsorCategories.add (new SponsorCategory(
                            cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3)));

                } while (cursor.moveToNext());

            } else {
                System.out.println(" Cursor is null or empty");
                sponsorCategories = new LinkedList<SponsorCategory>();
            }
        }catch (SQLiteException e) {
            AppUtils.printMessage("Could not open 39 in database");
            sponsorCategories = new LinkedList<SponsorCategory>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            sponsorCategories = new LinkedList<SponsorCategory>();
        } finally {

            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return sponsorCategories;
    }

    /**
     * Get Day by event Day
     *
     */
    public Days getDaybyEventDay(String eventDate) {

        // Stays null when no row matches or the query fails, unlike the list methods, which return
        // an empty collection.
        Days attendees = null;

        String selectQuery = "SELECT   * FROM dayTable WHERE da_id = ?"
                + " ORDER BY da_day ASC ";

        Cursor cursor=null;
        try {
            database = this.dbHelper.getReadableDatabase();
            cursor = database.rawQuery(selectQuery, new String[] {eventDate});
            if (cursor != null && cursor.moveToFirst() && cursor.getCount()>0) {

                // The result is only taken once every row has been read
                Days day;
                do {
                    day = new Days(
                            cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4));

                } while (cursor.moveToNext());
                attendees = day;

            } else {
                System.out.println(" Cursor is null or empty on event day");
            }
        }catch (SQLiteException e) {
            AppUtils.printMessage("Could not open 28 in database");
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {

            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return attendees;
    }

    /**
     * Get All Days From specific Event
     *
     */
    public ArrayList<Days> getDaysbyEventId(String eventId) {


        ArrayList<Days> listDays = new ArrayList<Days>();

        String selectQuery = "SELECT * FROM dayTable WHERE " + B_DAY_EVENT_ID + " = ?" +
                " ORDER BY da_day ASC ";

        Cursor cursor=null;
        try {
            database = this.dbHelper.getReadableDatabase();
            cursor = database.rawQuery(selectQuery, new String[] {eventId});
            if (cursor != null && cursor.moveToFirst() && cursor.getCount()>0) {


                do {
                    // Columns 0 to 4 are read by position, so this depends on the column order of
                    // dayTable.
                    listDays.add (new Days(
                            cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4)));

                } while (cursor.moveToNext());

            } else {
                System.out.println(" Cursor is null or empty  on days");
                listDays = new ArrayList<Days>();
            }
        }catch (SQLiteException e) {
            AppUtils.printMessage("Could not open 26 in database");
            listDays = new ArrayList<Days>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            listDays = new ArrayList<Days>();
        } finally {

            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return listDays;
    }

    /**
     * Get Favs Sessions By Event Day And Search Word
     *
     */
    public  ArrayList<Session> getFavsSessionsbyEventDayBySearchWord(String searchWord,String eventdate) {



        ArrayList<Session> listSession = new ArrayList<Session>();
        // Rows whose selk_status is 2 are left out. A NULL status is left out too, because a
        // comparison with NULL is never true in SQL.
        String selectQuery = "  SELECT   DISTINCT * FROM sessionTable LEFT JOIN streamTable ON sessionTable.se_stream = streamTable.st_id JOIN sessionLikeTable ON sessionLikeTable.selk_id = sessionTable.se_id   WHERE (se_eventday = "
                + "?   AND +se_title+ LIKE ? AND sessionLikeTable.selk_status !=2 ) ORDER BY sessionTable.se_time";

        Cursor cursor=null;
        try {
            database = this.dbHelper.getReadableDatabase();
            cursor = database.rawQuery(selectQuery, new String[] {eventdate, searchWord + "%"});
            if (cursor != null && cursor.moveToFirst() && cursor.getCount()>0) {


                do {

                    // Session and stream are both read from the same joined row, so the join's
                    // column layout must suit each getEntity. With no matching stream, the stream
                    // columns are NULL.
                    Session session = (Session) SessionDao.getInstance(mContext).getEntity(cursor);
                    Stream stream = (Stream) StreamDao.getInstance(mContext).getEntity(cursor);
                    session.setStream(stream);
                    listSession.add(session);
                } while (cursor.moveToNext());

            } else {
                System.out.println(" Cursor is null or empty");
                listSession = new ArrayList<Session>();
            }
        }catch (SQLiteException e) {
            AppUtils.printMessage("getFavsSessionsbyEventDayBySearchWord");
            listSession = new ArrayList<Session>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            listSession = new ArrayList<Session>();
        } finally {

            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return listSession;
    }

    public  ArrayList<Session> getFavsSessionsbyEventDayBySearchWordByStream(String searchWord,String eventdate,String filter) {



        ArrayList<Session> listSession = new ArrayList<Session>();

        // A null filter is treated as empty, which drops the stream condition so sessions in any
        // stream match.
        if(filter==null)
            filter="";

        // Arguments are bound in the order their placeholders appear: the event day first, then
        // one per stream id, then the title pattern. Changing the query's order without changing
        // this list would shift every binding.
        ArrayList<String> queryArgs = new ArrayList<String>();
        queryArgs.add(eventdate);
        StringBuilder streamPlaceholders = new StringBuilder();
        if (!filter.equals("")) {
            // Each comma-separated stream id gets its own "?" so ids are bound, not spliced into
            // the SQL. For filter "3, 7" this yields "?,?" with arguments "3" and "7" after
            // trimming.
            for (String streamId : filter.split(",")) {
                if (streamPlaceholders.length() > 0) {
                    streamPlaceholders.append(",");
                }
                streamPlaceholders.append("?");
                queryArgs.add(streamId.trim());
            }
        }
        // The trailing "%" makes this a prefix match: searchWord "Key" matches titles starting
        // with "Key".
        queryArgs.add(searchWord + "%");

        // The LEFT JOIN keeps sessions without a stream, while the inner JOIN limits results to
        // sessions with a row in sessionLikeTable. When a filter is set, sessions with no stream
        // drop out, because a NULL st_id never matches IN.
        String selectQuery = "  SELECT   DISTINCT * FROM sessionTable"
                + " LEFT JOIN streamTable ON sessionTable.se_stream=streamTable.st_id "
                + " JOIN sessionLikeTable ON sessionLikeTable.selk_id = sessionTable.se_id " +
                " WHERE (se_eventday = ?  "+(filter.equals("")?"":"AND  streamTable.st_id IN ("+streamPlaceholders+")") +" AND se_title LIKE ?  AND sessionLikeTable.selk_status!=2 ) ORDER BY sessionTable.se_time";

        Cursor cursor=null;
        try {
            database = this.dbHelper.getReadableDatabase();
            cursor = database.rawQuery(selectQuery, queryArgs.toArray(new String[0]));
            if (cursor != null && cursor.moveToFirst() && cursor.getCount()>0) {


                do {
                    Session session = (Session) SessionDao.getInstance(mContext).getEntity(cursor);
                    Stream stream = (Stream) StreamDao.getInstance(mContext).getEntity(cursor);
                    session.setStream(stream);
                    listSession.add(session);
                } while (cursor.moveToNext());

            } else {
                listSession = new ArrayList<Session>();
            }
        }catch (SQLiteException e) {
            listSession = new ArrayList<Session>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            listSession = new ArrayList<Session>();
        } finally {

            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return listSession;
    }



    /**
     * GET DAY HASH
     *
     */
    public HashMap<String,String> getHashDaysbyEventId(String eventId) {


        HashMap<String,String> hashDays = new HashMap<String,String>();

        String selectQuery = "SELECT   * FROM dayTable WHERE " + B_DAY_EVENT_ID + " = ?" +
                " ORDER BY da_day ASC ";

        Cursor cursor=null;
        try {
            database = this.dbHelper.getReadableDatabase();
            cursor = database.rawQuery(selectQuery, new String[] {eventId});
            if (cursor != null && cursor.moveToFirst() && cursor.getCount()>0) {


                do {
                    Days day = new Days(
                            cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4));
                    // Maps column 4 to column 0 of each day row. If two rows share the same
                    // column-4 value, the later row in da_day order overwrites the earlier one.
                    hashDays.put(cursor.getString(4),cursor.getString(0));

                } while (cursor.moveToNext());

            } else {
                System.out.println(" Cursor is null or empty on hash days");
                hashDays = new HashMap<String,String>();
            }
        }catch (SQLiteException e) {
            AppUtils.printMessage("Could not open 27 in database");
            hashDays = new HashMap<String,String>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            hashDays = new HashMap<String,String>();
        } finally {

            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return hashDays;
    }

}
