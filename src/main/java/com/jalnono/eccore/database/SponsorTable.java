/*
 * Stores and queries sponsors and sponsor categories in two SQLite tables, sponsorTable and
 * sponsorCatTable. getInstance must run first: it sets the shared context, database helper,
 * DatabaseOperationRequest and the inherited eventId read from preferences, then returns the
 * single instance. Sponsor lists reach insertList, which stamps them with eventId and hands them
 * to DatabaseOperationRequest with this class as the row mapper. Sponsor queries build SQL text
 * filtered by event scope, a title search word, a comma-separated category list and, for
 * favourites, a join with sponsorLikeTable. Category methods read sponsorCatTable directly through
 * cursors.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.CursorEntityMapper;
import com.jalnono.eccore.callbacks.NonSafetyContextListener;
import com.jalnono.eccore.model.Sponsor;
import com.jalnono.eccore.model.SponsorCategory;
import com.jalnono.eccore.preferences.PreferencesUtils;

import java.util.ArrayList;

public class SponsorTable extends BaseDao implements EntityDao, CursorEntityMapper {

    private static SQLiteDatabase cidatabase;
    private static EventDao.DatabaseHelper dbHelper;
    /**
     * Recreated by every getInstance call. It runs the list inserts and the row-mapped queries
     * against whichever handle is passed in.
     */
    private static DatabaseOperationRequest<Sponsor> databaseOperation;

    private static SponsorTable ourInstance = new SponsorTable();

    public static SponsorTable getInstance(Context context) {
        BaseDao.context = context;
        if (BaseDao.context == null) {
            AppUtils.printMessage("context nulo");
        }
        dbHelper = new EventDao(BaseDao.context).getHelper();
        databaseOperation = new DatabaseOperationRequest<Sponsor>();
        // Reads the current event id from preferences, defaulting to empty text. insertList and
        // getContentValues write this value, not the scope passed to the queries.
        eventId = PreferencesUtils.getString("eventId", "", BaseDao.context);
        return ourInstance;
    }

    /**
     * Does the same setup as the one-argument getInstance, but reports a null context through the
     * listener; setup still continues afterwards.
     */
    public static SponsorTable getInstance( Context context ,NonSafetyContextListener onNonSafetyContext ) {
        BaseDao.context = context;
        if (BaseDao.context == null) {
            onNonSafetyContext.OnNonSafetyContext();
        }
        dbHelper = new EventDao(BaseDao.context).getHelper();
        databaseOperation = new DatabaseOperationRequest<Sponsor>();
        eventId = PreferencesUtils.getString("eventId", "", BaseDao.context);
        return ourInstance;
    }

    private SponsorTable() {
    }

    /**
     * Wraps the value in single quotes and doubles any inner quote, so it's becomes 'it''s'.
     * String.valueOf turns null into the text null, which is then quoted as well.
     */
    private static String quote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Turns a comma-separated id list into a quoted SQL IN list. Each item is trimmed, and one
     * pair of surrounding quotes is removed before requoting, so input that is already quoted is
     * not quoted twice: "'3', 5" becomes '3','5'. Empty items still produce '' entries.
     */
    private static String quoteList(String items) {
        StringBuilder sb = new StringBuilder();
        for (String item : items.split(",")) {
            String value = item.trim();
            if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
                value = value.substring(1, value.length() - 1);
            }
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(quote(value));
        }
        return sb.toString();
    }

    @Override
    public void printErrorLog(String message) {

    }

    @Override
    public Integer countByField() {
        return null;
    }

    @Override
    public Integer countByEventByField(String eventId, String searchWord) {
        return null;
    }

    @Override
    public void create(SQLiteDatabase db) {
        // getSponsorCategories reads these columns by position, so this order (sc_id, event id,
        // sc_name, sc_translateof) must stay as it is.
        db.execSQL("create table sponsorCatTable"
                + " ("
                + "sc_id VARCHAR,"
                + StaticResources.B_SPONSOR_CATEGORY__EVENTID + " VARCHAR,"
                + "sc_name VARCHAR,"
                + "sc_translateof VARCHAR"
                + ")");

        // spo_if holds the sponsor id; getContentValues, getEntity, getSponsor and the like-table
        // joins all use that exact column name.
        db.execSQL("create table sponsorTable"
                + " ("
                + "spo_if VARCHAR,"
                + StaticResources.B_SPONSOR_EVENTID + " VARCHAR,"
                + "spo_title VARCHAR,"
                + "spo_image VARCHAR,"
                + "spo_link VARCHAR,"
                + "spo_categoryId VARCHAR,"
                + "spo_description VARCHAR,"
                + "spo_facebook_url VARCHAR,"
                + "spo_youtube_url VARCHAR,"
                + "spo_twitter_url VARCHAR,"
                + "spo_instagram_url VARCHAR,"
                + "spo_linkedin_url VARCHAR"
                + ")");
    }

    @Override
    public boolean insert(Object entity) {
        return false;
    }

    @Override
    public boolean insertList(Object data) {
        // Any object other than a ListSponsorDTO causes a ClassCastException here.
        Sponsor.ListSponsorDTO listSponsorDTO = (Sponsor.ListSponsorDTO) data;
        ArrayList<Sponsor> listSponsor = listSponsorDTO.getSponsors();
        // Each sponsor is stamped with the current eventId, so the stored rows fall under the
        // scope that the queries filter on.
        for (Sponsor sponsor : listSponsor) {
            sponsor.setEventId(eventId);
        }

        cidatabase = dbHelper.getWritableDatabase();
        // This class is passed as the mapper, which lets DatabaseOperationRequest build each row
        // from getContentValues.
        databaseOperation.insertlist(listSponsor, Sponsor.class, cidatabase, "sponsorTable", this, eventId);
        AppUtils.exportDatabase(context);
        // Returns false whether or not the rows were stored.
        return false;
    }

    @Override
    public boolean update(Object entity) {
        return false;
    }

    @Override
    public boolean delete(Object entity) {
        return false;
    }

    @Override
    public boolean deleteById(Object id, long eventId) {
        return false;
    }

    @Override
    public Object getById(String id) {
        return null;
    }

    @Override
    public Object getBySearchword(String searchWord) {
        return null;
    }

    @Override
    public ArrayList<Object> getListExecSQL(String searchWord) {
        return null;
    }

    @Override
    public ContentValues getContentValues(Object entity) {
        // Fills every sponsorTable column except the event id from the sponsor. The event id comes
        // from the shared eventId field, so it follows the most recent getInstance call.
        Sponsor sponsorItem = (Sponsor) entity;
        ContentValues values = new ContentValues();

        values.put("spo_if", sponsorItem.getId());
        values.put(StaticResources.B_SPONSOR_EVENTID, eventId);
        values.put("spo_title", sponsorItem.getTitle());
        values.put("spo_link", sponsorItem.getLink());
        values.put("spo_image", sponsorItem.getImage());
        values.put("spo_categoryId", sponsorItem.getCategoryId());
        values.put("spo_description", sponsorItem.getDescription());
        values.put("spo_facebook_url", sponsorItem.getFacebook_url());
        values.put("spo_youtube_url", sponsorItem.getYoutube_url());
        values.put("spo_instagram_url", sponsorItem.getInstagram_url());
        values.put("spo_twitter_url", sponsorItem.getTwitter_url());
        values.put("spo_linkedin_url", sponsorItem.getLinkedin_url());

        return values;
    }

    @Override
    public Object[] getValuesAsArray(Object entity) {
        return null;
    }

    @Override
    public Object getEntity(Cursor cursor) {
        // Columns are looked up by name, so this works both with SELECT * and with the joined
        // favourite queries. The two empty strings fill constructor slots that have no column in
        // sponsorTable.
        Sponsor item = new Sponsor(cursor.getString(cursor.getColumnIndex("spo_if")),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_SPONSOR_EVENTID)),
                cursor.getString(cursor.getColumnIndex("spo_title")),
                cursor.getString(cursor.getColumnIndex("spo_image")),
                cursor.getString(cursor.getColumnIndex("spo_link")),
                "",
                cursor.getString(cursor.getColumnIndex("spo_categoryId")),
                "",
                cursor.getString(cursor.getColumnIndex("spo_description")),
                cursor.getString(cursor.getColumnIndex("spo_facebook_url")),
                cursor.getString(cursor.getColumnIndex("spo_youtube_url")),
                cursor.getString(cursor.getColumnIndex("spo_instagram_url")),
                cursor.getString(cursor.getColumnIndex("spo_twitter_url")),
                cursor.getString(cursor.getColumnIndex("spo_linkedin_url")));
        return item;
    }

    /**
     * Filters by event scope and a substring of spo_title. Percent signs and underscores in the
     * search word are not escaped, so they still act as LIKE wildcards. An empty word matches
     * every title in the scope.
     */
    public ArrayList<Sponsor> getSponsorListBySearchWord(String searchWord, String scope) {
        // Doubled quotes keep the search word inside the SQL literal
        searchWord = String.valueOf(searchWord).replace("'", "''");
        // The scope becomes a complete quoted literal, while the search word only has its quotes
        // doubled because it sits inside a literal that is already open.
        scope = quote(scope);
        String sql = "SELECT  *  FROM sponsorTable WHERE " + StaticResources.B_SPONSOR_EVENTID + "= " + scope + " AND spo_title LIKE '%" + searchWord + "%' ";

        cidatabase = dbHelper.getWritableDatabase();
        return databaseOperation.rawQuery(this, sql, cidatabase);
    }

    /**
     * selectedItems must not be null. An empty string drops the category filter and yields the
     * same query as getSponsorListBySearchWord.
     */
    public ArrayList<Sponsor> getSponsorListBySearchWordByCategories(String searchWord, String scope, String selectedItems) {
        // Doubled quotes keep the search word inside the SQL literal
        searchWord = String.valueOf(searchWord).replace("'", "''");
        scope = quote(scope);
        String sql = "SELECT  *  FROM sponsorTable WHERE " + StaticResources.B_SPONSOR_EVENTID + "= " + scope + " AND spo_title LIKE '%" + searchWord + "%' ";

        if (!selectedItems.equals("")) {
            sql = "SELECT  *  FROM sponsorTable WHERE " + StaticResources.B_SPONSOR_EVENTID + "= " + scope
                    + " AND spo_categoryId IN (" + quoteList(selectedItems) + ")"
                    + " AND spo_title LIKE '%" + searchWord + "%' ";
        }

        cidatabase = dbHelper.getWritableDatabase();
        return databaseOperation.rawQuery(this, sql, cidatabase);
    }

    /**
     * Returns all sponsors in the scope, going through getList rather than rawQuery.
     */
    public ArrayList<Sponsor> getSponsors(String scope) {
        scope = quote(scope);
        String sql = " SELECT * FROM sponsorTable WHERE  " + StaticResources.B_SPONSOR_EVENTID + "=" + scope;

        cidatabase = dbHelper.getWritableDatabase();
        return databaseOperation.getList(this, sql, cidatabase);
    }

    /**
     * Example: selectedItems "1,2" adds spo_categoryId IN ('1','2'), while empty text returns
     * every sponsor in the scope.
     */
    public ArrayList<Sponsor> getSponsorsByCategories(String scope, String selectedItems) {
        scope = quote(scope);
        String sql = "SELECT  *  FROM sponsorTable WHERE " + StaticResources.B_SPONSOR_EVENTID + "= " + scope;

        if (!selectedItems.equals("")) {
            sql = "SELECT  *  FROM sponsorTable WHERE (" + StaticResources.B_SPONSOR_EVENTID + "= " + scope
                    + " AND spo_categoryId IN (" + quoteList(selectedItems) + "))";
        }

        cidatabase = dbHelper.getWritableDatabase();
        return databaseOperation.rawQuery(this, sql, cidatabase);
    }

    /**
     * Returns only sponsors that have a matching spolk_id row in sponsorLikeTable. DISTINCT
     * applies to all joined columns, so a sponsor appears once per distinct like row.
     */
    public ArrayList<Sponsor> getFavsSponsorsByCategories(String scope, String selectedItems) {
        scope = quote(scope);
        String sql = "SELECT DISTINCT * FROM sponsorTable JOIN sponsorLikeTable ON sponsorTable.spo_if = sponsorLikeTable.spolk_id"
                + " WHERE " + StaticResources.B_SPONSOR_EVENTID + "=" + scope;

        if (!selectedItems.equals("")) {
            sql = "SELECT DISTINCT * FROM sponsorTable JOIN sponsorLikeTable ON sponsorTable.spo_if = sponsorLikeTable.spolk_id"
                    + " WHERE (spo_categoryId IN (" + quoteList(selectedItems) + ") AND " + StaticResources.B_SPONSOR_EVENTID + "=" + scope
                    + ")";
        }

        cidatabase = dbHelper.getWritableDatabase();
        return databaseOperation.rawQuery(this, sql, cidatabase);
    }

    /**
     * Combines the favourites join, the title search and the optional category filter in one WHERE
     * clause; selectedItems must not be null.
     */
    public ArrayList<Sponsor> getFavsSponsorsByCategoriesAndSearchword(String scope, String selectedItems, String searchWord) {
        // Doubled quotes keep the search word inside the SQL literal
        searchWord = String.valueOf(searchWord).replace("'", "''");
        scope = quote(scope);
        String sql = "SELECT DISTINCT * FROM sponsorTable JOIN sponsorLikeTable ON sponsorTable.spo_if = sponsorLikeTable.spolk_id"
                + " WHERE ( spo_title LIKE '%" + searchWord + "%'  AND " + StaticResources.B_SPONSOR_EVENTID + "=" + scope + " )";

        if (!selectedItems.equals("")) {
            sql = "SELECT DISTINCT * FROM sponsorTable JOIN sponsorLikeTable ON sponsorTable.spo_if = sponsorLikeTable.spolk_id"
                    + " WHERE (spo_title LIKE '%" + searchWord + "%'  AND spo_categoryId IN (" + quoteList(selectedItems) + ") AND " + StaticResources.B_SPONSOR_EVENTID + "=" + scope
                    + ")";
        }

        cidatabase = dbHelper.getWritableDatabase();
        return databaseOperation.rawQuery(this, sql, cidatabase);
    }

    /**
     * With a non-empty list, clears sponsorCatTable for every event and appends a default category
     * with id 0 and a localized name, which is also added to the caller's list. An empty list
     * deletes and inserts nothing, and sc_translateof is never set, so it stays NULL.
     */
    public void insertSponsorCatListWithDefaultCategory(ArrayList<SponsorCategory> sponsorCatList, String eventIdForInsert) {

        cidatabase = dbHelper.getWritableDatabase();

        if (sponsorCatList != null && sponsorCatList.size() > 0) {
            cidatabase.execSQL("DELETE FROM sponsorCatTable");
            // Default category with id "0"
            sponsorCatList.add(new SponsorCategory("0", eventIdForInsert, context.getResources().getString(ResourceIds.default_sponsor_category), ""));
        }

        try {
            cidatabase.beginTransaction();
            // All categories are inserted within one transaction. An insert that throws stops the
            // loop, and the exception is only logged.
            for (SponsorCategory sponsorCategory : sponsorCatList) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("sc_id", sponsorCategory.getId());
                initialValues.put(StaticResources.B_SPONSOR_CATEGORY__EVENTID, sponsorCategory.getEventId());
                initialValues.put("sc_name", sponsorCategory.getName());
                long result = cidatabase.insertOrThrow("sponsorCatTable", null, initialValues);
            }
        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
            System.out.println(e);
        } finally {
            cidatabase.setTransactionSuccessful();
            cidatabase.endTransaction();
            if (cidatabase != null) {
                cidatabase.close();
            }
        }
    }

    /**
     * Returns the categories for one event, reading the columns by position in the order set in
     * create. No rows or a database error yields an empty list, never null.
     */
    public ArrayList<SponsorCategory> getSponsorCategories(String eventIdScope) {
        ArrayList<SponsorCategory> listSponsors = new ArrayList<>();
        Cursor cursor = null;

        try {
            cidatabase = dbHelper.getReadableDatabase();
            String selectQuery = "SELECT  *  FROM sponsorCatTable"
                    + " WHERE "
                    + StaticResources.B_SPONSOR_CATEGORY__EVENTID
                    + "= ?";

            cursor = cidatabase.rawQuery(selectQuery, new String[]{String.valueOf(eventIdScope)});
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    SponsorCategory sponsorCategory = new SponsorCategory(
                            cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3));
                    listSponsors.add(sponsorCategory);
                } while (cursor.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
                listSponsors = new ArrayList<>();
            }
        } catch (SQLiteException ex) {
            AppUtils.printMessage("Could not open events in database");
            listSponsors = new ArrayList<>();
        } catch (SQLException ex) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + ex.getMessage());
            listSponsors = new ArrayList<>();
        } finally {
            if (cidatabase != null) {
                cidatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return listSponsors;
    }

    /**
     * Looks up the name by sc_id alone, across all events. With several matches the last row read
     * wins; no match, an error, or a null or empty id gives empty text.
     */
    public String getSponsorCategoriesNameById(String categoryId) {
        if (categoryId == null || categoryId.equals("")) {
            return "";
        }

        Cursor cursor = null;
        String categoryName = "";
        try {
            cidatabase = dbHelper.getReadableDatabase();
            String selectQuery = "SELECT  sc_name"
                    + "  FROM sponsorCatTable"
                    + " WHERE sc_id"
                    + "= ?";

            cursor = cidatabase.rawQuery(selectQuery, new String[]{categoryId});
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    categoryName = cursor.getString(0);
                } while (cursor.moveToNext()) ;
            } else {
                System.out.println(" Cursor is null or empty");
            }
        } catch (SQLiteException ex) {
            AppUtils.printMessage("Could not open events in database");
        } catch (SQLException ex) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + ex.getMessage());
        } finally {
            if (cidatabase != null) {
                cidatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return categoryName;
    }


    /**
     * Quotes the id before building the query, then lets DatabaseOperationRequest.getById turn the
     * result into a Sponsor with this class as mapper.
     */
    public Sponsor getSponsor(String sponsorId) {

        cidatabase = dbHelper.getWritableDatabase();

        String sql = " SELECT * FROM sponsorTable WHERE spo_if = " + quote(sponsorId);

        return databaseOperation.getById(this, sql, cidatabase);

    }



    /**
     * Builds a Volley success listener that stores the received list through insertList and only
     * then forwards the response with code 2, so the caller is notified after the insert has been
     * attempted.
     */
    public com.android.volley.Response.Listener<Sponsor.ListSponsorDTO> insertSponsorListSuccessListener(final BaseResponseListener listener) {
        return new com.android.volley.Response.Listener<Sponsor.ListSponsorDTO>() {
            @Override
            public void onResponse(Sponsor.ListSponsorDTO response) {
                insertList(response);
                listener.onResponse(response, 2);
            }
        };
    }
}
