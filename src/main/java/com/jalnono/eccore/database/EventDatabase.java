/*
 * Stores and queries events and event categories in two SQLite tables through one process-wide
 * instance. getInstance must be called first, because it refreshes the static context and database
 * helper that the other methods read, and it loads the saved event id. create() defines the table
 * columns, and each list query reads rows back by column position in that same order. Each list
 * query opens a connection into a shared static field and builds its SQL from optional time,
 * category and title filters. It closes the connection and cursor before returning, and returns an
 * empty list rather than null on SQL errors.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.callbacks.CursorEntityMapper;
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.model.EventCategory;
import com.jalnono.eccore.preferences.PreferencesUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventDatabase extends BaseDao implements EntityDao, CursorEntityMapper {

    /**
     * These statics are shared by every caller, and getInstance overwrites context and dbHelper on
     * each call, so getEventById uses the Context from the most recent getInstance call.
     */
    private static Context context;
    /**
     * Holds whichever connection the running method last opened; each method reassigns it and
     * closes it in its finally block.
     */
    private static SQLiteDatabase cidatabase = null;
    private static EventDao.DatabaseHelper dbHelper = null;
    /**
     * Built eagerly at class load; getInstance hands back this same object on every call.
     */
    private static EventDatabase ourInstance = new EventDatabase();


    /**
     * Builds a new EventDao from cx only to take its helper, then stores cx and the "eventId"
     * preference, which defaults to empty when unset. Call this before any other method, since the
     * queries dereference dbHelper and getEventById uses context.
     */
    public static EventDatabase getInstance(Context cx) {

        EventDao dao = new EventDao(cx);
        context = cx;
        dbHelper = dao.getHelper();
        new DatabaseOperationRequest<>();

        eventId = PreferencesUtils.getString("eventId", "", context);
        return ourInstance;
    }


    @Override
    public Integer countByEventByField(String id, String fieldValue) {
        return null;
    }

    @Override
    public Integer countByField() {
        return null;
    }

    @Override
    public void create(SQLiteDatabase db) {

        // Every column is VARCHAR, including the times, coordinates and flags. The list queries
        // read these 19 columns by index 0 to 18 in exactly this order, so adding or moving a
        // column means changing every Event construction below.
        db.execSQL("create table eventsTable (" +
                "ev_id VARCHAR PRIMARY KEY," +
                "ev_ownerId VARCHAR," +
                "ev_title VARCHAR," +
                "ev_description VARCHAR," +
                "ev_image VARCHAR," +
                "ev_startTime VARCHAR," +
                "ev_endTime VARCHAR," +
                "ev_webSite VARCHAR," +
                "ev_closed VARCHAR," +
                "ev_timezone VARCHAR," +
                "ev_venueAddress VARCHAR," +
                "ev_venueName VARCHAR," +
                "ev_latitude VARCHAR," +
                "ev_longitude VARCHAR," +
                "ev_language VARCHAR," +
                "ev_url VARCHAR," +
                "ev_isprivate VARCHAR," +
                "ev_categoriId VARCHAR," +
                "ev_twitterTag VARCHAR)");
        // There is no primary key, so duplicate evcid rows are allowed. insertCategoryEventsList
        // clears the table before writing each batch, and getEventCategoryList reads the three
        // columns back by index 0, 1 and 2.
        db.execSQL("create table eventsCategoryTable (" +
                "evcid VARCHAR," +
                "evcstatus VARCHAR," +
                "evcname VARCHAR)");
    }



    @Override
    public boolean delete(Object object) {
        return false;
    }

    @Override
    public boolean deleteById(Object object, long v) {
        return false;
    }

    @Override
    public ArrayList<Object> getListExecSQL(String s) {
        return null;
    }

    @Override
    public Object getById(String id) {
        return null;
    }

    @Override
    public Object getBySearchword(String search) {
        return null;
    }

    @Override
    public void printErrorLog(String methodeName) {

    }

    @Override
    public Object[] getValuesAsArray(Object object) {
        return null;
    }


    @Override
    public ContentValues getContentValues(Object object) {
        return null;
    }

    @Override
    public Object getEntity(Cursor cursor) {
        return null;
    }

    @Override
    public boolean insert(Object object) {
        return false;
    }

    @Override
    public boolean insertList(Object object) {
        return false;
    }

    @Override
    public boolean update(Object object) {
        return false;
    }



    /**
     * Fetch the event with the given id
     *
     * @return Event, or null for an empty id
     */
    public Event getEventById(String id1) {
        // A null id1 throws NullPointerException at the equals check; only the empty string is
        // treated as meaning no event.
        Event event = null;

        if (id1.equals(""))
            return event;

        // The lookup is delegated to EventDao2 with the context stored by getInstance. The cast
        // throws ClassCastException if that call returns something other than an Event.
        event = (Event) EventDao2.getInstance(context).getById(id1);

        return event;
    }

    /**
     * Replaces the whole category table with the given list in one transaction, opening and
     * closing its own writable connection.
     */
    public void insertCategoryEventsList(List<EventCategory> eventCategories) {

        ContentValues cv;
        // This is opened before the try, so a failure to open the database propagates to the
        // caller instead of being logged.
        cidatabase = dbHelper.getWritableDatabase();
        // The delete runs inside the transaction, so an empty list leaves the table empty. A null
        // list skips the delete, and the loop's NullPointerException is caught and logged below.
        try {
            cidatabase.beginTransaction();
            if (eventCategories != null)
                cidatabase.execSQL("DELETE FROM eventsCategoryTable");

            for (EventCategory eventCategory : eventCategories) {
                cv = new ContentValues();

                // These keys must match the column names declared in create().
                cv.put("evcid", eventCategory.getId());
                cv.put("evcstatus", eventCategory.getStatus());
                cv.put("evcname", eventCategory.getName());

                // insertOrThrow raises SQLException on a failed row instead of returning -1, which
                // skips setTransactionSuccessful and jumps to the catch.
                long row = cidatabase.insertOrThrow(
                        "eventsCategoryTable", null, cv);
                int value = (row < 0 ? -1 : (row == 0 ? 0 : 1));
            }
            cidatabase.setTransactionSuccessful();

        } catch (Exception e) {

            // Nothing is rethrown and the method returns void, so callers cannot tell whether the
            // table was replaced.
            AppUtils.printMessage(e.getMessage());
            System.out.println(e);

        } finally {
            // The transaction is marked successful only when every row was inserted, so a failure
            // rolls back the delete as well. endTransaction must run before close.
            cidatabase.endTransaction();

            if (cidatabase != null) {
                cidatabase.close();
            }

        }
    }

    /**
     * Returns every category row, never null: an empty table, a SQLiteException and any other
     * SQLException all yield an empty list. Other runtime exceptions propagate after the finally
     * block runs.
     */
    public ArrayList<EventCategory> getEventCategoryList() {
        ArrayList<EventCategory> eventList = null;
        EventCategory category;
        Cursor cursor = null;
        try {

            // It is assigned inside the try, so the finally block can close the shared connection.
            cidatabase = dbHelper.getReadableDatabase();
            String selectQuery = "SELECT  *  FROM eventsCategoryTable";
            cursor = cidatabase.rawQuery(selectQuery, null);

            // moveToFirst returns false for an empty cursor, which sends a zero-row result to the
            // else branch.
            if (cursor != null && cursor.moveToFirst()
                    && cursor.getCount() > 0) {

                eventList = new ArrayList<EventCategory>();
                do {
                    // Positions 0, 1 and 2 are evcid, evcstatus and evcname, in the order declared
                    // in create().
                    category = new EventCategory(
                            cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2));

                    eventList.add(category);

                } while (cursor.moveToNext());

            } else {
                System.out.println(" Cursor is null or empty");
                eventList = new ArrayList<EventCategory>();

            }

        } catch (SQLiteException e) {
            // SQLiteException extends android.database.SQLException, so it has to be caught first.
            // The second handler takes the remaining SQLException cases.
            AppUtils.printMessage("Could not open events in database");

            eventList = new ArrayList<EventCategory>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());

            eventList = new ArrayList<EventCategory>();
        } finally {
            if (cidatabase != null) {
                cidatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }

        }
        return eventList;
    }





    /**
     * Returns all events whose ev_categoriId equals categoryId, bound as a parameter. There is no
     * ORDER BY, so rows come back in SQLite's own order.
     */
    public ArrayList<Event> getEventsListByCategoryId(String categoryId) {
        ArrayList<Event> eventList = null;
        Event event;
        Cursor cursor = null;
        try {

            cidatabase = dbHelper.getReadableDatabase();
            String selectQuery = "SELECT  *  FROM eventsTable WHERE ev_categoriId = ?";
            cursor = cidatabase.rawQuery(selectQuery, new String[]{categoryId});

            if (cursor != null && cursor.moveToFirst()
                    && cursor.getCount() > 0) {

                eventList = new ArrayList<Event>();
                do {

                    // The 19 positional arguments follow create()'s column order, ev_id through
                    // ev_twitterTag, and are passed to Event in that order.
                    event = new Event(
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
                            cursor.getString(18));
                    eventList.add(event);

                } while (cursor.moveToNext());

            } else {
                System.out.println(" Cursor is null or empty");
                eventList = new ArrayList<Event>();

            }

        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
            eventList = new ArrayList<Event>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            eventList = new ArrayList<Event>();
        } finally {
            if (cidatabase != null) {
                cidatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }

        }
        return eventList;
    }

    /**
     * Fetch past or incoming events
     *
     * @return List
     */
    public ArrayList<Event> getEventsListPastOrIncoming(int f, String catId) {
        // f selects the time filter: 1 for events already ended, 2 for events not yet ended, and 0
        // for a category filter only. catId is optional for every mode.
        ArrayList<Event> eventList = null;
        Event event;
        Cursor cursor = null;
        Date today = new Date();

        String appendQuery = "";
        String catQ = "";
        String[] args = null;
        // catQ is a prefix fragment ending in AND, so it can sit in front of the time condition;
        // it stays empty when no category is given.
        if (catId != null && !catId.equals(""))
            catQ = "ev_categoriId = ? AND ";

        if (f == 1) {//Past

            // For example, f=1 and catId "7" give " WHERE (ev_categoriId = ? AND ev_endTime < <now
            // ms>) ORDER by ev_endTime desc" with args {"7"}, so the most recently ended events
            // come first. The current time is inlined as epoch milliseconds, not bound.
            appendQuery = " WHERE (" + catQ + "ev_endTime" + " < " + today.getTime() + ") ORDER by " + "ev_endTime" + " desc";
            if (!catQ.equals(""))
                args = new String[]{catId};


        } else if (f == 2) {//Incoming
            // Incoming means not yet ended, so events already under way are included, sorted by
            // start time with the earliest first.
            appendQuery = " WHERE (" + catQ + "ev_endTime" + " > " + today.getTime() + ") ORDER by " + "ev_startTime" + " asc ";
            if (!catQ.equals(""))
                args = new String[]{catId};
        } else if (f == 0 && !catQ.equals("")) {// only filter by category
            appendQuery = " WHERE (ev_categoriId = ?)";
            args = new String[]{catId};
        }
        try {

            cidatabase = dbHelper.getReadableDatabase();
            // With f=0 and no category, or with any f other than 0, 1 or 2, appendQuery is empty
            // and args is null, so every event is returned unordered.
            String selectQuery = "SELECT  *  FROM eventsTable" + appendQuery;
            cursor = cidatabase.rawQuery(selectQuery, args);

            if (cursor != null && cursor.moveToFirst()
                    && cursor.getCount() > 0) {

                eventList = new ArrayList<Event>();
                do {
                    event = new Event(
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
                            cursor.getString(18));
                    eventList.add(event);

                } while (cursor.moveToNext());

            } else {
                System.out.println(" Cursor is null or empty");
                eventList = new ArrayList<Event>();

            }

        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
            eventList = new ArrayList<Event>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            eventList = new ArrayList<Event>();
        } finally {
            if (cidatabase != null) {
                cidatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }

        }
        return eventList;
    }

    /**
     * f selects the filter: 1 for ended, 2 for not yet ended, 3 for ev_endTime > 0, and 0 or -1
     * for none. searchWord must be non-null, because equals on null throws a NullPointerException
     * that neither handler catches.
     */
    public ArrayList<Event> getEventsListByNameByTime(String searchWord,int f) {
        ArrayList<Event> eventList = null;
        Event event;
        Cursor cursor = null;
        String orderBy = " ORDER by ev_startTime asc";



        Date today = new Date();
        String where = "";
        if(f == 1 ) {
            where = "ev_endTime < "+today.getTime();
            orderBy = " ORDER by ev_endTime desc";
        }else if(f == 2){
            where = "ev_endTime > "+today.getTime();
            orderBy = " ORDER by ev_startTime asc";
        }else if(f == 3){
            where = "ev_endTime > "+0;
        }else {
            where = "";
            orderBy = "";
        }

        try {

            cidatabase = dbHelper.getReadableDatabase();
            String selectQuery = "";
            String[] args = null;
            // With an empty search word, f values 1, 2 and 3 wrap the time condition in a WHERE
            // clause, while 0 and -1 replace the query with a plain select of all rows.
            if (searchWord.equals(""))
            {

                selectQuery = "SELECT  *  FROM eventsTable WHERE ( " + where + ")" + orderBy;
                if (f == 0 || f == -1)
                    selectQuery = "SELECT  *  FROM eventsTable";
            }
            else
            {
                // the search word is bound as a parameter
                args = new String[]{searchWord + "%"};
                // For example, searchWord "Ja" and f=2 give "WHERE ( ev_endTime > <now ms> AND
                // ev_title LIKE ?) ORDER by ev_startTime asc", and "Ja%" matches titles that start
                // with Ja. For f 0 or -1 the where text is empty, so the clause is only the LIKE
                // test. Any % or _ typed in searchWord also act as LIKE wildcards.
                if(f != 0 && f != -1)
                selectQuery = "SELECT  *  FROM eventsTable WHERE ( "+where +" AND "+"ev_title" + " LIKE ?)" + orderBy ;
                else
                    selectQuery = "SELECT  *  FROM eventsTable WHERE ( "+where +"  "+"ev_title" + " LIKE ?)" + orderBy ;
            }
            cursor = cidatabase.rawQuery(selectQuery, args);

            if (cursor != null && cursor.moveToFirst()
                    && cursor.getCount() > 0) {

                eventList = new ArrayList<Event>();
                do {
                    event = new Event(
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
                            cursor.getString(18));

                    eventList.add(event);

                } while (cursor.moveToNext());

            } else {
                System.out.println(" Cursor is null or empty");
                eventList = new ArrayList<Event>();

            }

        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
            eventList = new ArrayList<Event>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            eventList = new ArrayList<Event>();
        } finally {
            if (cidatabase != null) {
                cidatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }

        }
        return eventList;

    }
    /**
     * Does a title-prefix search that can be narrowed by time (1 for ended, 2 for not yet ended,
     * any other f for no time filter) and by category. No ORDER BY is applied.
     */
    public ArrayList<Event> getEventsListByNameByCategoryIdByTime(String searchWord,String catId,int f) {
        ArrayList<Event> eventList = null;
        Event event;
        Cursor cursor = null;

        Date today = new Date();
        String where = "";
        if(f == 1 )
            where = "ev_endTime < "+today.getTime()+" AND ";
        else if(f == 2)
            where = "ev_endTime > "+today.getTime()+" AND ";
        String searchQ = "";
        // args collects bind values in the same order that their ? placeholders are appended to
        // the query, which is how rawQuery pairs them.
        List<String> args = new ArrayList<String>();
        if (catId != null && !catId.equals("")) {
            searchQ = "ev_categoriId" + " = ? AND ";
            args.add(catId);
        }
        // A null or empty catId adds no second category condition, so all matching titles return.
        String catParam = "";
        if (catId != null && !catId.equals("")) {
            catParam = "ev_categoriId = ? AND ";
            args.add(catId);
        }
        // This is always added last to pair with the final LIKE ?. A null searchWord becomes the
        // literal pattern "null%".
        args.add(searchWord + "%");

        try {

            cidatabase = dbHelper.getReadableDatabase();
            // For example, "Ro", catId "5" and f=2 give "WHERE ( ev_categoriId = ? AND  ev_endTime
            // > <now ms> AND ev_categoriId = ? AND ev_title LIKE ? )" with args {"5", "5", "Ro%"}.
            // With an empty catId and f=0, it reduces to "WHERE (  ev_title LIKE ? )".
            String selectQuery = "SELECT  *  FROM eventsTable WHERE ( " + searchQ +" "+where+catParam+"ev_title" + " LIKE ? ) ";

            // The sized toArray call produces the String[] that rawQuery takes for its bind
            // arguments.
            cursor = cidatabase.rawQuery(selectQuery, args.toArray(new String[args.size()]));

            if (cursor != null && cursor.moveToFirst()
                    && cursor.getCount() > 0) {

                eventList = new ArrayList<Event>();
                do {
                    event = new Event(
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
                            cursor.getString(18));

                    eventList.add(event);

                } while (cursor.moveToNext());

            } else {
                System.out.println(" Cursor is null or empty");
                eventList = new ArrayList<Event>();

            }

        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
            eventList = new ArrayList<Event>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            eventList = new ArrayList<Event>();
        } finally {
            if (cidatabase != null) {
                cidatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }

        }
        return eventList;

    }


}
