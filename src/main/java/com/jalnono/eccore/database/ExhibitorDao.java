/*
 * Stores exhibitors, filter groups, categories and visits per event, and answers the list screens'
 * queries. The list writes run in one transaction that first clears the event's rows and then
 * inserts, so a failed insert leaves the old data in place. The read methods build SQL from
 * EXHIBITOR_COLUMNS, restrict it to the event and a LIKE search, and pass it to query. query sorts
 * the rows, applies the category filters in Java and maps each remaining row to an Exhibitor.
 * getInstance sets the static helper and must be called before use. Each method opens and closes
 * its own database handle.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.Dupla;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.eccore.model.ExhibitorCategory;
import com.jalnono.eccore.model.ExhibitorFilter;
import com.jalnono.eccore.model.ExhibitorGroup;
import com.jalnono.eccore.model.ExhibitorVisited;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

/**
 * Exhibitors of an event (exhibitorTable), the filter groups and categories
 * (exhibitorGroupTable, exhibitorCategoryTable) and the exhibitors the attendee visited
 * (exhibitorsVisitedTable). exhibitorTable's first 22 columns follow the Exhibitor constructor,
 * which EventDao.getMyFavsExhibitorList reads by position; ex_categories holds ",id1,id2,".
 */
public class ExhibitorDao extends BaseDao {

    private static ExhibitorDao ourInstance = new ExhibitorDao();
    private static EventDao.DatabaseHelper dbHelper;

    /**
     * The single column list shared by table creation, insertion and reading. The values array in
     * insertExhibitorList is matched to it by index, and query reads indexes 0–21 for the
     * constructor and 22 for ex_categories. Adding or moving a column means changing all three
     * places.
     */
    private static final String EXHIBITOR_COLUMNS = "ex_name,ex_last_name,ex_role,ex_company,ex_photo_url,ex_email,ex_id,"
            + "ex_type," + StaticResources.B_EXHIBITOR_EVENT_ID + ",ex_languaje,ex_translation_of,ex_order,ex_num_sessions,"
            + "ex_description,ex_rate,ex_twitter,ex_linkedin,ex_youtube,ex_instagram,ex_stand,ex_link,ex_qr_code,ex_categories";

    private ExhibitorDao() {
    }

    public static ExhibitorDao getInstance(Context context) {
        dbHelper = new EventDao(context).getHelper();
        return ourInstance;
    }

    public void create(SQLiteDatabase db) {
        // Replacing each comma with " VARCHAR," and appending " VARCHAR" gives "ex_name
        // VARCHAR,ex_last_name VARCHAR,…,ex_categories VARCHAR", so every column is VARCHAR.
        db.execSQL("create table exhibitorTable (" + EXHIBITOR_COLUMNS.replace(",", " VARCHAR,") + " VARCHAR)");
        db.execSQL("create table exhibitorGroupTable (exg_id VARCHAR,exg_name VARCHAR,exg_eventId VARCHAR)");
        db.execSQL("create table exhibitorCategoryTable (exc_id VARCHAR,exc_groupId VARCHAR,exc_name VARCHAR,exc_eventId VARCHAR)");
        db.execSQL("create table exhibitorsVisitedTable (exv_exhibitorId VARCHAR,exv_visitedAt VARCHAR,exv_eventId VARCHAR)");
    }

    /**
     * With deleteExisting and a non-empty list, the event's stored exhibitors are replaced.
     */
    public void insertExhibitorList(ArrayList<Exhibitor> exhibitors, boolean deleteExisting, String eventId) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();
            // A null or empty list leaves the stored rows alone even with deleteExisting. An empty
            // response therefore does not clear the event.
            if (exhibitors != null && exhibitors.size() > 0 && deleteExisting)
                database.delete("exhibitorTable", StaticResources.B_EXHIBITOR_EVENT_ID + " = ?", new String[]{eventId});
            if (exhibitors != null)
            for (Exhibitor exhibitor : exhibitors) {
                // Categories are wrapped in commas. For example, ["4","9"] becomes ",4,9," and no
                // categories become ",". query can then test ",4," without also matching "14".
                String categories = ",";
                if (exhibitor.getCategories() != null)
                    for (String category : exhibitor.getCategories())
                        categories += category + ",";
                String[] values = {exhibitor.getName(), exhibitor.getLast_name(), exhibitor.getRole(), exhibitor.getCompany(),
                        exhibitor.getPhoto_url(), exhibitor.getEmail(), exhibitor.getId(), exhibitor.getType(), eventId,
                        exhibitor.getLanguaje(), exhibitor.getTranslation_of(), exhibitor.getOrder(), exhibitor.getNum_sessions(),
                        exhibitor.getDescription(), exhibitor.getRate(), exhibitor.getTwitter(), exhibitor.getLinkedin(),
                        exhibitor.getYoutube(), exhibitor.getInstagram(), exhibitor.getStand(), exhibitor.getLink(),
                        exhibitor.getQrCode(), categories};
                // The split gives 23 names, one for each entry of values, so cv.put pairs them by
                // index.
                String[] columns = EXHIBITOR_COLUMNS.split(",");
                ContentValues cv = new ContentValues();
                for (int i = 0; i < columns.length; i++)
                    cv.put(columns[i], values[i]);
                database.insertOrThrow("exhibitorTable", null, cv);
            }
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            database.endTransaction();
            database.close();
        }
    }

    public void insertExhibitorFilterList(ExhibitorFilter filter, String eventId) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();
            // Both tables are cleared for the event even when the filter has no groups or
            // categories. The filter itself must not be null.
            database.delete("exhibitorGroupTable", "exg_eventId = ?", new String[]{eventId});
            database.delete("exhibitorCategoryTable", "exc_eventId = ?", new String[]{eventId});
            if (filter.getGroups() != null)
                for (ExhibitorGroup group : filter.getGroups()) {
                    ContentValues cv = new ContentValues();
                    cv.put("exg_id", group.getGroupId());
                    cv.put("exg_name", group.getName());
                    cv.put("exg_eventId", eventId);
                    database.insertOrThrow("exhibitorGroupTable", null, cv);
                }
            if (filter.getCategories() != null)
                for (ExhibitorCategory category : filter.getCategories()) {
                    ContentValues cv = new ContentValues();
                    cv.put("exc_id", category.getId());
                    cv.put("exc_groupId", category.getGroupId());
                    cv.put("exc_name", category.getName());
                    cv.put("exc_eventId", eventId);
                    database.insertOrThrow("exhibitorCategoryTable", null, cv);
                }
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            database.endTransaction();
            database.close();
        }
    }

    /**
     * Replaces the event's visits with the list the server returned.
     */
    public void insertExhibitorVisitedList(ArrayList<ExhibitorVisited> visited, String eventId) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();
            // The visited list must not be null. An empty list just clears the event's visits.
            database.delete("exhibitorsVisitedTable", "exv_eventId = ?", new String[]{eventId});
            for (ExhibitorVisited visit : visited)
                insertVisit(database, visit.getExhibitorId(), visit.getVisitedAt(), eventId);
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            database.endTransaction();
            database.close();
        }
    }

    /**
     * Records a visit, now, to the exhibitor whose QR code was scanned.
     */
    public void insertExhibitorVisitedList(String qrCode, String eventId) {
        // Unknown QR codes, or codes of another event, record nothing.
        Exhibitor exhibitor = isExhibitorQrOnList(qrCode, eventId);
        if (exhibitor == null)
            return;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            // Milliseconds since the epoch, as text, in a single insert with no transaction. Each
            // scan adds a row, which getExhibitorsVisitedId collapses with DISTINCT.
            insertVisit(database, exhibitor.getId(), String.valueOf(new Date().getTime()), eventId);
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            database.close();
        }
    }

    private void insertVisit(SQLiteDatabase database, String exhibitorId, String visitedAt, String eventId) {
        ContentValues cv = new ContentValues();
        cv.put("exv_exhibitorId", exhibitorId);
        cv.put("exv_visitedAt", visitedAt);
        cv.put("exv_eventId", eventId);
        database.insertOrThrow("exhibitorsVisitedTable", null, cv);
    }

    /**
     * The event's exhibitor with this QR code, or null.
     */
    public Exhibitor isExhibitorQrOnList(String qrCode, String eventId) {
        // String.valueOf turns a null code into the text "null", so a non-null value is always
        // bound. When codes repeat, the first exhibitor in the ex_order sort is returned.
        ArrayList<Exhibitor> list = query("SELECT " + EXHIBITOR_COLUMNS + " FROM exhibitorTable WHERE ex_qr_code = ? AND "
                + StaticResources.B_EXHIBITOR_EVENT_ID + " = ?", new String[]{String.valueOf(qrCode), eventId}, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public ArrayList<Exhibitor> getExhibitorsList(String eventId, HashMap<String, ArrayList<String>> filters, String result, String searchWord) {
        // The argument order is the event id and then the search pattern, matching the two
        // placeholders in that order.
        return query("SELECT " + EXHIBITOR_COLUMNS + " FROM exhibitorTable WHERE " + StaticResources.B_EXHIBITOR_EVENT_ID
                + " = ?" + searchClause(), searchArgs(eventId, searchWord), filters, result);
    }

    public ArrayList<Exhibitor> getExhibitorsListBySearchWord(String searchWord, String eventId, HashMap<String, ArrayList<String>> filters) {
        // No result string is given, so only the filters map narrows the list.
        return getExhibitorsList(eventId, filters, null, searchWord);
    }

    /**
     * Favourite exhibitors: those with a like row whose status is not 2.
     */
    public ArrayList<Exhibitor> getMyFavsExhibitorListByCat(String eventId, HashMap<String, ArrayList<String>> filters, String result, String searchWord) {
        // The IS NULL branch is needed because in SQL, NULL != 2 is not true, and without it rows
        // with a null status would be excluded.
        return query("SELECT " + EXHIBITOR_COLUMNS + " FROM exhibitorTable WHERE " + StaticResources.B_EXHIBITOR_EVENT_ID
                + " = ? AND ex_id IN (SELECT exlk_id FROM exhibitorLikeTable WHERE exlk_status != 2 OR exlk_status IS NULL)"
                + searchClause(), searchArgs(eventId, searchWord), filters, result);
    }

    /**
     * mode 1: visited exhibitors, mode 2: not yet visited, any other mode: all of them.
     */
    public ArrayList<Exhibitor> getExhibitorsListVisited(String searchWord, String eventId, HashMap<String, ArrayList<String>> filters, String result, int mode) {
        String visited = "";
        // Mode 1 keeps exhibitors that have a visit row in this event, and mode 2 keeps those
        // without one.
        if (mode == 1 || mode == 2)
            visited = " AND ex_id " + (mode == 1 ? "IN" : "NOT IN") + " (SELECT exv_exhibitorId FROM exhibitorsVisitedTable WHERE exv_eventId = ?)";
        String[] args = searchArgs(eventId, searchWord);
        if (!visited.equals("")) {
            // The subquery's placeholder comes after the two search placeholders, so the event id
            // goes third. For example, mode 1 binds {eventId, "%word%", eventId}.
            args = Arrays.copyOf(args, args.length + 1);
            args[args.length - 1] = eventId;
        }
        return query("SELECT " + EXHIBITOR_COLUMNS + " FROM exhibitorTable WHERE " + StaticResources.B_EXHIBITOR_EVENT_ID
                + " = ?" + searchClause() + visited, args, filters, result);
    }

    private String searchClause() {
        // Name, last name, company and stand are searched as one space-joined string. IFNULL
        // prevents a null column from making the whole concatenation NULL, which would drop the
        // row from every search.
        return " AND (IFNULL(ex_name,'') || ' ' || IFNULL(ex_last_name,'') || ' ' || IFNULL(ex_company,'') || ' ' || IFNULL(ex_stand,'')) LIKE ?";
    }

    private String[] searchArgs(String eventId, String searchWord) {
        // A null search word gives "%%". Because the concatenation is never NULL, this matches
        // every row of the event.
        return new String[]{eventId, "%" + (searchWord == null ? "" : searchWord) + "%"};
    }

    public ArrayList<String> getExhibitorsVisitedId(String eventId) {
        // DISTINCT counts an exhibitor scanned several times only once.
        return strings("SELECT DISTINCT exv_exhibitorId FROM exhibitorsVisitedTable WHERE exv_eventId = ?", eventId);
    }

    public int getExhibitorsVisitedCount(String eventId) {
        // The count comes from loading the distinct id list.
        return getExhibitorsVisitedId(eventId).size();
    }

    public int getExhibitorsCount(String eventId) {
        // Counts the event's exhibitor rows by loading their ids.
        return strings("SELECT ex_id FROM exhibitorTable WHERE " + StaticResources.B_EXHIBITOR_EVENT_ID + " = ?", eventId).size();
    }

    public ArrayList<String> getFilterCategoryList(String eventId) {
        return strings("SELECT exc_id FROM exhibitorCategoryTable WHERE exc_eventId = ?", eventId);
    }

    public ArrayList<String> getExhibitorsFilterGroupIdList(String eventId) {
        return strings("SELECT exg_id FROM exhibitorGroupTable WHERE exg_eventId = ?", eventId);
    }

    public ArrayList<ExhibitorGroup> getExhibitorsFilterGroupList(String eventId) {
        ArrayList<ExhibitorGroup> groups = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getReadableDatabase();
            cursor = database.rawQuery("SELECT exg_id,exg_name FROM exhibitorGroupTable WHERE exg_eventId = ?", new String[]{eventId});
            while (cursor.moveToNext())
                groups.add(new ExhibitorGroup(eventId, cursor.getString(0), cursor.getString(1)));
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (database != null)
                database.close();
        }
        return groups;
    }

    /**
     * Group id to group name.
     */
    public HashMap<String, String> getExhibitorsFilterGroupListHM(String eventId) {
        HashMap<String, String> map = new HashMap<>();
        for (ExhibitorGroup group : getExhibitorsFilterGroupList(eventId))
            map.put(group.getGroupId(), group.getName());
        return map;
    }

    /**
     * Group id to its categories (category id and name).
     */
    public HashMap<String, ArrayList<Dupla>> getExhibitorsFilterCategoryListMS(String eventId) {
        HashMap<String, ArrayList<Dupla>> map = new HashMap<>();
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getReadableDatabase();
            cursor = database.rawQuery("SELECT exc_groupId,exc_id,exc_name FROM exhibitorCategoryTable WHERE exc_eventId = ?", new String[]{eventId});
            while (cursor.moveToNext()) {
                // Groups rows by group id, creating the group's list the first time that id
                // appears.
                if (!map.containsKey(cursor.getString(0)))
                    map.put(cursor.getString(0), new ArrayList<Dupla>());
                map.get(cursor.getString(0)).add(new Dupla(cursor.getString(1), cursor.getString(2)));
            }
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (database != null)
                database.close();
        }
        return map;
    }

    /**
     * Runs a query with one bound argument and collects the first column of every row. It returns
     * an empty list on failure.
     */
    private ArrayList<String> strings(String sql, String arg) {
        ArrayList<String> values = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getReadableDatabase();
            cursor = database.rawQuery(sql, new String[]{arg});
            while (cursor.moveToNext())
                values.add(cursor.getString(0));
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (database != null)
                database.close();
        }
        return values;
    }

    /**
     * Runs an exhibitorTable query and keeps the rows that pass the category filter: with a
     * non-empty filters map (group id to category ids), an exhibitor needs one of the selected
     * categories of every group that has a selection; otherwise, with a non-empty result (category
     * ids separated by commas), one of those categories.
     */
    private ArrayList<Exhibitor> query(String sql, String[] args, HashMap<String, ArrayList<String>> filters, String result) {
        // required holds one set per group that has a selection. An exhibitor must match at least
        // one id in each set. For example, {g1:[4,9], g2:[], g3:[7]} gives [[4,9],[7]]. ",4,7,"
        // passes, while ",9," fails on the g3 set.
        ArrayList<ArrayList<String>> required = new ArrayList<>();
        if (filters != null)
            for (ArrayList<String> selected : filters.values())
                if (selected != null && !selected.isEmpty())
                    required.add(selected);
        // The result string is used only when the filters map has no selection. It then becomes
        // one set of ids turned into a list by the AppUtils helpers.
        if (required.isEmpty() && result != null) {
            ArrayList<String> selected = AppUtils.formatFilterResultToArray(AppUtils.formatFilterResult(result));
            if (!selected.isEmpty())
                required.add(selected);
        }
        ArrayList<Exhibitor> exhibitors = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getReadableDatabase();
            // CAST makes ex_order sort numerically, so "10" comes after "2" instead of before it
            // as text would. Ties are sorted by name. The callers' SQL carries no ORDER BY because
            // it is added here.
            cursor = database.rawQuery(sql + " ORDER BY CAST(ex_order AS INTEGER), ex_name", args);
            while (cursor.moveToNext()) {
                // A null category column is treated as ",". It matches no id, so the row is
                // dropped whenever any selection exists.
                String categories = cursor.getString(22) == null ? "," : cursor.getString(22);
                boolean matches = true;
                for (ArrayList<String> selected : required) {
                    boolean any = false;
                    for (String category : selected)
                        any |= categories.contains("," + category + ",");
                    matches &= any;
                }
                if (!matches)
                    continue;
                Exhibitor exhibitor = new Exhibitor(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                        cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10),
                        cursor.getString(11), cursor.getString(12), cursor.getString(13), cursor.getString(14),
                        cursor.getString(15), cursor.getString(16), cursor.getString(17), cursor.getString(18),
                        cursor.getString(19), cursor.getString(20), cursor.getString(21));
                // substring(1) removes the leading comma. For example, ",4,9," is passed on as
                // "4,9,".
                exhibitor.setCategories(AppUtils.formatFilterResultToArray(categories.substring(1)));
                exhibitors.add(exhibitor);
            }
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (database != null)
                database.close();
        }
        return exhibitors;
    }
}
