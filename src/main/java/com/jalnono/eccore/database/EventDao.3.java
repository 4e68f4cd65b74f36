package com.jalnono.eccore.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.LikePonents;
import com.jalnono.eccore.model.LikePostSession;
import com.jalnono.eccore.model.LikeSponsor;
import com.jalnono.eccore.model.Sponsor;
import com.jalnono.eccore.model.User;
import java.util.ArrayList;

/**
 * Reads the local like tables for sponsors, speakers and sessions. Each public method opens its
 * own readable database and closes it before returning. It always hands back a fresh list, which
 * is empty when no row matches or when a SQL error was caught, and is never null.
 */
public class EventDao extends StaticResources {

    SQLiteDatabase database = null;
    DatabaseHelper dbHelper = null;

    /**
     * Returns the event's sponsors that have a like row whose status is not 2. A null eventid goes
     * through String.valueOf(Object) and is bound as the literal text "null".
     */
    public  ArrayList<Sponsor> getMyFavsSponsorsList(String eventid){
        ArrayList<Sponsor> sponsors = new ArrayList<Sponsor>();

        Cursor cursor = null;
        try{
            database = dbHelper.getReadableDatabase();
            // The inner join keeps only sponsors with at least one row in sponsorLikeTable.
            // DISTINCT drops only rows that are identical in every column of both tables.
            String sql = "SELECT DISTINCT * FROM sponsorTable JOIN sponsorLikeTable ON sponsorTable.spo_if = sponsorLikeTable.spolk_id" +
                    " AND sponsorTable." + StaticResources.B_SPONSOR_EVENTID + " = ? AND spolk_status != 2";
            cursor = database.rawQuery(sql, new String[]{String.valueOf(eventid)});
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    // Indices 0 to 13 follow result order. SELECT * over a join lists
                    // sponsorTable's columns first, so reordering that table's columns or swapping
                    // the join sides changes which value reaches each Sponsor argument.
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
            // Runs on every path, including after a caught exception, so neither the handle nor
            // the cursor is left open. The rows have already been copied into the list before
            // anything is closed.
            if(database!=null)
                database.close();

            if(cursor!=null)
                cursor.close();

        }
        return sponsors;
    }

    /**
     * An empty catId delegates to getMyFavsSponsorsList, which also excludes status-2 like rows. A
     * non-empty catId filters by category and event only, with no status condition. catId must not
     * be null, because the equals call below would throw NullPointerException.
     */
    public  ArrayList<Sponsor> getMyFavsSponsorsListByCat(String catId, String eventId){
        if("".equals(catId))
            return getMyFavsSponsorsList(eventId);

        ArrayList<Sponsor> sponsors = new ArrayList<Sponsor>();
        String where = "";
        String[] whereArgs;
        if (!catId.equals("")) {
            where = " WHERE (spo_categoryId=? AND " + StaticResources.B_SPONSOR_EVENTID + "=?)";
            whereArgs = new String[]{catId, String.valueOf(eventId)};
        } else {
            where = " WHERE " + StaticResources.B_SPONSOR_EVENTID + "=?";
            whereArgs = new String[]{String.valueOf(eventId)};
        }
        Cursor cursor = null;
        try{
            database = dbHelper.getReadableDatabase();
            String sql = "SELECT DISTINCT * FROM sponsorTable JOIN sponsorLikeTable ON sponsorTable.spo_if = sponsorLikeTable.spolk_id" +
                    where;
            // The number of whereArgs must match the placeholders in the chosen where clause, two
            // for the category filter and one for the event-only filter.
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
     * Ids of liked speakers across all events, leaving out rows with status 2. That is the same
     * status getMyPonentsDeleteStringToSincro collects.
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
     * Speaker likes with status 1, each paired with the current user's id. When there is no user
     * it returns an empty list without opening the database.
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
                    // Column 0 of SELECT * is the first declared column of speakerLikeTable.
                    // Adding a column ahead of it changes the value placed in each LikePonents.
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
     * Status-2 counterpart of getMyPonentsPostStringToSincro, with the same user requirement and
     * the same reliance on column 0.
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
     * Session ids with any status other than 2, so status-1 rows and any other values are
     * included.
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
     * Session likes with status 2. The user is checked only as a gate: each entry carries the like
     * table's first column alone, whereas the speaker and sponsor variants also attach the user
     * id.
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
     * Status-1 counterpart of getMySessionDeleteStringToSincro. It also returns empty when there
     * is no user, even though the user is not used to build the entries.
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
     * The same status-1 rows as getMySessionsPostStringToSincro, but as plain selk_id strings and
     * without any user check, so it still returns data when no user is present.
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
     * Sponsor likes with status 2, each paired with the current user's id taken from the first
     * column of sponsorLikeTable. It is empty when there is no user.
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

}
