/*
 * Local SQLite store for the app's like tables, days, sessions, speakers, sponsors, attendees and
 * token, plus the SQLiteOpenHelper that has the other DAO singletons create their tables on first
 * open and drops and rebuilds everything when DATABASE_VERSION rises. Most public methods take a
 * handle from dbHelper, keep it in the shared database field, run one query or one transaction,
 * and close the handle and cursor in finally. Readers catch SQL errors and return an empty list,
 * null, false or a blank object instead of throwing. Like rows carry a status: the is...Favourite
 * checks and favourite lists leave out status 2, the ...PostStringToSincro readers take status 1
 * and the ...DeleteStringToSincro readers take status 2. Logout signs out remotely, resets
 * preferences and empties the user-bound tables, and optionally the event's content as well.
 */
package com.jalnono.eccore.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.widget.Toast;
import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;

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
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.eccore.model.LikeAttendees;
import com.jalnono.eccore.model.LikePonents;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.model.LikePostSession;
import com.jalnono.eccore.model.LikeSponsor;
import com.jalnono.eccore.model.Sponsor;
import com.jalnono.eccore.model.SessionPonent;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.LikeExhibitors;
import com.jalnono.eccore.model.LikeSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Extends StaticResources for the column-name constants such as B_SPONSOR_EVENTID and
 * B_DAY_EVENT_ID that are spliced into the SQL below, either unqualified or through
 * StaticResources. The constructor only builds the helper, so no database file is opened until the
 * first method asks dbHelper for a handle.
 */
public class EventDao extends StaticResources {
    public MapsDao ormMaps;
    /**
     * Raising this makes SQLiteOpenHelper run onUpgrade on existing installs, which drops every
     * table and rebuilds them through onCreate, so all stored rows are lost. Lowering it
     * makes SQLiteOpenHelper call onDowngrade, whose default throws.
     */
    private static int DATABASE_VERSION = 1009;
    private static String TAG = "DatabaseHandler";
    private String DATABASE_PATH;

    /**
     * Shared by every method that opens a handle: each one stores what it obtained here, and its
     * finally block closes whatever this field holds at that point.
     */
    SQLiteDatabase database = null;
    /**
     * Helper for the congresoameh database; its two getters add a reference to every handle they
     * return, which is why each method here may close the handle it received.
     */
    DatabaseHelper dbHelper = null;
    /**
     * Context passed to the constructor and handed on to the DAO singletons, UserDao,
     * PreferencesUtils and the toasts; the first dologout overload has a parameter of the same
     * name that hides this field inside that method.
     */
    private Context mContext = null;

    public EventDao(Context context) {
        super();

        this.mContext = context;
        // Building the helper opens nothing: SQLiteOpenHelper defers opening, creating and
        // upgrading the file until the first getReadableDatabase or getWritableDatabase call.
        this.dbHelper = new DatabaseHelper(mContext);

    }

    /**
     * Package-private accessor used by the delete...Like methods and dologout; it returns the same
     * helper instance on every call.
     */
    DatabaseHelper getHelper() {
        return dbHelper;
    }

    /**
     * Removes every attendeeLikeTable row whose atlk_id equals id_Like, whatever its status,
     * rather than marking it with status 2 as updateAttendeeLike can; an id with no row leaves the
     * table unchanged. The id is bound as an argument, so quotes in it are not read as SQL.
     */
    public void deleteAttendeeLike(String id_Like){
        database = getHelper().getWritableDatabase();
        database.delete("attendeeLikeTable", "atlk_id = ?", new String[] {id_Like});

        if (database != null) {
            database.close();
        }
    }

    /**
     * Same row removal on exhibitorLikeTable, keyed by exlk_id; afterwards both
     * isExhibitorFavourite and isExhibitortFavouriteForAddOfflineAndOnline return false for that
     * id.
     */
    public void deleteExhibitorsLike(String id_Like){
        database = getHelper().getWritableDatabase();
        database.delete("exhibitorLikeTable", "exlk_id = ?", new String[] {id_Like});

        if (database != null) {
            database.close();
        }
    }



    /**
     * Removes the speakerLikeTable row by spklk_id outright, so it no longer appears in any of the
     * speaker like readers, including the status 2 one.
     */
    public void deletePonentsLike(String id_Like){
        database = getHelper().getWritableDatabase();
        database.delete("speakerLikeTable", "spklk_id = ?", new String[] {id_Like});

        if (database != null) {
            database.close();
        }
    }


    /**
     * Removes session like rows by selk_id, MT-prefixed ids included; no status is consulted.
     */
    public void deleteSessionLike(String id_Like){
        database = getHelper().getWritableDatabase();
        database.delete("sessionLikeTable", "selk_id = ?", new String[] {id_Like});

        if (database != null) {
            database.close();
        }
    }

    /**
     * Removes sponsor like rows by spolk_id; the writable handle is opened and closed within this
     * call.
     */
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
        // Remote sign-out comes before any local change: the online-status unregister command
        // starts with callbacks that ignore both outcomes, FirebaseManager runs signOut and then
        // SignAnonymouslyWithOutUser, and pending requests are cancelled through this.mContext,
        // the field, while the remaining calls use the mContext parameter. Only after UserDao has
        // deleted the user are the local tables emptied.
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
        FirebaseManager.getInstance().signOut();
        FirebaseManager.getInstance().SignAnonymouslyWithOutUser();
        RequestManager.getInstance(this.mContext).cancelPendingRequests();
        UserDao.getInstance(mContext).deleteUser();
        UserDao userdao = UserDao.getInstance(mContext);
        userdao.getUser();

        // The deletes run as separate statements on one writable handle with no transaction around
        // them, so if one throws, the tables before it stay emptied and the statements after it,
        // AppUtils.setUserStatus included, do not run.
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

        // Only the user's meetings (se_id MT...) go here; the event's sessions are cleared below
        // with clearAllEventData.
        database.execSQL("DELETE FROM sessionTable WHERE se_id LIKE 'MT%'");

        // With clearAllEventData false the info, speaker, session, map, room, sponsor and stream
        // tables are kept and only user-bound rows go; with true, EventActualDao.inserEventActual
        // receives an empty string and those tables are emptied as well, including the non-MT
        // sessions the earlier delete left in place.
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

        // These run in both cases: notes, every like table other than attendeeLikeTable (already
        // emptied above), visited exhibitors and userTable.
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
        AppUtils.setUserStatus(mContext);
    }

    /**
     * Logout that also blanks the refresh and token preferences and resets per-user long values,
     * then hands over to the two-argument overload for the remote sign-out and table cleanup. The
     * preferences are written before TokenRequestHandler.handleRequestToken is called, and its
     * callbacks ignore the outcome. Preferences and the token request use the field mContext,
     * while the context argument is only passed on to the overload.
     */
    public void dologout(Context context, boolean clearAllEventData, String UserId){

        PreferencesUtils.put("refresh", "", mContext);
        PreferencesUtils.put("token", "", mContext);
        PreferencesUtils.put("onLoginProcessLinkedDone", true, mContext);

        TokenRequestHandler.handleRequestToken(mContext, new BaseResponseListener() {
            @Override
            public void onResponse(Object response, int statusCode) {

            }

            @Override
            public void onError(String response) {

            }
        });

        // Each key is a fixed prefix followed by UserId, so only this user's entries are reset:
        // for UserId "42", "C_NOTES_" becomes the key "C_NOTES_42", which is set to 0L. A null
        // UserId yields keys ending in "null" through string concatenation.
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

        dologout(context,clearAllEventData);
    }



    /**
     * function to export database to directory
     */
    public void exportDDBB() {
        // Copies the live database file byte for byte into the app's files directory. sd is
        // getFilesDir() and data is Environment.getDataDirectory(); java.io.File collapses the
        // doubled slashes, so the source resolves to <data
        // dir>/data/<package>/databases/congresoameh, the name DatabaseHelper passes to
        // SQLiteOpenHelper, and the target to <files dir>/congresoameh. Any exception, a missing
        // source file included, is shown as a Toast with its text, and Toast.makeText needs a
        // thread with a Looper, such as the main thread.
        try {
            File sd = mContext.getFilesDir();
            File data = Environment.getDataDirectory();

            // Nothing is copied and no message is shown when the target directory is not writable.
            if (sd.canWrite()) {
                String currentDBPath = "//data//"+ mContext.getPackageName()+"//databases//congresoameh";
                String backupDBPath = "/congresoameh";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupDBPath);
                FileChannel src = new FileInputStream(currentDB).getChannel();
                FileChannel dst = new FileOutputStream(backupDB).getChannel();
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
                Toast.makeText(mContext, "EXPORTADA "+backupDB.toString(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(mContext, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Get Categories Of Sponsors by event id
     *
     */
    public LinkedList<SponsorCategory> getCategoriesOfSponsorsByEventId(String eventId) {

        // Reads every category row of the event, sorted by sc_name, and passes the first four
        // columns positionally to SponsorCategory, so the column order of sponsorCatTable has to
        // line up with that constructor's parameters. No rows or any SQL error gives an empty
        // list, never null.
        LinkedList<SponsorCategory> sponsorCategories = new LinkedList<SponsorCategory>();

        String selectQuery = "SELECT  *  FROM sponsorCatTable WHERE "
                + B_SPONSOR_CATEGORY__EVENTID + " = ?" +
                " ORDER BY sc_name ASC ";

        Cursor cursor=null;
        try {
            database = this.dbHelper.getReadableDatabase();
            cursor = database.rawQuery(selectQuery, new String[] {eventId});
            if (cursor != null && cursor.moveToFirst() && cursor.getCount()>0) {


                do {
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
            // android.database.sqlite.SQLiteException extends android.database.SQLException, so it
            // has to be caught first; with the order swapped the second catch would be unreachable
            // and the class would not compile. The same pair recurs in the readers below.
            AppUtils.printMessage("Could not open 39 in database");
            sponsorCategories = new LinkedList<SponsorCategory>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            sponsorCategories = new LinkedList<SponsorCategory>();
        } finally {

            // The finally block runs on every path, including the empty-result branch and a
            // throwing rawQuery, so the handle and the cursor are both closed; the cursor null
            // check covers a failure before rawQuery returned.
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

        // The argument is bound to da_id, not to a date column. Because the loop keeps overwriting
        // day, several matching rows yield the one that sorts last by da_day, for example rows
        // with da_day "1" and "2" give the "2" row; no row or an error gives null.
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


        // All days of the event in ascending da_day order, each built from the first five columns
        // in table order; getHashDaysbyEventId runs the same query. The list is empty, not null,
        // when nothing matches or the query fails.
        ArrayList<Days> listDays = new ArrayList<Days>();

        String selectQuery = "SELECT * FROM dayTable WHERE " + B_DAY_EVENT_ID + " = ?" +
                " ORDER BY da_day ASC ";

        Cursor cursor=null;
        try {
            database = this.dbHelper.getReadableDatabase();
            cursor = database.rawQuery(selectQuery, new String[] {eventId});
            if (cursor != null && cursor.moveToFirst() && cursor.getCount()>0) {


                do {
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



        // Sessions of one event day that the user liked: the inner JOIN with sessionLikeTable
        // keeps only sessions with a like row, selk_status != 2 drops those marked 2 and also rows
        // with a NULL status, since NULL != 2 is not true in SQL, and the LEFT JOIN keeps sessions
        // whose stream row is missing. DISTINCT * over the joined columns removes only rows
        // identical in every column.
        ArrayList<Session> listSession = new ArrayList<Session>();
        String selectQuery = "  SELECT   DISTINCT * FROM sessionTable LEFT JOIN streamTable ON sessionTable.se_stream = streamTable.st_id JOIN sessionLikeTable ON sessionLikeTable.selk_id = sessionTable.se_id   WHERE (se_eventday = "
                + "?   AND se_title LIKE ? AND sessionLikeTable.selk_status !=2 ) ORDER BY sessionTable.se_time";

        Cursor cursor=null;
        try {
            database = this.dbHelper.getReadableDatabase();
            // Arguments follow the placeholder order, day first and title prefix second. Appending
            // % makes LIKE a prefix match, e.g. "Key" matches "Keynote", and SQLite's LIKE ignores
            // ASCII case; an empty word gives "%", which matches every non-null title, and a % or
            // _ typed in the word also acts as a wildcard.
            cursor = database.rawQuery(selectQuery, new String[] {eventdate, searchWord + "%"});
            if (cursor != null && cursor.moveToFirst() && cursor.getCount()>0) {


                do {

                    // Both DAOs build their entity from the same joined row at the cursor's
                    // current position; the stream built from the LEFT JOIN's columns is attached
                    // to the session before the session is added.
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

    /**
     * Same as getFavsSessionsbyEventDayBySearchWord with an optional stream filter given as
     * comma-separated stream ids. A null filter is turned into "", which adds no stream condition
     * at all.
     */
    public  ArrayList<Session> getFavsSessionsbyEventDayBySearchWordByStream(String searchWord,String eventdate,String filter) {



        ArrayList<Session> listSession = new ArrayList<Session>();

        if(filter==null)
            filter="";

        // Arguments are collected in the order their placeholders appear in the SQL: day, then one
        // per stream id, then the title prefix. For filter "3, 7" the IN list becomes "?,?" and
        // the arguments {eventdate, "3", "7", searchWord + "%"}; trimming drops the space after
        // the comma, and binding keeps the ids out of the SQL text.
        ArrayList<String> queryArgs = new ArrayList<String>();
        queryArgs.add(eventdate);
        StringBuilder streamPlaceholders = new StringBuilder();
        if (!filter.equals("")) {
            // String.split drops trailing empty strings, so "3,7," yields two ids, while an empty
            // piece in the middle, as in "3,,7", is bound as an empty string.
            for (String streamId : filter.split(",")) {
                if (streamPlaceholders.length() > 0) {
                    streamPlaceholders.append(",");
                }
                streamPlaceholders.append("?");
                queryArgs.add(streamId.trim());
            }
        }
        queryArgs.add(searchWord + "%");

        // The IN clause appears only for a non-empty filter; without it every stream matches and,
        // through the inner JOIN with sessionLikeTable, still only liked sessions. With it,
        // sessions that have no stream drop out, because st_id is NULL for them after the LEFT
        // JOIN.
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
            // An SQLiteException here returns the empty list without printing anything, while an
            // SQLException is printed before the empty list is returned.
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


        // Maps the fifth column of each day row to its first column. Rows arrive in ascending
        // da_day order, so when two rows share a fifth-column value the later row overwrites the
        // earlier one in the map. The map is empty, not null, when nothing matches or the query
        // fails.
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

//____________________________________________________Likes_____________________________________________________________________________________


    /**
     * Ids of the liked exhibitors that are not marked as deleted.
     */
    public ArrayList<String> getMyExhibitorsString() {
        // Rows with a NULL status are left out too, because NULL != 2 is not true in SQL;
        // isExhibitorFavourite, by contrast, accepts a NULL status explicitly. Needs no logged-in
        // user, since only ids are returned.
        ArrayList<String> likesList = new ArrayList<>();
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            String THE_SELECT_QUERY = "SELECT  exlk_id FROM exhibitorLikeTable WHERE exlk_status != 2";
            cursor = database.rawQuery(THE_SELECT_QUERY, null);
            if (cursor == null || !cursor.moveToFirst() || cursor.getCount() <= 0) {
                // Handle empty or null cursor
                System.out.println(" Cursor is null or empty");
                likesList = new ArrayList<>();
            } else {
                do {
                    {
                        likesList.add(cursor.getString(0));
                    }
                } while (cursor.moveToNext());
            }

        } catch (SQLiteException exception) {
            AppUtils.printMessage("Could not open 3 in database");
            likesList = new ArrayList<>();
        } catch (SQLException sqlexception) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqlexception.getMessage());
            likesList = new ArrayList<>();
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return likesList;
    }


    /**
     * Exhibitor likes waiting to be posted for the current user.
     */
    public ArrayList<LikePonents> getMyExhibitorsPostStringToSincro() {

        // Without a user there is nothing to pair the ids with, so the empty list comes back
        // before any query runs. Each status 1 row becomes a LikePonents made of the row's first
        // column, taken as the exhibitor id, and the current user's id.
        ArrayList<LikePonents> idsList = new ArrayList<>();
        User user = getUser();
        if (user == null) {
            return idsList;
        }
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            String THE_SELECT_QUERY = "SELECT  * FROM exhibitorLikeTable WHERE exlk_status=1";
            cursor = database.rawQuery(THE_SELECT_QUERY, null);

            if (cursor == null || !cursor.moveToFirst() || cursor.getCount() <= 0) {
                // Handle empty or null cursor
                System.out.println(" Cursor is null or empty");
                idsList = new ArrayList<>();
            } else {
                do {
                    {
                        idsList.add(new LikePonents(cursor.getString(0), user.getId()));
                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException exception) {
            AppUtils.printMessage("Could not open 5 in database");
            idsList = new ArrayList<>();
        } catch (SQLException sqlexception) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqlexception.getMessage());
            idsList = new ArrayList<>();
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return idsList;
    }


    /**
     * Ids of the liked attendees that are not marked as deleted.
     */
    public ArrayList<String> getMyAttendeeString() {
        // Returns ids only, with no user pairing, so unlike the ...PostStringToSincro readers it
        // works without a logged-in user; rows with status 0 or 1 count, NULL status rows do not.
        ArrayList<String> likesList = new ArrayList<>();
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            String THE_SELECT_QUERY = "SELECT  atlk_id FROM attendeeLikeTable WHERE atlk_status != 2";
            cursor = database.rawQuery(THE_SELECT_QUERY, null);
            if (cursor == null || !cursor.moveToFirst() || cursor.getCount() <= 0) {
                // Handle empty or null cursor
                System.out.println(" Cursor is null or empty");
                likesList = new ArrayList<>();
            } else {
                do {
                    {
                        likesList.add(cursor.getString(0));
                    }
                } while (cursor.moveToNext());
            }

        } catch (SQLiteException exception) {
            AppUtils.printMessage("Could not open 13 in database");
            likesList = new ArrayList<>();
        } catch (SQLException sqlexception) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqlexception.getMessage());
            likesList = new ArrayList<>();
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return likesList;
    }

    /**
     * Ids of the attendee likes waiting to be posted.
     */
    public ArrayList<String> getMyAttendeeStringToSincro() {
        // Same rows as getMyAttendeesPostStringToSincro, status 1 only, but as bare ids and
        // without requiring a user.
        ArrayList<String> likesList = new ArrayList<>();
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            String THE_SELECT_QUERY = "SELECT  atlk_id FROM attendeeLikeTable WHERE atlk_status=1";
            cursor = database.rawQuery(THE_SELECT_QUERY, null);
            if (cursor == null || !cursor.moveToFirst() || cursor.getCount() <= 0) {
                // Handle empty or null cursor
                System.out.println(" Cursor is null or empty");
                likesList = new ArrayList<>();
            } else {
                do {
                    {
                        likesList.add(cursor.getString(0));
                    }
                } while (cursor.moveToNext());
            }

        } catch (SQLiteException exception) {
            AppUtils.printMessage("Could not open 15 in database");
            likesList = new ArrayList<>();
        } catch (SQLException sqlexception) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqlexception.getMessage());
            likesList = new ArrayList<>();
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return likesList;
    }

    /**
     * Attendee likes marked as deleted, to be synchronized for the current user.
     */
    public ArrayList<LikeAttendees> getMyAttendeesDeleteStringToSincro() {
        // Status 2 rows, each paired with the current user's id; getMyAttendeeString leaves out
        // exactly these rows, so an attendee appears in one of the two readers but never in both.
        ArrayList<LikeAttendees> idsList = new ArrayList<>();
        User user = getUser();
        if (user == null)
            return idsList;

        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            String THE_SELECT_QUERY = "SELECT  * FROM attendeeLikeTable WHERE atlk_status=2";
            cursor = database.rawQuery(THE_SELECT_QUERY, null);
            if (cursor == null || !cursor.moveToFirst() || cursor.getCount() <= 0) {
                // Handle empty or null cursor
                System.out.println(" Cursor is null or empty");
                idsList = new ArrayList<>();
            } else {
                do {
                    {
                        idsList.add(new LikeAttendees(cursor.getString(0), user.getId()));

                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException exception) {
            AppUtils.printMessage("Could not open 12 in database");
            idsList = new ArrayList<>();
        } catch (SQLException sqlexception) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqlexception.getMessage());
            idsList = new ArrayList<>();
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return idsList;
    }


    /**
     * Attendee likes waiting to be posted for the current user.
     */
    public ArrayList<LikeAttendees> getMyAttendeesPostStringToSincro() {
        // Status 1 rows only; status 2 rows go to getMyAttendeesDeleteStringToSincro and status 0
        // rows to neither reader. The user lookup runs before the database is opened.
        ArrayList<LikeAttendees> idsList = new ArrayList<>();

        User user = getUser();
        if (user == null)
            return idsList;

        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            String THE_SELECT_QUERY = "SELECT  * FROM attendeeLikeTable WHERE atlk_status=1";
            cursor = database.rawQuery(THE_SELECT_QUERY, null);
            if (cursor == null || !cursor.moveToFirst() || cursor.getCount() <= 0) {
                // Handle empty or null cursor
                System.out.println(" Cursor is null or empty");
                idsList = new ArrayList<>();
            } else {
                do {
                    {
                        idsList.add(new LikeAttendees(cursor.getString(0), user.getId()));

                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException exception) {
            AppUtils.printMessage("Could not open 4 in database");
            idsList = new ArrayList<>();
        } catch (SQLException sqlexception) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqlexception.getMessage());
            idsList = new ArrayList<>();
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return idsList;
    }

    /**
     * Favourite exhibitors of the given event.
     */
    public ArrayList<Exhibitor> getMyFavsExhibitorList(String event_id) {
        // The event filter and the status filter sit in the JOIN's ON clause, which for an inner
        // join selects the same rows as a WHERE would. SELECT * on a join lists exhibitorTable's
        // columns before exhibitorLikeTable's, so indices 0 to 21 are exhibitorTable's first 22
        // columns in table order and the like columns are never read.
        ArrayList<Exhibitor> exhibList = new ArrayList<>();
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            String THE_SELECT_QUERY = "SELECT * FROM exhibitorTable JOIN exhibitorLikeTable ON exhibitorTable.ex_id = exhibitorLikeTable.exlk_id AND exhibitorTable."
                    + StaticResources.B_EXHIBITOR_EVENT_ID + " = ? AND exlk_status != 2";
            cursor = database.rawQuery(THE_SELECT_QUERY, new String[]{event_id});
            if (cursor == null || !cursor.moveToFirst() || cursor.getCount() <= 0) {
                // Handle empty or null cursor
                System.out.println(" Cursor is null or empty");
                exhibList = new ArrayList<>();
            } else {
                do {
                    {
                        exhibList.add(new Exhibitor(
                                cursor.getString(0),
                                cursor.getString(1),
                                cursor.getString(2),
                                cursor.getString(3),
                                cursor.getString(4),
                                cursor.getString(5),
                                cursor.getString(6),
                                cursor.getString(7),
                                cursor.getString(8),
                                cursor.getString(9),
                                cursor.getString(10),
                                cursor.getString(11),
                                cursor.getString(12),
                                cursor.getString(13),
                                cursor.getString(14),
                                cursor.getString(15),
                                cursor.getString(16),
                                cursor.getString(17),
                                cursor.getString(18),
                                cursor.getString(19),
                                cursor.getString(20),
                                cursor.getString(21)
                        ));
                    }
                } while (cursor.moveToNext());
            }

        } catch (SQLiteException exception) {
            AppUtils.printMessage("Could not open 44 in database");
            exhibList = new ArrayList<>();
        } catch (SQLException sqlexception) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqlexception.getMessage());
            exhibList = new ArrayList<>();
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return exhibList;
    }

    /**
     * Favourite speakers of the given event.
     */
    public ArrayList<Speaker> getMyFavsPonentsList(String event_id) {
        // Columns are looked up by name here, so the Speaker fields do not depend on
        // ponentsTable's column order, unlike getMyFavsPonentsListBySearchWord, which reads
        // positions 0 to 19. Like rows with status 2 or NULL are left out by the ON clause.
        ArrayList<Speaker> speakerList = new ArrayList<>();
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();

            String THE_SELECT_QUERY = "SELECT * FROM ponentsTable JOIN speakerLikeTable ON ponentsTable.sp_id = speakerLikeTable.spklk_id AND ponentsTable."
                    + StaticResources.B_SPEAKERS_EVENT_ID + " = ? AND spklk_status != 2";
            cursor = database.rawQuery(THE_SELECT_QUERY, new String[]{event_id});
            if (cursor == null || !cursor.moveToFirst() || cursor.getCount() <= 0) {
                // Handle empty or null cursor
                System.out.println(" Cursor is null or empty");
                speakerList = new ArrayList<>();
            } else {
                do {
                    {
                        speakerList.add(new Speaker(
                                cursor.getString(cursor.getColumnIndex("sp_first_name")),
                                cursor.getString(cursor.getColumnIndex("sp_last_name")),
                                cursor.getString(cursor.getColumnIndex("sp_role")),
                                cursor.getString(cursor.getColumnIndex("sp_company")),
                                cursor.getString(cursor.getColumnIndex("sp_photo_url")),
                                cursor.getString(cursor.getColumnIndex("sp_email")),
                                cursor.getString(cursor.getColumnIndex("sp_id")),
                                cursor.getString(cursor.getColumnIndex("sp_language")),
                                cursor.getString(cursor.getColumnIndex("sp_translation_of")),
                                cursor.getString(cursor.getColumnIndex("sp_porder")),
                                cursor.getString(cursor.getColumnIndex("sp_numsession")),
                                cursor.getString(cursor.getColumnIndex("sp_description")),
                                cursor.getString(cursor.getColumnIndex("sp_rate")),
                                cursor.getString(cursor.getColumnIndex("sp_link")),
                                cursor.getString(cursor.getColumnIndex("sp_fullname")),
                                cursor.getString(cursor.getColumnIndex("sp_facebook_url")),
                                cursor.getString(cursor.getColumnIndex("sp_youtube_url")),
                                cursor.getString(cursor.getColumnIndex("sp_instagram_url")),
                                cursor.getString(cursor.getColumnIndex("sp_twitter_url")),
                                cursor.getString(cursor.getColumnIndex("sp_linkedin_url"))));
                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException exception) {
            AppUtils.printMessage("Could not open 43 in database");
            speakerList = new ArrayList<>();
        } catch (SQLException sqlexception) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqlexception.getMessage());
            speakerList = new ArrayList<>();
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }

        }
        return speakerList;
    }

    /**
     * Favourite speakers of the given event whose company, role, first or last name
     * starts with the search word.
     */
    public ArrayList<Speaker> getMyFavsPonentsListBySearchWord(String eventid, String searchWord, int language) {

        // The first argument binds the event-id placeholder in the ON clause and the next four
        // bind the LIKE placeholders in company, role, first name, last name order. For searchWord
        // "Ma" each becomes "Ma%", so a liked speaker of the event matches when any of those four
        // fields starts with "Ma", ignoring ASCII case.
        String searchCondition;
        searchCondition = "sp_company LIKE ? OR sp_role LIKE ? OR sp_first_name LIKE ? OR sp_last_name LIKE ?";
        String where = " WHERE ( " + searchCondition + ")";
        String prefix = searchWord + "%";
        String[] searchArgs = new String[]{eventid, prefix, prefix, prefix, prefix};

        ArrayList<Speaker> speakerList = new ArrayList<>();
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            String THE_SELECT_QUERY = "SELECT DISTINCT * FROM ponentsTable JOIN speakerLikeTable ON ponentsTable.sp_id = speakerLikeTable.spklk_id AND ponentsTable."
                    + StaticResources.B_SPEAKERS_EVENT_ID + " = ?"
                    + " AND speakerLikeTable.spklk_status != 2" + where + " ";

            cursor = database.rawQuery(THE_SELECT_QUERY, searchArgs);
            if (cursor == null || !cursor.moveToFirst() || cursor.getCount() <= 0) {
                // Handle empty or null cursor
                System.out.println(" Cursor is null or empty");
                speakerList = new ArrayList<>();
            } else {
                do {
                    {
                        // Positions 0 to 19 are ponentsTable's columns because it is the left
                        // table of the join; they are passed to Speaker in the table's own column
                        // order.
                        speakerList.add(new Speaker(
                                cursor.getString(0),
                                cursor.getString(1),
                                cursor.getString(2),
                                cursor.getString(3),
                                cursor.getString(4),
                                cursor.getString(5),
                                cursor.getString(6),
                                cursor.getString(7),
                                cursor.getString(8),
                                cursor.getString(9),
                                cursor.getString(10),
                                cursor.getString(11),
                                cursor.getString(12),
                                cursor.getString(13),
                                cursor.getString(14),
                                cursor.getString(15),
                                cursor.getString(16),
                                cursor.getString(17),
                                cursor.getString(18),
                                cursor.getString(19)));
                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException exception) {
            AppUtils.printMessage("Could not open 37 in database");
            speakerList = new ArrayList<>();
        } catch (SQLException sqlexception) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqlexception.getMessage());
            speakerList = new ArrayList<>();
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return speakerList;
    }

    /**
     * Liked sponsors of one event: sponsorTable joins sponsorLikeTable on spo_if, the column
     * insertSponsorList fills from Sponsor.getId(), and positions 0 to 13 come from sponsorTable
     * since it is the left table. Like rows with status 2, and as with every != 2 test those with
     * NULL status, are left out.
     */
    public  ArrayList<Sponsor> getMyFavsSponsorsList(String eventid){
        ArrayList<Sponsor> sponsors = new ArrayList<Sponsor>();

        Cursor cursor = null;
        try{
            database = dbHelper.getReadableDatabase();
            String sql = "SELECT DISTINCT * FROM sponsorTable JOIN sponsorLikeTable ON sponsorTable.spo_if = sponsorLikeTable.spolk_id" +
                    " AND sponsorTable." + StaticResources.B_SPONSOR_EVENTID + " = ? AND spolk_status != 2";
            cursor = database.rawQuery(sql, new String[]{String.valueOf(eventid)});
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    sponsors.add(new Sponsor(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(4), cursor.getString(5),
                            cursor.getString(6), cursor.getString(7), cursor.getString(8),
                            cursor.getString(9), cursor.getString(10), cursor.getString(11),
                            cursor.getString(12), cursor.getString(13)));
                }while (cursor.moveToNext());
            }else{
                System.out.println(" Cursor is null or empty");
                sponsors = new ArrayList<Sponsor>();
            }

        }//try
        catch(SQLiteException se){
            AppUtils.printMessage("Could not open 40 in database");
            sponsors = new ArrayList<Sponsor>();
        }
        catch(SQLException e){
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:"+e.getMessage());
            sponsors = new ArrayList<Sponsor>();
        }finally{
            if(database!=null)
                database.close();

            if(cursor!=null)
                cursor.close();

        }
        return sponsors;
    }

    /**
     * An empty catId delegates to getMyFavsSponsorsList, which also excludes status-2 like rows. A
     * non-empty catId filters by category and event and also excludes status-2 like rows. catId must not
     * be null, because the equals call below would throw NullPointerException.
     */
    public  ArrayList<Sponsor> getMyFavsSponsorsListByCat(String catId, String eventId){
        if("".equals(catId))
            return getMyFavsSponsorsList(eventId);

        ArrayList<Sponsor> sponsors = new ArrayList<Sponsor>();
        String where = "";
        String[] whereArgs;
        if (!catId.equals("")) {
            where = " WHERE (spo_categoryId=? AND " + StaticResources.B_SPONSOR_EVENTID + "=? AND spolk_status != 2)";
            whereArgs = new String[]{catId, String.valueOf(eventId)};
        } else {
            where = " WHERE " + StaticResources.B_SPONSOR_EVENTID + "=?";
            whereArgs = new String[]{String.valueOf(eventId)};
        }
        Cursor cursor = null;
        try{
            database = dbHelper.getReadableDatabase();
            // DISTINCT * compares whole joined rows, so a sponsor with two identical like rows
            // appears once, but one with like rows of status 0 and 1 appears twice, once per row.
            String sql = "SELECT DISTINCT * FROM sponsorTable JOIN sponsorLikeTable ON sponsorTable.spo_if = sponsorLikeTable.spolk_id" +
                    where;
            cursor = database.rawQuery(sql, whereArgs);
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    sponsors.add(new Sponsor(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(4), cursor.getString(5),
                            cursor.getString(6), cursor.getString(7), cursor.getString(8),
                            cursor.getString(9), cursor.getString(10), cursor.getString(11),
                            cursor.getString(12), cursor.getString(13)));
                }while (cursor.moveToNext());
            }else{
                System.out.println(" Cursor is null or empty");
                sponsors = new ArrayList<Sponsor>();
            }

        }//try
        catch(SQLiteException se){
            AppUtils.printMessage("Could not open 42 in database");
            sponsors = new ArrayList<Sponsor>();
        }
        catch(SQLException e){
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:"+e.getMessage());
            sponsors = new ArrayList<Sponsor>();
        }finally{
            if(database!=null)
                database.close();

            if(cursor!=null)
                cursor.close();

        }
        return sponsors;

    }

    /**
     * Speaker ids whose like is not status 2. isPonentFavourite answers the same question for one
     * id but also accepts a NULL status, so a NULL-status row counts there and not here.
     */
    public ArrayList<String> getMyPonentsString(){
        ArrayList<String> ponentsIds = new ArrayList<String>();
        Cursor cursor = null;
        try{
            database = dbHelper.getReadableDatabase();
            String sql = "SELECT  spklk_id FROM speakerLikeTable WHERE spklk_status != 2";
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    ponentsIds.add(cursor.getString(0));
                }while (cursor.moveToNext());
            }else{
                System.out.println(" Cursor is null or empty");
                ponentsIds = new ArrayList<String>();
            }

        }//try
        catch(SQLiteException se){
            AppUtils.printMessage("Could not open 2 in database");
            ponentsIds = new ArrayList<String>();
        }
        catch(SQLException e){
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:"+e.getMessage());
            ponentsIds = new ArrayList<String>();
        }finally{
            if(database!=null)
                database.close();

            if(cursor!=null)
                cursor.close();

        }
        return ponentsIds;
    }

    /**
     * Status 1 speaker likes, each wrapped with the current user's id in a LikePonents; with no
     * user the query is skipped and the list is empty.
     */
    public ArrayList<LikePonents> getMyPonentsPostStringToSincro(){
        ArrayList<LikePonents> ponentsIds = new ArrayList<LikePonents>();
        User user = getUser();
        if(user==null)return ponentsIds;
        Cursor cursor = null;
        try{
            database = dbHelper.getReadableDatabase();
            String sql = "SELECT  * FROM speakerLikeTable WHERE spklk_status=1";
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    ponentsIds.add(new LikePonents(cursor.getString(0),user.getId()));
                }while (cursor.moveToNext());
            }else{
                System.out.println(" Cursor is null or empty");
                ponentsIds = new ArrayList<LikePonents>();
            }

        }//try
        catch(SQLiteException se){
            AppUtils.printMessage("Could not open 6 in database");
            ponentsIds = new ArrayList<LikePonents>();
        }
        catch(SQLException e){
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:"+e.getMessage());
            ponentsIds = new ArrayList<LikePonents>();
        }finally{
            if(database!=null)
                database.close();

            if(cursor!=null)
                cursor.close();

        }
        return ponentsIds;
    }

    /**
     * Counterpart of getMyPonentsPostStringToSincro for status 2; when the only statuses stored
     * are 0, 1 and 2, the two readers together cover every row isAnyFavoritePonentPending counts.
     */
    public ArrayList<LikePonents> getMyPonentsDeleteStringToSincro(){
        ArrayList<LikePonents> ponentsIds = new ArrayList<LikePonents>();
        User user = getUser();
        if(user==null)return ponentsIds;
        Cursor cursor = null;
        try{
            database = dbHelper.getReadableDatabase();
            String sql = "SELECT  * FROM speakerLikeTable WHERE spklk_status=2";
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    ponentsIds.add(new LikePonents(cursor.getString(0),user.getId()));
                }while (cursor.moveToNext());
            }else{
                System.out.println(" Cursor is null or empty");
                ponentsIds = new ArrayList<LikePonents>();
            }

        }//try
        catch(SQLiteException se){
            AppUtils.printMessage("Could not open 9 in database");
            ponentsIds = new ArrayList<LikePonents>();
        }
        catch(SQLException e){
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:"+e.getMessage());
            ponentsIds = new ArrayList<LikePonents>();
        }finally{
            if(database!=null)
                database.close();

            if(cursor!=null)
                cursor.close();

        }
        return ponentsIds;
    }

    /**
     * Includes MT-prefixed ids, since no filter is applied to the id; insertSessionLikeList keeps
     * those rows when it replaces the list.
     */
    public ArrayList<String> getMySessionsString(){
        ArrayList<String> session_ids = new ArrayList<String>();

        Cursor cursor = null;
        try{
            database = dbHelper.getReadableDatabase();
            String sql = "SELECT  selk_id FROM sessionLikeTable WHERE selk_status != 2";
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    session_ids.add(cursor.getString(0));
                }while (cursor.moveToNext());
            }else{
                System.out.println(" Cursor is null or empty");
                session_ids = new ArrayList<String>();
            }

        }//try
        catch(SQLiteException se){
            AppUtils.printMessage("Could not open 17 in database");
            session_ids = new ArrayList<String>();
        }
        catch(SQLException e){
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:"+e.getMessage());
            session_ids = new ArrayList<String>();
        }finally{
            if(database!=null)
                database.close();

            if(cursor!=null)
                cursor.close();

        }
        return session_ids;
    }

    /**
     * A user is required although LikePostSession is built from the id alone, so without a user
     * the list is empty even when status 2 rows exist.
     */
    public ArrayList<LikePostSession> getMySessionDeleteStringToSincro(){
        ArrayList<LikePostSession> sessionIds = new ArrayList<LikePostSession>();
        User user = getUser();
        if(user==null)return sessionIds;
        Cursor cursor = null;
        try{
            database = dbHelper.getReadableDatabase();
            String sql = "SELECT  * FROM sessionLikeTable WHERE selk_status=2";
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    sessionIds.add(new LikePostSession(cursor.getString(0)));
                }while (cursor.moveToNext());
            }else{
                System.out.println(" Cursor is null or empty");
                sessionIds = new ArrayList<LikePostSession>();
            }

        }//try
        catch(SQLiteException se){
            AppUtils.printMessage("Could not open 11 in database");
            sessionIds = new ArrayList<LikePostSession>();
        }
        catch(SQLException e){
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:"+e.getMessage());
            sessionIds = new ArrayList<LikePostSession>();
        }finally{
            if(database!=null)
                database.close();

            if(cursor!=null)
                cursor.close();

        }
        return sessionIds;
    }

    /**
     * Status 1 session likes as LikePostSession objects; getMySessionsStringToSincro returns the
     * same ids as plain strings without the user check.
     */
    public ArrayList<LikePostSession> getMySessionsPostStringToSincro(){
        ArrayList<LikePostSession> sessionIds = new ArrayList<LikePostSession>();
        User user = getUser();
        if(user==null)return sessionIds;
        Cursor cursor = null;
        try{
            database = dbHelper.getReadableDatabase();
            String sql = "SELECT  * FROM sessionLikeTable WHERE selk_status=1";
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    sessionIds.add(new LikePostSession(cursor.getString(0)));
                }while (cursor.moveToNext());
            }else{
                System.out.println(" Cursor is null or empty");
                sessionIds = new ArrayList<LikePostSession>();
            }

        }//try
        catch(SQLiteException se){
            AppUtils.printMessage("Could not open 8 in database");
            sessionIds = new ArrayList<LikePostSession>();
        }
        catch(SQLException e){
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:"+e.getMessage());
            sessionIds = new ArrayList<LikePostSession>();
        }finally{
            if(database!=null)
                database.close();

            if(cursor!=null)
                cursor.close();

        }
        return sessionIds;
    }

    /**
     * Same selection as getMySessionsPostStringToSincro, status 1, but it runs without a user and
     * returns bare ids.
     */
    public ArrayList<String> getMySessionsStringToSincro(){
        ArrayList<String> session_str = new ArrayList<String>();

        Cursor cursor = null;
        try{
            database = dbHelper.getReadableDatabase();
            String sql = "SELECT  selk_id FROM sessionLikeTable WHERE selk_status=1";
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    session_str.add(cursor.getString(0));
                }while (cursor.moveToNext());
            }else{
                System.out.println(" Cursor is null or empty");
                session_str = new ArrayList<String>();
            }

        }//try
        catch(SQLiteException se){
            AppUtils.printMessage("Could not open 14 in database");
            session_str = new ArrayList<String>();
        }
        catch(SQLException e){
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:"+e.getMessage());
            session_str = new ArrayList<String>();
        }finally{
            if(database!=null)
                database.close();

            if(cursor!=null)
                cursor.close();

        }
        return session_str;
    }

    /**
     * Status 2 sponsor likes paired with the current user's id; with no user the query is skipped,
     * as in the other ...ToSincro readers that need one.
     */
    public ArrayList<LikeSponsor> getMySponsorsDeleteStringToSincro(){
        ArrayList<LikeSponsor> sponsorIds = new ArrayList<LikeSponsor>();
        User user = getUser();
        if(user==null)return sponsorIds;
        Cursor cursor = null;
        try{
            database = dbHelper.getReadableDatabase();
            String sql = "SELECT  * FROM sponsorLikeTable WHERE spolk_status=2";
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    sponsorIds.add(new LikeSponsor(cursor.getString(0),user.getId()));
                }while (cursor.moveToNext());
            }else{
                System.out.println(" Cursor is null or empty");
                sponsorIds = new ArrayList<LikeSponsor>();
            }

        }//try
        catch(SQLiteException se){
            AppUtils.printMessage("Could not open 10 in database");
            sponsorIds = new ArrayList<LikeSponsor>();
        }
        catch(SQLException e){
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:"+e.getMessage());
            sponsorIds = new ArrayList<LikeSponsor>();
        }finally{
            if(database!=null)
                database.close();

            if(cursor!=null)
                cursor.close();

        }
        return sponsorIds;
    }

    // Sponsor, speaker and session queries over the local database.
    public ArrayList<String> getMySponsorsStringToSincro() {
        ArrayList<String> mySponsors = new ArrayList<String>();
        Cursor cursor = null;

        try {
            database = dbHelper.getReadableDatabase();
            // The status is concatenated as the constant "1" rather than bound; only fixed text
            // reaches the SQL, so the query is the same as spolk_status=1.
            String sincro2 = "1";
            String selectQueryDate = "SELECT  spolk_id"
                    + " FROM sponsorLikeTable WHERE spolk_status=" + sincro2;

            cursor = database.rawQuery(selectQueryDate, null);

            if (cursor == null || !cursor.moveToFirst() || (cursor.getCount() <= 0)) {
                System.out.println(" Cursor is null or empty");
                mySponsors = new ArrayList<String>();
            } else {
                do {

                    String id = cursor.getString(0);
                    mySponsors.add(id);

                } while (cursor.moveToNext());

            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open 16 in database");
            mySponsors = new ArrayList<String>();
        } catch (SQLException sqle) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqle.getMessage());
            mySponsors = new ArrayList<String>();
        } finally {
            //Should close cursor and database
            if (database != null)
                database.close();
            if (cursor != null)
                cursor.close();
        }
        return mySponsors;
    }

    public ArrayList<String> getMySponsorsString() {
        ArrayList<String> mySponsors = new ArrayList<String>();
        Cursor cursor = null;

        try {
            database = dbHelper.getReadableDatabase();
            // Same as getMySponsorsStringToSincro but with !=, so every status except 2 counts,
            // and NULL statuses are dropped because NULL != 2 is not true.
            String sincro2 = "2";
            String selectQueryDate = "SELECT  spolk_id"
                    + " FROM sponsorLikeTable WHERE spolk_status != " + sincro2;

            cursor = database.rawQuery(selectQueryDate, null);

            if (cursor == null || !cursor.moveToFirst() || (cursor.getCount() <= 0)) {
                System.out.println(" Cursor is null or empty");
                mySponsors = new ArrayList<String>();
            } else {
                do {

                    String id = cursor.getString(0);
                    mySponsors.add(id);

                } while (cursor.moveToNext());

            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open 18 in database");
            mySponsors = new ArrayList<String>();
        } catch (SQLException sqle) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqle.getMessage());
            mySponsors = new ArrayList<String>();
        } finally {
            //Should close cursor and database
            if (database != null)
                database.close();
            if (cursor != null)
                cursor.close();
        }
        return mySponsors;
    }

    /**
     * Hands out a handle carrying the reference the helper's override adds; the caller owns it and
     * should close it, which releases that one reference and leaves the others open.
     */
    public SQLiteDatabase getRedeableDatabase(){
        return dbHelper.getReadableDatabase();
    }


    public ArrayList<Speaker> getPonentsList(String eventoId) {
        ArrayList<Speaker> ponents = new ArrayList<Speaker>();
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            // Filters ponentsTable on the column named by B_SPEAKERS_EVENT_ID, the one
            // insertPonentsList sets to its eventId argument.
            String selectContacts = "SELECT  * " +
                    " FROM ponentsTable" +
                    " WHERE " + StaticResources.B_SPEAKERS_EVENT_ID + " = ?";

            cursor = database.rawQuery(selectContacts, new String[]{eventoId});

            if (cursor == null || !cursor.moveToFirst() || (cursor.getCount() <= 0)) {
                System.out.println(" Cursor is null or empty");
                ponents = new ArrayList<Speaker>();
            } else {
                // The rows are only walked through; no speaker is added
                do {
                } while (cursor.moveToNext());

            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open 46 in database");
            ponents = new ArrayList<Speaker>();
        } catch (SQLException sqle) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqle.getMessage());
            ponents = new ArrayList<Speaker>();
        } finally {
            //Should close cursor and database
            if (database != null)
                database.close();
            if (cursor != null)
                cursor.close();
        }
        return ponents;
    }

    public ArrayList<Speaker> getSpeakerSessionList(String idSession) {
        ArrayList<Speaker> ponents = new ArrayList<Speaker>();
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            // sps_sessionId is the column insertPonentsSessionsList fills with its eventId
            // argument, so this matches rows written under that value.
            String selectContacts = "SELECT  *  FROM " +
                    "speakersessionTable" +
                    " WHERE sps_sessionId = ?";

            cursor = database.rawQuery(selectContacts, new String[]{idSession});

            if (cursor == null || !cursor.moveToFirst() || (cursor.getCount() <= 0)) {
                System.out.println(" Cursor is null or empty");
                ponents = null;
            } else {
                // The rows are only walked through; no speaker is added
                do {
                } while (cursor.moveToNext());

            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open 45 in database");
            ponents = null;
        } catch (SQLException sqle) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqle.getMessage());
            ponents = null;
        } finally {
            //Should close cursor and database
            if (database != null)
                database.close();
            if (cursor != null)
                cursor.close();
        }
        return ponents;
    }

    public ArrayList<SessionPonent> getSessionBySpeaker(String eventID, String idPonent) {
        ArrayList<SessionPonent> sessions = new ArrayList<SessionPonent>();
        Cursor cursor = null;
        try {
            database=dbHelper.getReadableDatabase();
            // ss_speaker_id holds the sessionId argument of insertPonentsSessionList, which writes
            // every row of one call under that value. The inner join keeps only rows whose ss_id
            // also exists as se_id in sessionTable, so a stored speaker session missing from
            // sessionTable is not returned.
            String selectContacts = "SELECT  *  FROM sessionponentTable JOIN sessionTable ON ( sessionTable.se_id = sessionponentTable.ss_id ) "+
                    " WHERE ss_speaker_id = ?";
            cursor=database.rawQuery(selectContacts,  new String[]{idPonent});

            if(cursor == null || !cursor.moveToFirst() || (cursor.getCount()<=0)){
                System.out.println(" Cursor is null or empty");
                sessions = new ArrayList<SessionPonent>();
            }else{
                do{
                    // Both flags come from sessionTable's side of the join and are true only when
                    // the stored text is exactly "1"; "0", "true" or any other text gives false.
                    Boolean[] args= {
                            cursor.getString(cursor.getColumnIndex("se_isRegistrable")).equals("1"),
                            cursor.getString(cursor.getColumnIndex("se_userRegister")).equals("1") };
                    // Columns are looked up by name, so this works whatever the column order of
                    // the two joined tables; se_registerCapacity is read as an int from the
                    // sessionTable side.
                    SessionPonent sessionPonent = new SessionPonent(cursor.getString(
                            cursor.getColumnIndex("ss_id")),
                            cursor.getString(cursor.getColumnIndex("ss_eventday")),
                            cursor.getString(cursor.getColumnIndex("ss_time")),
                            cursor.getString(cursor.getColumnIndex("ss_description")),
                            cursor.getString(cursor.getColumnIndex("ss_color")),
                            cursor.getString(cursor.getColumnIndex("ss_image")),
                            cursor.getString(cursor.getColumnIndex("ss_short_description")),
                            cursor.getString(cursor.getColumnIndex("ss_room")),
                            cursor.getString(cursor.getColumnIndex("ss_title")),
                            cursor.getString(cursor.getColumnIndex("ss_opening")),
                            cursor.getString(cursor.getColumnIndex("ss_closing")),
                            cursor.getString(cursor.getColumnIndex("ss_type")),
                            cursor.getString(cursor.getColumnIndex("ss_max_attendee")),
                            cursor.getString(cursor.getColumnIndex("ss_language")),
                            cursor.getString(cursor.getColumnIndex("ss_translation")),
                            cursor.getString(cursor.getColumnIndex("ss_streamId")),
                            cursor.getString(cursor.getColumnIndex("ss_register_session")),
                            cursor.getString(cursor.getColumnIndex("ss_speaker_alias")),
                            cursor.getString(cursor.getColumnIndex("ss_session_private")),
                            cursor.getString(cursor.getColumnIndex("ss_speaker_id")),
                            cursor.getString(cursor.getColumnIndex(StaticResources.B_SESSIONSPEAKER_SESSION_EVENTID)),
                            cursor.getString(cursor.getColumnIndex("ss_isOnline")),
                            cursor.getString(cursor.getColumnIndex("ss_urlVideo")),
                            args[0],
                            cursor.getInt(cursor.getColumnIndex("se_registerCapacity")),
                            args[1]
                    );
                    sessions.add(sessionPonent);


                }while (cursor.moveToNext());

            }

        }catch(SQLiteException e){
            AppUtils.printMessage("Could not open 22 in database");
            sessions = new ArrayList<SessionPonent>();
        }catch(SQLException sqle){
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqle.getMessage());
            sessions = new ArrayList<SessionPonent>();
        }finally{
            //Should close cursor and database
            if (database != null)
                database.close();
            if (cursor != null)
                cursor.close();
        }
        return sessions;
    }

    //Sesiones del día cuyo título empieza por el searchWord indicado
    public ArrayList<Session> getSessionsbyEventDayBySearchWord(
            String searchWord,String day){
        ArrayList<Session> sessions = new ArrayList<Session>();
        Cursor cursor = null;
        try {
            database=dbHelper.getReadableDatabase();
            //Reemplazar todas las * para obtener solo los datos necesarios
            String selectContacts ="  SELECT   DISTINCT * FROM sessionTable LEFT " +
                    "JOIN streamTable ON sessionTable.se_stream=streamTable.st_id"+
                    " WHERE " +
                    "(se_eventday = ?" +
                    " AND se_title LIKE ? " +
                    " AND sessionTable.se_id  NOT LIKE  'MT%' ) ORDER BY sessionTable.se_time";
            // Arguments match the placeholders in order: day, then the title prefix. The fixed NOT
            // LIKE 'MT%' drops ids starting with MT, so the user's meetings stored in sessionTable
            // never show up in this search, while the LEFT JOIN keeps sessions without a stream.
            cursor=database.rawQuery(selectContacts,  new String[]{day, searchWord + "%"});

            if(cursor == null || !cursor.moveToFirst() || (cursor.getCount()<=0)){
                System.out.println(" Cursor is null or empty");
                sessions = new ArrayList<Session>();
            }else{
                do{
                    Session session =
                            (Session) SessionDao.getInstance(mContext).getEntity(cursor);
                    Stream stream=
                            (Stream) StreamDao.getInstance(mContext).getEntity(cursor);
                    session.setStream(stream);
                    sessions.add(session);

                }while (cursor.moveToNext());

            }
        }catch(SQLiteException e){
            AppUtils.printMessage("Could not open 31 in database");
            sessions = new ArrayList<Session>();
        }catch(SQLException sqle){
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqle.getMessage());
            sessions = new ArrayList<Session>();
        }finally{
            //Should close cursor and database
            if (database != null)
                database.close();
            if (cursor != null)
                cursor.close();
        }
        return sessions;
    }

    //Sesiones del día cuyo título empieza por el searchWord indicado
    public ArrayList<Session> getSessionsbyEventDayBySearchWordByStream(
            String searchWord,String day, String streamID){
        ArrayList<Session> sessions = new ArrayList<Session>();
        Cursor cursor = null;
        try {
            database=dbHelper.getReadableDatabase();
            //Reemplazar todas las * para obtener solo los datos necesarios
            ArrayList<String> queryArgs = new ArrayList<String>();
            // Same placeholder building as getFavsSessionsbyEventDayBySearchWordByStream, but
            // streamID is not mapped from null, so it must be non-null; pass "" for no stream
            // filter. For streamID "5" the arguments are {day, "5", searchWord + "%"}.
            queryArgs.add(day);
            StringBuilder streamPlaceholders = new StringBuilder();
            if (!streamID.equals("")) {
                for (String part : streamID.split(",")) {
                    if (streamPlaceholders.length() > 0) {
                        streamPlaceholders.append(",");
                    }
                    streamPlaceholders.append("?");
                    queryArgs.add(part.trim());
                }
            }
            queryArgs.add(searchWord + "%");
            String selectContacts ="  SELECT   DISTINCT * FROM sessionTable LEFT " +
                    "JOIN streamTable ON sessionTable.se_stream=streamTable.st_id "+
                    " WHERE " +
                    "(se_eventday = ?  " +
                    (!streamID.equals("")? "AND  streamTable.st_id"
                    +
                    " IN (" + streamPlaceholders + ")" : "")+
                    " AND se_title LIKE ? " +
                    " AND sessionTable.se_id NOT LIKE  'MT%') ORDER BY "+
                    "sessionTable.se_time";
            cursor=database.rawQuery(selectContacts,  queryArgs.toArray(new String[0]));

            if(cursor == null || !cursor.moveToFirst() || (cursor.getCount()<=0)){
                System.out.println(" Cursor is null or empty");
                sessions = new ArrayList<Session>();
            }else{
                do{
                    Session session =
                            (Session) SessionDao.getInstance(mContext).getEntity(cursor);
                    Stream stream=
                            (Stream) StreamDao.getInstance(mContext).getEntity(cursor);
                    session.setStream(stream);
                    sessions.add(session);

                }while (cursor.moveToNext());

            }
        }catch(SQLiteException e){
            AppUtils.printMessage("Could not open 32 in database");
            sessions = new ArrayList<Session>();
        }catch(SQLException sqle){
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqle.getMessage());
            sessions = new ArrayList<Session>();
        }finally{
            //Should close cursor and database
            if (database != null)
                database.close();
            if (cursor != null)
                cursor.close();
        }
        return sessions;
    }

    public Session getSessionsbyId(String idSession){
        // Returns a Session made by the no-argument constructor, never null, when the id is
        // missing or the query fails, so a caller tells a miss apart by its empty fields. With
        // several rows for one id the last row read wins.
        Session session=new Session();
        Cursor cursor = null;
        try {
            database=dbHelper.getReadableDatabase();
            String selectContacts ="SELECT   * FROM sessionTable"+
                    " WHERE " +
                    "se_id" +
                    " = ?";
            cursor=database.rawQuery(selectContacts,  new String[]{idSession});

            if(cursor == null || !cursor.moveToFirst() || (cursor.getCount()<=0)){
                System.out.println(" Cursor is null or empty");
                session=new Session();
            }else{
                do{
                    session = (Session) SessionDao.getInstance(mContext).getEntity(cursor);

                }while (cursor.moveToNext());

            }
        }catch(SQLiteException e){
            AppUtils.printMessage("Could not open 33 in database");
            session=new Session();
        }catch(SQLException sqle){
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqle.getMessage());
            session = new Session();
        }finally{
            //Should close cursor and database
            if (database != null)
                database.close();
            if (cursor != null)
                cursor.close();
        }
        return session;
    }

    public ArrayList<LikeSponsor> getMySponsorsPostStringToSincro(){
        // The whole query sits inside the user check, so with no user it returns the empty list
        // without opening the database; each status 1 row becomes a LikeSponsor of its first
        // column and the user's id.
        ArrayList<LikeSponsor> mySponsorsLike = new ArrayList<LikeSponsor>();
        User user=getUser();
        if(user!=null) {
            Cursor cursor = null;

            try {
                database = dbHelper.getReadableDatabase();
                String sincro2 = "1";
                String selectQueryDate = "SELECT  * FROM sponsorLikeTable WHERE " +
                        "spolk_status=" + sincro2;

                cursor = database.rawQuery(selectQueryDate, null);

                if (cursor == null || !cursor.moveToFirst() || (cursor.getCount() <= 0)) {
                    System.out.println(" Cursor is null or empty");
                    mySponsorsLike = new ArrayList<LikeSponsor>();
                } else {
                    do {

                        String id = cursor.getString(0);
                        LikeSponsor likeSponsor = new LikeSponsor(id, user.getId());
                        mySponsorsLike.add(likeSponsor);

                    } while (cursor.moveToNext());

                }
            } catch (SQLiteException e) {
                AppUtils.printMessage("Could not open 7 in database");
                mySponsorsLike = new ArrayList<LikeSponsor>();
            } catch (SQLException sqle) {
                AppUtils.printMessage("Could not getCategoryName data");
                AppUtils.printMessage("Exception:" + sqle.getMessage());
                mySponsorsLike = new ArrayList<LikeSponsor>();
            } finally {
                //Should close cursor and database
                if (database != null)
                    database.close();
                if (cursor != null)
                    cursor.close();
            }
        }
        return mySponsorsLike;
    }

    // Reads and writes event data in the local SQLite database.
    public ArrayList<Sponsor> getSponsorOrderByCategory(String eventId){
        // Sorted by spo_if, the column insertSponsorList fills from Sponsor.getId(), not by a
        // category column; positions 0 to 13 feed the Sponsor constructor in table order. The list
        // is empty on no rows or an error.
        ArrayList<Sponsor> sponsorList=new ArrayList<Sponsor>();
        String selqry;
        Cursor cursor=null;
        try{
            database = dbHelper.getReadableDatabase();
            selqry = "SELECT  *  FROM sponsorTable WHERE "+B_SPONSOR_EVENTID+"= ? ORDER BY spo_if";
            cursor = database.rawQuery(selqry, new String[]{String.valueOf(eventId)});
            if(cursor != null && cursor.moveToFirst() && cursor.getCount()>0){
                do{
                    Sponsor sponsor = new Sponsor(cursor.getString(0),cursor.getString(1),cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),cursor.getString(5),cursor.getString(6),
                            cursor.getString(7), cursor.getString(8),cursor.getString(9),cursor.getString(10),cursor.getString(11)
                            ,cursor.getString(12),cursor.getString(13));
                    sponsorList.add(sponsor);
                }while(cursor.moveToNext());
            }
            else{
                System.out.println(" Cursor is null or empty");
                sponsorList=new ArrayList<Sponsor>();
            }
        }
        catch(SQLiteException e){
            AppUtils.printMessage("Could not open 20 in database");
            sponsorList=new ArrayList<Sponsor>();
        }
        catch(SQLException e){
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:"+ e.getMessage());
            sponsorList=new ArrayList<Sponsor>();
        }
        finally{
            if(database!=null)
                database.close();
            if(cursor != null) cursor.close();
        }
        return sponsorList;
    }

    /**
     * Walks every tokenTable row and returns the access_token of the last one read, or null when
     * the table is empty or the query fails. With no ORDER BY, "last" means last in SQLite's scan
     * order.
     */
    public String getToken(){
        String selqry;
        Cursor cursor=null;
        String token=null;
        try{
            database = dbHelper.getReadableDatabase();
            selqry = "SELECT  access_token  FROM tokenTable";
            cursor = database.rawQuery(selqry, null);
            if(cursor != null && cursor.moveToFirst() && cursor.getCount()>0){
                String last;
                do{
                    last=cursor.getString(0);
                }while(cursor.moveToNext());
                token=last;
            }
            else{
                System.out.println(" Cursor is null or empty");
            }
        }
        catch(SQLiteException e){
            AppUtils.printMessage("Could not open evnts in database");
        }
        catch(SQLException e){
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:"+ e.getMessage());
        }
        finally{
            if(database!=null)
                database.close();
            if(cursor != null) cursor.close();
        }
        return token;
    }

    /**
     * Each call goes to the UserDao singleton; the ...ToSincro readers treat a null result as no
     * user and return an empty list.
     */
    public User getUser(){
        return UserDao.getInstance(mContext).getUser();
    }

    /**
     * Like getRedeableDatabase, the returned handle carries its own reference, which the caller
     * releases by closing it.
     */
    public SQLiteDatabase getWritableDatabase(){
        return dbHelper.getWritableDatabase();
    }

    /**
     * Replaces the event's attendees: deleteExisting is passed as true, so a non-empty list first
     * removes the event's rows from both attendee tables.
     */
    public void insertAttendeesList(List<Attendee> attendees,String eventId){
        insertAttendeesList(attendees,true,eventId);
    }

    public void insertAttendeesList(List<Attendee> attendees,boolean deleteExisting,String eventId) {
        // Writes each attendee twice, to attendeesTable and to attendeesFTS, inside one
        // transaction: three attendees give six inserts. setTransactionSuccessful is reached only
        // after the loop, so any failed insert rolls back every row of the call. A null list
        // throws inside the try, is printed, and rolls back as well; an empty list changes
        // nothing, since the deletes need a non-empty list.
        database=dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();
            if(attendees!=null&&attendees.size()>0&&deleteExisting) {
                // These deletes run inside the insert transaction, so a failed insert keeps the
                // old rows.
                database.delete("attendeesTable",B_ATTENDEE_EVENT_ID+ " = ?",new String[]{eventId});
                database.delete("attendeesFTS", B_ATTENDEE_EVENT_ID + " = ?", new String[]{eventId});
            }
            for (Attendee attendee : attendees) {
                // at_guest_of and at_confirmed are stored as empty strings and the event column
                // gets the eventId argument rather than a value from the attendee; cv2 carries the
                // same fifteen values, so attendeesFTS matches attendeesTable on these columns.
                ContentValues cv = new ContentValues();
                ContentValues cv2 = new ContentValues();
                cv.put(B_ATTENDEE_EVENT_ID, eventId);
                cv.put("at_guest_of", "");
                cv.put("at_ticket_id", attendee.getTicket_id());
                cv.put("at_first_name", attendee.getFirst_name());
                cv.put("at_last_name", attendee.getLast_name());
                cv.put("at_role", attendee.getRole());
                cv.put("at_company", attendee.getCompany());
                cv.put("at_photo_url", attendee.getPhoto_url());
                cv.put("at_email", attendee.getEmail());
                cv.put("at_user_id", attendee.getUser_id());
                cv.put("at_id", attendee.getId());
                cv.put("at_confirmed", "");
                cv.put("at_updated", attendee.getUpdated());
                cv.put("at_qr_code", attendee.getQr_code());
                cv.put("at_category_id", attendee.getCategory_id());
                //fts
                cv2.put(B_ATTENDEE_EVENT_ID, eventId);
                cv2.put("at_guest_of", "");
                cv2.put("at_ticket_id", attendee.getTicket_id());
                cv2.put("at_first_name", attendee.getFirst_name());
                cv2.put("at_last_name", attendee.getLast_name());
                cv2.put("at_role", attendee.getRole());
                cv2.put("at_company", attendee.getCompany());
                cv2.put("at_photo_url", attendee.getPhoto_url());
                cv2.put("at_email", attendee.getEmail());
                cv2.put("at_user_id", attendee.getUser_id());
                cv2.put("at_id", attendee.getId());
                cv2.put("at_confirmed", "");
                cv2.put("at_updated", attendee.getUpdated());
                cv2.put("at_qr_code", attendee.getQr_code());
                cv2.put("at_category_id", attendee.getCategory_id());
                database.insertOrThrow("attendeesTable", null, cv);
                database.insertOrThrow("attendeesFTS", null, cv2);
            }
            database.setTransactionSuccessful();
        } catch (final Exception exe) {
            AppUtils.printMessage(exe.getMessage());
            System.out.println(exe);
        }
        finally {
            // endTransaction commits only if setTransactionSuccessful ran before it and rolls back
            // otherwise.
            database.endTransaction();
            if (database != null) {
                database.close();
            }
        }
    }

    public void insertExhibitorsLikeList(List<String> exhibitorsLikeList,String status) {
        // Replaces exhibitorLikeTable with the given ids, all at the same status. The DELETE runs
        // before beginTransaction, so it is committed on its own whatever happens to the inserts.
        // An empty list leaves the table untouched; a null list skips the delete, and the loop's
        // exception is caught and printed.
        database=dbHelper.getWritableDatabase();
        if(exhibitorsLikeList!=null&&exhibitorsLikeList.size()>0){
            database.execSQL("DELETE FROM exhibitorLikeTable");
        }
        try {
            database.beginTransaction();
            for (String exhibitor: exhibitorsLikeList) {
                ContentValues cv = new ContentValues();
                cv.put("exlk_id", exhibitor);
                cv.put("exlk_status", status);
                database.insertOrThrow("exhibitorLikeTable", null, cv);
            }
        } catch (final Exception exe) {
            AppUtils.printMessage(exe.getMessage());
            System.out.println(exe);
        }
        finally {
            // Marks the transaction successful on every path, so endTransaction commits whatever
            // was inserted before an exception; with two ids where the second insert fails, the
            // table ends with only the first id.
            database.setTransactionSuccessful();
            database.endTransaction();
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Adds one like row keyed by getEventSpeakerId() of the LikeExhibitors; if the insert throws,
     * the error is printed and the empty transaction is still committed, so nothing is written.
     */
    public void insertExhibitorLike(LikeExhibitors likeExhibitors,String status) {
        database=dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("exlk_id", likeExhibitors.getEventSpeakerId());
            cv.put("exlk_status", status);
            database.insertOrThrow("exhibitorLikeTable", null, cv);
        } catch (final Exception exe) {
            AppUtils.printMessage(exe.getMessage());
            System.out.println(exe);
        }
        finally {
            database.setTransactionSuccessful();
            database.endTransaction();
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Same replace pattern as insertExhibitorsLikeList for attendeeLikeTable, taking each id from
     * getEventAttendeeId(); the whole table is cleared, not only one event's likes.
     */
    public void insertAttendeeLikeList(List<LikeAttendees> attendeeLikeList,String status) {
        database=dbHelper.getWritableDatabase();
        if(attendeeLikeList!=null&&attendeeLikeList.size()>0){
            database.execSQL("DELETE FROM attendeeLikeTable");

        }
        try {
            database.beginTransaction();
            for (LikeAttendees likeAttendee: attendeeLikeList) {
                ContentValues cv = new ContentValues();
                cv.put("atlk_id", likeAttendee.getEventAttendeeId());
                cv.put("atlk_status", status);
                database.insertOrThrow("attendeeLikeTable", null, cv);
            }
        } catch (final Exception exe) {
            AppUtils.printMessage(exe.getMessage());
            System.out.println(exe);
        }
        finally {
            database.setTransactionSuccessful();
            database.endTransaction();
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Adds a new attendee like row; updateAttendeeLike is the call that changes the status of an
     * existing row in place.
     */
    public void insertAttendeeLike(LikeAttendees likeAttendees,String status) {
        database=dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("atlk_id", likeAttendees.getEventAttendeeId());
            cv.put("atlk_status", status);
            database.insertOrThrow("attendeeLikeTable", null, cv);
        } catch (final Exception exe) {
            AppUtils.printMessage(exe.getMessage());
            System.out.println(exe);
        }
        finally {
            database.setTransactionSuccessful();
            database.endTransaction();
            if (database != null) {
                database.close();
            }
        }
    }

    public void insertPonentsList(List<Speaker> ponents,boolean insert,String eventId) {
        // Here beginTransaction comes before the deletes, so when insert is true and the list is
        // non-empty, removing the event's rows from ponentsTable and ponentsFTS is part of the
        // same transaction as the inserts. The insert flag only decides whether those existing
        // rows are deleted first.
        database=dbHelper.getWritableDatabase();
        database.beginTransaction();
        if(ponents!=null&&ponents.size()>0&&insert){
            database.delete("ponentsTable",B_SPEAKERS_EVENT_ID+ " = ?",new String[]{eventId});
            database.delete("ponentsFTS",B_SPEAKERS_EVENT_ID+ " = ?",new String[]{eventId});
        }
        try {
            for (Speaker ponent: ponents) {
                ContentValues cv = new ContentValues();
                ContentValues cvFts = new ContentValues();
                cv.put("sp_company", ponent.getCompany());
                cv.put("sp_email", ponent.getEmail());
                cv.put("sp_first_name", ponent.getFirst_name());
                cv.put("sp_id", ponent.getId());
                cv.put("sp_language", ponent.getLanguaje());
                cv.put("sp_last_name", ponent.getLast_name());
                cv.put("sp_porder", ponent.getOrder());
                cv.put("sp_photo_url", ponent.getPhoto_url());
                cv.put("sp_role", ponent.getRole());
                cv.put("sp_description", ponent.getDescription());
                cv.put("sp_rate", ponent.getRate());
                cv.put("sp_translation_of", ponent.getTranslation_of());
                // sp_fullname joins the two names with one space, e.g. "Ana" and "Ruiz" give "Ana
                // Ruiz"; a null part becomes the text "null" through string concatenation.
                cv.put("sp_fullname",ponent.getFirst_name()+" "+ponent.getLast_name());
                cv.put(B_SPEAKERS_EVENT_ID, eventId);
                //FTS PONENTS: the same values, less the columns that ponentsFTS lacks
                cvFts.putAll(cv);
                cvFts.remove("sp_rate");
                cvFts.remove("sp_fullname");
                database.insertOrThrow("ponentsTable", null, cv);
                database.insertOrThrow("ponentsFTS", null, cvFts);
            }
            // Reached only when every insert succeeded; a throwing insert jumps to the catch,
            // endTransaction then rolls back, and the event's previous speakers are left as they
            // were before the call.
            database.setTransactionSuccessful();
        } catch (final Exception exe) {
            AppUtils.printMessage(exe.getMessage());
            System.out.println(exe);
        }
        finally {
            database.endTransaction();
            if (database != null) {
                database.close();
            }
        }
    }

    public void insertPonentLikeList(List<String> ponentLike,String status) {
        // Replaces every speakerLikeTable row, across all statuses, with the given ids at one
        // status; as in insertExhibitorsLikeList the delete is committed outside the transaction
        // and inserts made before a failure are kept.
        database=dbHelper.getWritableDatabase();
        if(ponentLike!=null&&ponentLike.size()>0){
            database.execSQL("DELETE FROM speakerLikeTable");
        }
        try {
            database.beginTransaction();
            for (String speaker: ponentLike) {
                ContentValues cv = new ContentValues();
                cv.put("spklk_id", speaker);
                cv.put("spklk_status", status);
                database.insertOrThrow("speakerLikeTable", null, cv);
            }
        } catch (final Exception exe) {
            AppUtils.printMessage(exe.getMessage());
            System.out.println(exe);
        }
        finally {
            database.setTransactionSuccessful();
            database.endTransaction();
            if (database != null) {
                database.close();
            }
        }
    }

    public void insertPonentLike(String idPonentLike,String status) {
        // Adds one speaker like row; isPonentFavouriteForAddOfflineAndOnline reports whether a row
        // with that id already exists, whatever its status.
        database=dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("spklk_id", idPonentLike);
            cv.put("spklk_status", status);
            database.insertOrThrow("speakerLikeTable", null, cv);
        } catch (final Exception exe) {
            AppUtils.printMessage(exe.getMessage());
            System.out.println(exe);
        }
        finally {
            database.setTransactionSuccessful();
            database.endTransaction();
            if (database != null) {
                database.close();
            }
        }
    }

    public void insertDaysList(ArrayList<Days> days,String eventId) {
        // The delete uses the eventId argument, but each inserted row takes its event id from
        // day.getEvent_id(): for eventId "10" and days whose event id is "11", the "10" rows are
        // removed and the new rows are stored under "11". The delete runs before and outside the
        // transaction.
        database=dbHelper.getWritableDatabase();
        if(days!=null&&days.size()>0){
            database.delete("dayTable",B_DAY_EVENT_ID+ " = ?",new String[]{eventId});
        }
        try {
            database.beginTransaction();
            for (Days day: days) {
                ContentValues cv = new ContentValues();
                cv.put("da_id", day.getId());
                cv.put("da_opening", day.getOpening());
                cv.put("da_closing", day.getClosing());
                cv.put(B_DAY_EVENT_ID, day.getEvent_id());
                cv.put("da_day", day.getDay());
                database.insertOrThrow("dayTable", null, cv);
            }
        } catch (final Exception exe) {
            AppUtils.printMessage(exe.getMessage());
            System.out.println(exe);
        }
        finally {
            database.setTransactionSuccessful();
            database.endTransaction();
            if (database != null) {
                database.close();
            }
        }
    }

    public void insertPonentsSessionList(ArrayList<SessionPonent> sessions, String ponentEventId, String sessionId) {
        // Stores one speaker's sessions: old rows are deleted and every new row is written with
        // ss_speaker_id set to the sessionId argument, the value getSessionBySpeaker later matches
        // as idPonent. ponentEventId goes into the B_SESSIONSPEAKER_SESSION_EVENTID column. An
        // empty list deletes nothing and inserts nothing.
        database = dbHelper.getWritableDatabase();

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
                values.put("ss_speaker_id", sessionId);
                values.put(B_SESSIONSPEAKER_SESSION_EVENTID, ponentEventId);
                values.put("ss_urlVideo", session.getVideoUrl());
                values.put("ss_isOnline", session.isOnlineSession());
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

    public void insertPonentsSessionsList(List<Speaker> items, String ponentEventId, String eventId) {

        // Stores the speakers of one session in speakersessionTable: rows whose sps_sessionId
        // equals the eventId argument are deleted and each new row gets that value in
        // sps_sessionId, so getSpeakerSessionList finds them by the same id. Ten speaker fields
        // are written, fewer than insertPonentsList writes to ponentsTable.
        database = dbHelper.getWritableDatabase();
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
                values.put("sps_sessionId", eventId);

                long resinsert = database.insertOrThrow("speakersessionTable", null, values);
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

    public void insertSessionLike(LikeSession session, String status) {
        // Adds one session like keyed by getEventSessionId(); a later updateSessionLike call
        // changes its status in place.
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

    public void insertSessionLikeList(List<String> items, String status) {

        // Only rows whose selk_id does not start with MT are deleted before the new ids go in, so
        // likes on the user's meetings survive a replace: with items ["S1","S2"], an existing
        // "MT9" row stays while an "S5" row is removed.
        database = dbHelper.getWritableDatabase();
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

    public void insertSponsorLike(LikeSponsor likeSponsor, String status) {
        // One sponsor like keyed by getSponsorId(); a throwing insert is printed and leaves
        // nothing written, as in the other single-like inserts.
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

    public void insertSponsorLikeList(List<String> items, String status) {
        // Clears all sponsor likes whenever the list is non-empty, then writes the ids at one
        // status in a transaction that is marked successful in finally.
        database = dbHelper.getWritableDatabase();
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

    public void insertSponsorList(ArrayList<Sponsor> items, String eventId) {
        // Deletes every sponsorTable row, all events included, whenever the list is non-empty, and
        // stores each sponsor under its own getEventId() rather than the eventId argument. Only
        // spo_if, the event column, title, image, link and description are written; the other
        // columns read by the Sponsor queries above are left to the table's defaults.
        database = dbHelper.getWritableDatabase();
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
     * True when at least one speaker like has a status other than 0, so status 1 and status 2 rows
     * both count; NULL status rows do not, since NULL != 0 is not true. No rows or an error give
     * false.
     */
    public boolean isAnyFavoritePonentPending() {
        boolean isAnyFavoritePonentPending = false;
        Cursor resultOpenning = null;
        try {
            database = dbHelper.getReadableDatabase();

            String queryViewEvent = "SELECT  *  FROM speakerLikeTable WHERE spklk_status != 0";
            resultOpenning = database.rawQuery(queryViewEvent, null);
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
     * True when the id has a like row whose status is not 2, a NULL status excluded by the
     * comparison, which matches what getMyAttendeeString lists.
     */
    public boolean isAttendeeFavourite(String attendeeId) {
        boolean isAttendeeFavourite = false;
        Cursor resultOpenning = null;
        try {
            database = dbHelper.getReadableDatabase();

            String queryViewEvent = "SELECT  atlk_id  FROM attendeeLikeTable WHERE (atlk_id=?"
                    + " AND atlk_status != 2)";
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
     * Counts only status 1, unlike the speaker, sponsor and session checks, which use != 0 and so
     * also count status 2 rows.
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
     * Any status other than 0 counts, the same rule as isAnyFavoritePonentPending.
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
     * MT-prefixed likes count too, as no filter is applied to the id.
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

    /*
     * DAO for the like tables and the token table, and owner of the SQLiteOpenHelper that creates
     * every table in the "congresoameh" database. Each method opens a database through dbHelper and
     * closes it before returning.
     */
    // like

    public boolean isExhibitorFavourite(String value) {
        // The explicit IS NULL branch lets a row with no status count as a favourite, which a
        // plain != 2 would reject; a status 2 row gives false, any other status true.
        Cursor cursor = null;
        boolean isHaveEvent = false;
        try {
            try {
                database = dbHelper.getReadableDatabase();
                StringBuilder rawQueryBuilder = null;
                rawQueryBuilder = new StringBuilder("SELECT  exlk_id  FROM exhibitorLikeTable WHERE exlk_id=? AND (exlk_status != 2 OR exlk_status IS NULL )");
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
        // Ignores status: any row with the id gives true, so a status 2 row returns true here
        // while isExhibitorFavourite returns false for it.
        Cursor cursor = null;
        boolean isHaveEvent = false;
        try {
            try {
                database = dbHelper.getReadableDatabase();
                StringBuilder rawQueryBuilder = null;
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

    /**
     * Same rule as isExhibitorFavourite on speakerLikeTable: status 2 gives false, NULL or any
     * other status gives true.
     */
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

    /**
     * Existence check on speakerLikeTable regardless of status; a status 2 row gives true here and
     * false in isPonentFavourite.
     */
    public boolean isPonentFavouriteForAddOfflineAndOnline(String value) {
        Cursor cursor = null;
        boolean isHaveEvent = false;
        try {
            try {
                database = dbHelper.getReadableDatabase();
                StringBuilder rawQueryBuilder = null;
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
     * Unlike isExhibitorFavourite there is no IS NULL branch, so a session like with a NULL status
     * gives false here; the empty-cursor message goes through AppUtils.printMessage instead of
     * System.out.
     */
    public boolean isSessionFavourite(String value) {
        Cursor cursor = null;
        boolean isHaveEvent = false;
        try {
            try {
                database = dbHelper.getReadableDatabase();
                StringBuilder rawQueryBuilder = null;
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

    /**
     * Same status test as isSessionFavourite on sponsorLikeTable: only a row with a status that is
     * neither 2 nor NULL gives true.
     */
    public boolean isSponsorFavourite(String value) {
        Cursor cursor = null;
        boolean isHaveEvent = false;
        try {
            try {
                database = dbHelper.getReadableDatabase();
                StringBuilder rawQueryBuilder = null;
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
        // True when tokenTable has at least one row, even if its access_token is NULL, in which
        // case getToken can still return null.
        Cursor cursor = null;
        boolean isHaveToken = false;
        try {
            try {
                database = dbHelper.getReadableDatabase();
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
        // Changes the status of an existing attendee like in place; an unknown id creates no row,
        // so new likes go through insertAttendeeLike. The update runs in a transaction that is
        // marked successful in finally.
        int r = 0;
        database = dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("atlk_status", status);
            String[] whereArgs = new String[]{id};
            r = database.update("attendeeLikeTable", values, "atlk_id=?", whereArgs);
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
     * Same in-place status change for exhibitorLikeTable, keyed by exlk_id; setting "2" makes
     * isExhibitorFavourite false for the id but leaves isExhibitortFavouriteForAddOfflineAndOnline
     * true.
     */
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

    /**
     * Status change for speakerLikeTable rows matching spklk_id; "1" puts the id into
     * getMyPonentsPostStringToSincro and "2" into getMyPonentsDeleteStringToSincro.
     */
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

    /**
     * Delegates to SpeakerDao.updateRate and returns its result; no handle is opened or closed in
     * this method.
     */
    public boolean updatePonentRate(String id, String rate) {
        SpeakerDao speaker = SpeakerDao.getInstance(mContext);
        return speaker.updateRate(id, rate);

    }

    /**
     * Setting status "2" on a session id makes isSessionFavourite return false for it and
     * getMySessionDeleteStringToSincro list it, while the row itself stays in sessionLikeTable.
     */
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

    /**
     * Status change for sponsorLikeTable rows matching spolk_id, wrapped in a transaction
     * committed in finally like the other update...Like methods.
     */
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
     * Non-static inner class, so it reaches mContext and DATABASE_PATH of the enclosing EventDao;
     * onCreate passes that mContext to every DAO singleton it calls.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // "congresoameh" is the same file name exportDDBB copies; the null CursorFactory gives
            // SQLite's default cursors.
            super(context, "congresoameh", null, DATABASE_VERSION);
            if (context != null) {
                DATABASE_PATH = ("/data/data/" + context.getPackageName() + "/databases/");
            }

        }

        /**
         * The DAOs close the handle they are given when they are done with it, while other threads
         * may still use the same handle: each handle given out holds its own reference, so a close
         * releases only that one.
         */
        @Override
        public synchronized SQLiteDatabase getWritableDatabase() {
            SQLiteDatabase db = super.getWritableDatabase();
            db.acquireReference();
            return db;
        }

        @Override
        public synchronized SQLiteDatabase getReadableDatabase() {
            SQLiteDatabase db = super.getReadableDatabase();
            db.acquireReference();
            return db;
        }

        /**
         * Runs once when the database file does not exist yet, and again from onUpgrade after
         * every table is dropped. Every DAO adds its own tables to the same db handle.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // A single try covers all the create calls, so if one throws, the DAOs after it create
            // nothing and the error is only printed; onCreate then returns normally and
            // SQLiteOpenHelper records the new version, so those tables are not created again
            // until DATABASE_VERSION changes.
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
            // The tables are dropped on the open handle, so onCreate rebuilds them in the same
            // file.
            dropAllTables(sqLiteDatabase);
            onCreate(sqLiteDatabase);
        }

        private void dropAllTables(SQLiteDatabase db) {
            // Lists every user table and view in sqlite_master, leaving out SQLite's internal
            // sqlite_ objects and Android's android_metadata locale table, and collects one DROP
            // per object before running any, so the cursor over sqlite_master is closed before the
            // schema changes.
            ArrayList<String> statements = new ArrayList<String>();
            // sql LIKE 'CREATE VIRTUAL%' is 1 for virtual tables such as FTS tables and 0
            // otherwise, so DESC puts them first. Dropping an FTS table also drops its shadow
            // tables, which sqlite_master lists as ordinary tables; the later DROP for a shadow
            // then finds nothing, and IF EXISTS makes that a no-op instead of an error.
            Cursor c = db.rawQuery("SELECT type, name FROM sqlite_master WHERE type IN ('table','view')"
                    + " AND name NOT LIKE 'sqlite_%' AND name != 'android_metadata'"
                    + " ORDER BY (sql LIKE 'CREATE VIRTUAL%') DESC", null);
            try {
                while (c.moveToNext()) {
                    // Views get DROP VIEW and everything else DROP TABLE. The name is
                    // double-quoted with inner quotes doubled, so a table named a"b becomes
                    // "a""b", and names with spaces or keywords still parse.
                    statements.add("DROP " + ("view".equals(c.getString(0)) ? "VIEW" : "TABLE")
                            + " IF EXISTS \"" + c.getString(1).replace("\"", "\"\"") + "\"");
                }
            } finally {
                c.close();
            }
            for (String statement : statements) {
                db.execSQL(statement);
            }
        }

    }

}
