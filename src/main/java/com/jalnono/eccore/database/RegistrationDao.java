/*
 * Keeps registration question-and-response records in registrationTable of the shared database.
 * getInstance must run first to set the static helper. insertRegistrationList replaces the table's
 * contents with a new list inside one transaction and tags each row with the given attendee id.
 * getRegistrationList reads back the rows for one attendee, building each Registration from column
 * positions.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.model.Registration;

import java.util.ArrayList;

public class RegistrationDao extends BaseDao {

    private static SQLiteDatabase cidatabase;
    private static EventDao.DatabaseHelper dbHelper;
    private static RegistrationDao ourInstance = new RegistrationDao();

    private RegistrationDao() {
    }

    public static RegistrationDao getInstance(Context mContext) {
        EventDao eventDao = new EventDao(mContext);
        dbHelper = eventDao.getHelper();
        return ourInstance;
    }

    //inserting into registration table
    public void insertRegistrationList(ArrayList<Registration> registrationList, String attendeeId) {
        cidatabase = dbHelper.getWritableDatabase();
        // The delete below sits inside the transaction. If any later step fails,
        // setTransactionSuccessful is skipped and endTransaction rolls back, so the previous rows
        // survive.
        cidatabase.beginTransaction();
        // A null or empty list deletes nothing.
        if (registrationList != null && registrationList.size() > 0) {
            // This clears rows for every attendee, not just this one, so afterwards the table
            // holds only this call's list.
            cidatabase.execSQL("DELETE FROM registrationTable");
        }

        try {
            for (Registration registration : registrationList) {
                final ContentValues values = new ContentValues();
                values.put("re_id", registration.getId());
                values.put("re_response", registration.getResponse());
                values.put("re_language", registration.getLanguage());
                values.put("re_question", registration.getQuestion());
                values.put("re_type", registration.getType());
                values.put("re_attendeId", attendeeId);
                // insertOrThrow turns a failed insert into an exception that jumps to catch before
                // the commit mark, undoing the whole batch.
                long rowId = cidatabase.insertOrThrow("registrationTable", null, values);
            }
            cidatabase.setTransactionSuccessful();
        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
            System.out.println(e);
        } finally {
            cidatabase.endTransaction();
            if (cidatabase != null)
                cidatabase.close();
        }
    }

    //getting registration list by attendee id
    public ArrayList<Registration> getRegistrationList(String attendeeId) {
        // The result is never null: every path returns a list, which is empty on no rows or an
        // error.
        ArrayList<Registration> registrationList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Opened writable even though this method only reads.
            cidatabase = dbHelper.getWritableDatabase();


            String selectQuery = "SELECT  *  FROM registrationTable WHERE re_attendeId = ?";
            cursor = cidatabase.rawQuery(selectQuery, new String[]{String.valueOf(attendeeId)});
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    // Fields come from positions 0 to 4 of SELECT *, so the table's column order
                    // must match the Registration constructor's parameter order.
                    Registration registrations = new Registration(cursor.getString(0), cursor.getString(1),
                            cursor.getString(2), cursor.getString(3), cursor.getString(4));
                    registrationList.add(registrations);
                } while (cursor.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
                registrationList = new ArrayList<>();
            }

        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
            registrationList = new ArrayList<>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            registrationList = new ArrayList<>();
        } finally {
            // Closing here releases the connection whether or not the query succeeded.
            if (cidatabase != null)
                cidatabase.close();
            if (cursor != null)
                cursor.close();
        }
        return registrationList;
    }
}
