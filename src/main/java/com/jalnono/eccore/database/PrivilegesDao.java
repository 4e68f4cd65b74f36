/*
 * Reads per-event permission flags from the database that EventDao's helper manages. getInstance
 * must be called first, because it sets the static helper that every query uses. Each read opens
 * the database, walks the cursor, and treats a column value of exactly "1" as true and anything
 * else as false. SQLite errors are logged and swallowed, and the database and cursor are closed in
 * finally. getPrivilegesList falls back to all-true privileges when no row is found or the read
 * fails.
 */
package com.jalnono.eccore.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.EventPrivileges;

import java.util.ArrayList;

public class PrivilegesDao extends BaseDao {
    private static SQLiteDatabase cidatabase;
    private static EventDao.DatabaseHelper dbHelper;

    /**
     * Eager singleton; the private constructor means getInstance is the only way to reach it.
     */
    private static PrivilegesDao ourInstance = new PrivilegesDao();

    private PrivilegesDao() {
    }

    /**
     * Each call replaces the shared helper with one from a new EventDao built on the given
     * context.
     */
    public static PrivilegesDao getInstance(Context mContext) {
        EventDao eventDao = new EventDao(mContext);
        dbHelper = eventDao.getHelper();
        return ourInstance;
    }

    public boolean getPrivilege(String eventid, String privilege) {
        // Stays false when the query returns no rows or throws.
        boolean privilged = false;
        Cursor cursor = null;
        try {
            cidatabase = dbHelper.getReadableDatabase();
            String selectQuery = "";
            cursor = cidatabase.rawQuery(selectQuery, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    // With several rows, only the last row's value survives the loop.
                    privilged = cursor.getString(0).equals("1");
                } while (cursor.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
            }

        } catch (SQLiteException e) {
            // SQLiteException extends SQLException, so this narrower catch has to come before the
            // broader one or it would never be reached.
            AppUtils.printMessage("Could not open events in database");
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            // Closing in finally releases the connection even after a caught error. The handle
            // lives in a static field shared by every method of this class.
            if (cidatabase != null)
                cidatabase.close();
            if (cursor != null)
                cursor.close();
        }
        return privilged;
    }

    public ArrayList<Boolean> getPrivileges(String attendeeId) {
        // Three entries are appended per row, so two matching rows give a six-element list. An
        // empty list means no rows or a failed read.
        ArrayList<Boolean> plist = new ArrayList<Boolean>();
        Cursor cursor = null;
        try {
            cidatabase = dbHelper.getReadableDatabase();
            String selectQuery = "";
            cursor = cidatabase.rawQuery(selectQuery, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    // Column 0 is skipped; flags are taken from columns 1 to 3.
                    boolean checkInPrivilege = cursor.getString(1).equals("1");
                    boolean deActivatePrivilege = cursor.getString(2).equals("1");
                    boolean photoPrivilege = cursor.getString(3).equals("1");

                    // Callers depend on this order: check-in, deactivate, photo.
                    plist.add(checkInPrivilege);
                    plist.add(deActivatePrivilege);
                    plist.add(photoPrivilege);

                } while (cursor.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
            }

        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            if (cidatabase != null)
                cidatabase.close();
            if (cursor != null)
                cursor.close();
        }
        return plist;
    }

    /**
     * Reads the event's configTable row (callers pass the event id): the id from column 0 and the
     * four flags (favs, rate, notes, linkedin) from columns 1 to 4. With several rows the last wins.
     */
    public EventPrivileges getPrivilegesList(String attendeeId) {
        EventPrivileges eventPrivilegeList = null;
        Cursor cursor = null;
        try {
            cidatabase = dbHelper.getReadableDatabase();
            String selectQuery = "SELECT " + StaticResources.B_CONFIG_EVENT_ID + ",co_privi_favs,co_privi_rate,co_privi_notes,co_privi_linkedin"
                    + " FROM configTable WHERE " + StaticResources.B_CONFIG_EVENT_ID + " = ?";

            // The id is bound as a parameter. A null id becomes the text "null", which normally
            // matches no row and leads to the fallback below.
            cursor = cidatabase.rawQuery(selectQuery, new String[]{String.valueOf(attendeeId)});
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    boolean checkInPrivilege = cursor.getString(1).equals("1");
                    boolean deActivatePrivilege = cursor.getString(2).equals("1");
                    boolean photoPrivilege = cursor.getString(3).equals("1");
                    boolean historyPrivilege = cursor.getString(4).equals("1");

                    eventPrivilegeList = new EventPrivileges(checkInPrivilege, deActivatePrivilege, photoPrivilege, historyPrivilege, cursor.getString(0));
                } while (cursor.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
            }

        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            if (cidatabase != null)
                cidatabase.close();
            if (cursor != null)
                cursor.close();
        }
        // Covers both an empty result and a caught exception, so callers never receive null.
        if (eventPrivilegeList == null) {
            // The fallback grants every privilege and carries the requested id as the event id.
            // For example, an unknown event "42" yields all four flags true with id "42".
            eventPrivilegeList = new EventPrivileges(true, true, true, true, attendeeId);
        }
        return eventPrivilegeList;
    }

    public boolean insertEventPrivilegeList(EventPrivileges eventPrivilegeList, String attendeeId) {
        return false;
    }

}
