/*
 * Adds a Session to the device calendar as an event timed in the event's own time zone, unless an
 * entry with the same title already overlaps its time range. addToCalendar picks a target calendar
 * through getCalendarForSession, which prefers calendars whose display name looks like an e-mail
 * address. It then checks for duplicates with sessionExistInCalendar before inserting. Missing
 * calendar permissions are requested with request code 1 for writing and 2 for reading, and the
 * operation stops there instead of waiting for the answer. The outcome of each path is reported
 * with a Toast.
 */
package com.jalnono.eccore.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.database.EventDatabase;
import com.jalnono.eccore.model.CalendarModel;
import com.jalnono.eccore.model.Session;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalendarHelper {

    public static void addToCalendar(Activity activity, Session sessionModel, String eventId, UserRegistrationListener authenticationManager, Context context){

        // The time zone id comes from the stored event, and an unrecognised id yields GMT. Both
        // the start and end instants are computed in this zone, and it is also saved as the
        // event's EVENT_TIMEZONE.
        TimeZone timezone = TimeZone.getTimeZone(EventDatabase.getInstance(context).getEventById(eventId).getTimezone());

        // getCalendarForSession is not cached, so each of these three calls queries the calendar
        // provider again. A CalendarModel with a null name or id means no calendar was found.
        if(getCalendarForSession(activity).getName() != null && getCalendarForSession(activity).getId() != null) {
            long calID = Long.parseLong(getCalendarForSession(activity).getId());

            Calendar date_start = Calendar.getInstance();
            date_start.setTimeZone(timezone);
            // The month getter is already zero-based, as Calendar expects. Only year to minute are
            // set, so seconds and milliseconds keep the current time's values.
            date_start.set(sessionModel.getSessionYear(), sessionModel.getSessionMonthMinusOne(), sessionModel.getSessionDay(), sessionModel.getSessionOpenHour(), sessionModel.getSessionOpenMinutes());
            long startMillis = date_start.getTimeInMillis();

            Calendar end_date = Calendar.getInstance();
            end_date.setTimeZone(timezone);
            // The end uses the same day as the start, with the closing hour and minute.
            end_date.set(sessionModel.getSessionYear(), sessionModel.getSessionMonthMinusOne(), sessionModel.getSessionDay(), sessionModel.getSessionCloseHour(), sessionModel.getSessionCloseMinutes());
            long endMillis = end_date.getTimeInMillis();

            ContentResolver cr = activity.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, startMillis);
            values.put(CalendarContract.Events.DTEND, endMillis);
            values.put(CalendarContract.Events.TITLE, sessionModel.getTitle());
            values.put(CalendarContract.Events.DESCRIPTION, sessionModel.getDescription());
            values.put(CalendarContract.Events.CALENDAR_ID, calID);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, timezone.getID());

            // Without WRITE_CALENDAR the user is asked for it and nothing is inserted on this
            // call; adding needs another call once the permission is granted.
            if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_CALENDAR},
                        1);

            } else {

                // A true result, including the case where READ_CALENDAR is missing, shows the
                // "already exists" message and skips the insert.
                if (sessionExistInCalendar(activity, sessionModel, context, eventId)){ //Evitar remolapa calendario
                    Toast.makeText(activity.getApplicationContext(), ResourceIds.calendar_session_exists, Toast.LENGTH_SHORT).show();
                } else {
                    cr.insert(CalendarContract.Events.CONTENT_URI, values);
                    Toast.makeText(activity.getApplicationContext(), ResourceIds.calendar_session_added, Toast.LENGTH_SHORT).show();
                }

            }
        } else{
            Toast.makeText(activity.getApplicationContext(), ResourceIds.calendar_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("MissingPermission")
    private static CalendarModel getCalendarForSession(Activity activity){

        // Calendars are split into two lists so that one whose name looks like an e-mail address
        // wins over the others; each list keeps the provider's order.
        ArrayList<CalendarModel> resultsGMailaccount = new ArrayList<CalendarModel>();
        ArrayList<CalendarModel> resultsNoGMailaccount = new ArrayList<CalendarModel>();

            // Permissions are requested only when both are missing; if either one is granted, the
            // query runs.
            if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_CALENDAR},
                        2);

                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_CALENDAR},
                        1);

            } else {

                String projection[] = {
                        CalendarContract.Calendars._ID,
                        CalendarContract.Calendars.CALENDAR_DISPLAY_NAME
                };

                    Uri calendars;
                    calendars = Uri.parse("content://com.android.calendar/calendars");

                    ContentResolver contentResolver = activity.getContentResolver();
                    Cursor managedCursor = contentResolver.query(calendars, projection, null, null, null);

                    // An empty or null cursor leaves both lists empty, which ends in the null
                    // CalendarModel below.
                    if (managedCursor != null && managedCursor.moveToFirst()) {

                        String calName;
                        String calId;

                        int nameCol = managedCursor.getColumnIndex(projection[1]);
                        int idCol = managedCursor.getColumnIndex(projection[0]);

                        do {
                            {
                                calId = managedCursor.getString(idCol);
                                calName = managedCursor.getString(nameCol);
                                // Calendars named like an e-mail account take precedence
                                if (calName != null && isEmail(calName)) {

                                    resultsGMailaccount.add( new CalendarModel(calName, calId));
                                } else{
                                    resultsNoGMailaccount.add( new CalendarModel(calName, calId));
                                }

                            }
                        } while (managedCursor.moveToNext());

                    managedCursor.close();

                } else if (managedCursor != null) {
                    managedCursor.close();
                }

        }

        // With calendars named, in order, "Holidays" and then an e-mail-like name, the second is
        // returned, because the e-mail list is checked first.
        if(resultsGMailaccount.size() != 0){
            return resultsGMailaccount.get(0);
        } else if (resultsNoGMailaccount.size() != 0){
            return  resultsNoGMailaccount.get(0);
        } else{
            // A null name and id tell addToCalendar that no calendar is available.
            return new CalendarModel(null, null);
        }

    }

    /**
     * The whole string must match. It needs a local part from the first character class, one "@",
     * a domain from its letter class, a dot, and then a final part of two or three letters.
     */
    private static boolean isEmail(String value){
        Pattern p = Pattern.compile("^[(a-zA-Z-0-9-\\_\\+\\.)]+@[(a-z-A-z)]+\\.[(a-zA-z)]{2,3}$");
        Matcher m = p.matcher(value);
        return m.matches();
    }

    @SuppressLint("MissingPermission")
    private static Boolean sessionExistInCalendar(Activity activity, Session session, Context context, String eventId){

        // The range is rebuilt exactly as in addToCalendar, so the search covers the same instants
        // the new event would occupy.
        TimeZone timezone = TimeZone.getTimeZone(EventDatabase.getInstance(context).getEventById(eventId).getTimezone());

            Calendar date_start = Calendar.getInstance();
            date_start.setTimeZone(timezone);
            date_start.set(session.getSessionYear(), session.getSessionMonthMinusOne(), session.getSessionDay(), session.getSessionOpenHour(), session.getSessionOpenMinutes());
            long startMillis = date_start.getTimeInMillis();

            Calendar end_date = Calendar.getInstance();
            end_date.setTimeZone(timezone);
            end_date.set(session.getSessionYear(), session.getSessionMonthMinusOne(), session.getSessionDay(), session.getSessionCloseHour(), session.getSessionCloseMinutes());
            long endMillis = end_date.getTimeInMillis();

            String[] projection = new String[]{
                    CalendarContract.Events.TITLE
            };

            // Without READ_CALENDAR the check cannot run, so permission is requested and the
            // method falls through to return true.
            if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_CALENDAR},
                        2);

            } else {

                ContentResolver contentResolver = activity.getContentResolver();

                String selection = CalendarContract.Events.TITLE + " = ?";
                // The title is passed as a bound argument, so only entries whose whole title
                // equals it are counted.
                String[] selectionArgs = new String[] { session.getTitle() };

                // Look up instances with the same title within the session's time range
                Uri.Builder builder =  CalendarContract.Instances.CONTENT_URI.buildUpon();
                // The Instances URI takes the begin and end millis as path segments. The provider
                // returns occurrences overlapping that window, recurring events included.
                ContentUris.appendId(builder, startMillis);
                ContentUris.appendId(builder, endMillis);
                Uri calendars = builder.build();

                Cursor cursor = contentResolver.query(calendars, projection, selection, selectionArgs, null);

                ArrayList<String> titles = new ArrayList<>();
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        titles.add(cursor.getString(0));
                    }
                    cursor.close();
                } else {
                    System.out.print("EMPTY CURSOR");
                }
                // Any overlapping instance with the same title counts as a duplicate, whatever
                // calendar it sits in.
                if (titles.size() != 0) {
                    return true;
                } else{
                    return false;
                }

            }

            // Reached only when READ_CALENDAR was missing.
            return true;
    }
}
