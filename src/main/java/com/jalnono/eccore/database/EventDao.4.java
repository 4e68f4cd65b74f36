package com.jalnono.eccore.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.LikeSponsor;
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.model.SessionPonent;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.model.Stream;
import com.jalnono.eccore.model.User;
import java.util.ArrayList;

// Sponsor, speaker and session queries over the local database.
public class EventDao extends StaticResources {

    private Context mContext = null;

    /**
     * Must be set before any query method runs, since every method opens its database through it.
     */
    DatabaseHelper dbHelper = null;
    /**
     * Shared by all methods: each call reassigns it and closes it in its finally block.
     */
    SQLiteDatabase database = null;

    public ArrayList<String> getMySponsorsStringToSincro() {
        ArrayList<String> mySponsors = new ArrayList<String>();
        Cursor cursor = null;

        try {
            database = dbHelper.getReadableDatabase();
            String sincro2 = "1";
            // Only rows with spolk_status 1 are returned, and spolk_id is the only selected
            // column, so index 0 below is that id.
            String selectQueryDate = "SELECT  spolk_id"
                    + " FROM sponsorLikeTable WHERE spolk_status=" + sincro2;

            cursor = database.rawQuery(selectQueryDate, null);

            // moveToFirst both tests for rows and positions the cursor on the first one, which the
            // do-while relies on to read row 0 before advancing.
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
            // SQLiteException is a subclass of SQLException, so this catch has to stay before the
            // other one. Either way the caller gets an empty list, never an exception.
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
        // An empty list covers both "no rows" and "query failed", so callers cannot tell them
        // apart.
        return mySponsors;
    }

    public ArrayList<String> getMySponsorsString() {
        ArrayList<String> mySponsors = new ArrayList<String>();
        Cursor cursor = null;

        try {
            database = dbHelper.getReadableDatabase();
            String sincro2 = "2";
            // Every row except those with spolk_status 2 counts, so status 1 rows are included as
            // well.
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
     * The returned database is not stored in the field, so the caller owns it and has to close it.
     */
    public SQLiteDatabase getRedeableDatabase(){
        return dbHelper.getReadableDatabase();
    }


    public ArrayList<Speaker> getPonentsList(String eventoId) {
        ArrayList<Speaker> ponents = new ArrayList<Speaker>();
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            // The event id is bound as an argument rather than concatenated into the SQL.
            String selectContacts = "SELECT  * " +
                    " FROM ponentsTable" +
                    " WHERE " + StaticResources.B_SPEAKERS_EVENT_ID + " = ?";

            // Whatever rows match, the returned list stays empty; on error it is also empty, never
            // null.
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
            String selectContacts = "SELECT  *  FROM " +
                    "speakersessionTable" +
                    " WHERE sps_sessionId = ?";

            cursor = database.rawQuery(selectContacts, new String[]{idSession});

            // Unlike the other queries, this method returns null when there are no rows or the
            // query fails. Otherwise it returns an empty list, so callers must check for both.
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
            // Sessions are linked to the speaker through sessionponentTable. Only ss_speaker_id is
            // filtered; the event id is not part of the query.
            String selectContacts = "SELECT  *  FROM sessionponentTable JOIN sessionTable ON ( sessionTable.se_id = sessionponentTable.ss_id ) "+
                    " WHERE ss_speaker_id = ?";
            cursor=database.rawQuery(selectContacts,  new String[]{idPonent});

            if(cursor == null || !cursor.moveToFirst() || (cursor.getCount()<=0)){
                System.out.println(" Cursor is null or empty");
                sessions = new ArrayList<SessionPonent>();
            }else{
                do{
                    // Each flag is true only when its column holds the text "1". These columns and
                    // every column named below must exist in the joined row and be non-null where
                    // equals is called. Otherwise getColumnIndex returns -1 or equals hits null,
                    // and neither catch below handles those exceptions.
                    Boolean[] args= {
                            cursor.getString(cursor.getColumnIndex("se_isRegistrable")).equals("1"),
                            cursor.getString(cursor.getColumnIndex("se_userRegister")).equals("1") };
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
                    "JOIN streamTable ON sessionTable.stream=streamTable.id"+
                    " WHERE " +
                    "(eventday = ?" +
                    " AND title LIKE ? " +
                    " AND sessionTable.se_id  NOT LIKE  'MT%' ) ORDER BY time";
            cursor=database.rawQuery(selectContacts,  new String[]{day, searchWord + "%"});

            if(cursor == null || !cursor.moveToFirst() || (cursor.getCount()<=0)){
                System.out.println(" Cursor is null or empty");
                sessions = new ArrayList<Session>();
            }else{
                do{
                    // Session and stream are both read from the same joined row. Because of the
                    // LEFT JOIN, sessions without a matching stream still appear, with empty
                    // stream columns.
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
            // The argument order must match the placeholders in the SQL below: day first, then the
            // stream ids, then the title pattern last.
            queryArgs.add(day);
            StringBuilder streamPlaceholders = new StringBuilder();
            // An empty streamID drops the stream filter entirely. Otherwise each comma-separated
            // id gets its own placeholder, trimmed. For example, "3, 7" gives "?,?" with args
            // [day, "3", "7", searchWord + "%"]. A null streamID throws here.
            if (!streamID.equals("")) {
                for (String part : streamID.split(",")) {
                    if (streamPlaceholders.length() > 0) {
                        streamPlaceholders.append(",");
                    }
                    streamPlaceholders.append("?");
                    queryArgs.add(part.trim());
                }
            }
            // The title match is a prefix LIKE, so a % or _ inside searchWord also acts as a
            // wildcard. SQLite's LIKE ignores case only for ASCII letters.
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
            // The list is turned into the array form rawQuery expects, in the order it was filled.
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
        // Starts as a blank Session so the method always returns an object.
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
                    // If several rows share the id, the last one read wins. No match or an error
                    // yields a blank Session, never null.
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
        ArrayList<LikeSponsor> mySponsorsLike = new ArrayList<LikeSponsor>();
        // Without a current user, the table is never queried and an empty list comes back.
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

                        // SELECT * makes column 0 the first column of sponsorLikeTable. This read
                        // depends on that table's column order, unlike the named spolk_id select
                        // above.
                        String id = cursor.getString(0);
                        // Every sponsor id is paired with the same current user's id.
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

}
