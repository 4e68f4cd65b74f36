package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.Days;
import com.jalnono.eccore.model.LikeAttendees;
import com.jalnono.eccore.model.LikeExhibitors;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.model.Sponsor;
import com.jalnono.eccore.model.User;
import java.util.ArrayList;
import java.util.List;

// Reads and writes event data in the local SQLite database.
public class EventDao extends StaticResources{

    /**
     * Reassigned at the start of each method and closed at its end. It holds no state between
     * calls.
     */
    SQLiteDatabase database=null;
    DatabaseHelper dbHelper=null;
    private Context mContext=null;

    public ArrayList<Sponsor> getSponsorOrderByCategory(String eventId){
        ArrayList<Sponsor> sponsorList=new ArrayList<Sponsor>();
        String selqry;
        Cursor cursor=null;
        try{
            database = dbHelper.getReadableDatabase();
            // Rows are matched on the bound event id and sorted by spo_if.
            selqry = "SELECT  *  FROM sponsorTable WHERE "+B_SPONSOR_EVENTID+"= ? ORDER BY spo_if";
            cursor = database.rawQuery(selqry, new String[]{String.valueOf(eventId)});
            // When no rows match, this returns an empty list, never null.
            if(cursor != null && cursor.moveToFirst() && cursor.getCount()>0){
                do{
                    // Columns are read by position 0 to 13, so the Sponsor arguments follow the
                    // column order of sponsorTable. Adding or reordering columns there shifts
                    // every argument.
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
            // The connection is closed after every call, so each method here opens it again
            // through dbHelper.
            if(database!=null)
                database.close();
            if(cursor != null) cursor.close();
        }
        return sponsorList;
    }

    /**
     * Returns the access_token of the last row the cursor visits. Returns null when tokenTable is
     * empty or the query fails.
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
                // Only the last row read is kept. With no ORDER BY, "last" is whatever order
                // SQLite returns.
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
     * Delegates to the UserDao instance built from mContext.
     */
    public User getUser(){
        return UserDao.getInstance(mContext).getUser();
    }

    public SQLiteDatabase getWritableDatabase(){
        return dbHelper.getWritableDatabase();
    }

    /**
     * Uses deleteExisting = true, so this event's stored attendees are replaced.
     */
    public void insertAttendeesList(List<Attendee> attendees,String eventId){
        insertAttendeesList(attendees,true,eventId);
    }

    /**
     * The old rows go only when the list is non-empty and deleteExisting is set. An empty list
     * leaves stored attendees in place. Each attendee is written to both attendeesTable and
     * attendeesFTS, so both tables must be cleared together.
     */
    public void insertAttendeesList(List<Attendee> attendees,boolean deleteExisting,String eventId) {
        database=dbHelper.getWritableDatabase();
        if(attendees!=null&&attendees.size()>0&&deleteExisting) {
            // These deletes run before beginTransaction and are not part of the insert
            // transaction.
            database.delete("attendeesTable",B_ATTENDEE_EVENT_ID+ " = ?",new String[]{eventId});
            database.delete("attendeesFTS", B_ATTENDEE_EVENT_ID + " = ?", new String[]{eventId});
        }
        try {
            database.beginTransaction();
            for (Attendee attendee : attendees) {
                ContentValues cv = new ContentValues();
                ContentValues cv2 = new ContentValues();
                cv.put(B_ATTENDEE_EVENT_ID, eventId);
                // at_guest_of and at_confirmed are always stored as empty strings, whatever the
                // Attendee holds.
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
     * Clears the whole exhibitorLikeTable, not just one event, when the list is non-empty. Every
     * inserted row gets the same status.
     */
    public void insertExhibitorsLikeList(List<String> exhibitorsLikeList,String status) {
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
            database.setTransactionSuccessful();
            database.endTransaction();
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Adds one exhibitor like without removing earlier rows. The id comes from
     * getEventSpeakerId().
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
     * Clears the whole attendeeLikeTable when the list is non-empty, then stores every entry with
     * the same status.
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
                cv.put("spolk_id", likeAttendee.getEventAttendeeId());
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
     * Adds one attendee like. Existing rows are kept.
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

    /**
     * When insert is true and the list is non-empty, this event's rows in ponentsTable and
     * ponentsFTS are removed first. When insert is false, new rows are added alongside the old
     * ones.
     */
    public void insertPonentsList(List<Speaker> ponents,boolean insert,String eventId) {
        database=dbHelper.getWritableDatabase();
        if(ponents!=null&&ponents.size()>0&&insert){
            database.delete("ponentsTable",B_SPEAKERS_EVENT_ID+ " = ?",new String[]{eventId});
            database.delete("ponentsFTS",B_SPEAKERS_EVENT_ID+ " = ?",new String[]{eventId});
        }
        try {
            database.beginTransaction();
            for (Speaker ponent: ponents) {
                ContentValues cv = new ContentValues();
                ContentValues cvFts = new ContentValues();
                cv.put("sp_company", ponent.getCompany());
                cv.put("sp_email", ponent.getEmail());
                cv.put("sp_first_name", ponent.getFirst_name());
                cv.put("sp_id", ponent.getId());
                // The Speaker getter is spelled getLanguaje. The column is sp_language.
                cv.put("sp_language", ponent.getLanguaje());
                cv.put("sp_last_name", ponent.getLast_name());
                cv.put("sp_porder", ponent.getOrder());
                cv.put("sp_photo_url", ponent.getPhoto_url());
                cv.put("sp_role", ponent.getRole());
                cv.put("sp_description", ponent.getDescription());
                cv.put("sp_rate", ponent.getRate());
                cv.put("sp_translation_of", ponent.getTranslation_of());
                // Full name is first + space + last, so "Ana" and "Ruiz" give "Ana Ruiz". A null
                // part is written as the text "null" by Java string concatenation.
                cv.put("sp_fullname",ponent.getFirst_name()+" "+ponent.getLast_name());
                //FTS PONENTS
                database.insertOrThrow("ponentsTable", null, cv);
                database.insertOrThrow("ponentsFTS", null, cvFts);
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
     * Clears the whole speakerLikeTable when the list is non-empty. Every id gets the same status.
     */
    public void insertPonentLikeList(List<String> ponentLike,String status) {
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

    /**
     * Adds one speaker like. Existing rows are kept.
     */
    public void insertPonentLike(String idPonentLike,String status) {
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

    /**
     * Deletes by the eventId argument, but each row stores the Day's own getEvent_id(). The next
     * call only replaces these rows when the two values match.
     */
    public void insertDaysList(ArrayList<Days> days,String eventId) {
        database=dbHelper.getWritableDatabase();
        if(days!=null&&days.size()>0){
            // Only this event's days are removed, and only when the new list is non-empty.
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

}
