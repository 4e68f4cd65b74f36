/*
 * Stores and reads an event's home menu in two SQLite tables: menuTable holds one row per menu
 * tile and menuconfigTable holds one styling row per event. getInstance must run first, because it
 * fills the static helper, context, event id and count helper that every other method reads.
 * insertMenu replaces an event's rows inside one transaction and stores a visibility flag per
 * tile, computed from the current user's rights. getMenu reads back only visible tiles in display
 * order, and the lookup methods query single columns by event id and action. Each method opens the
 * database through the shared static handle; most of them also close it when done.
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
import com.jalnono.eccore.LanguageUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.CursorEntityMapper;
import com.jalnono.eccore.callbacks.MenuDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.model.Config;
import com.jalnono.eccore.model.Item;
import com.jalnono.eccore.model.Menu;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.preferences.PreferencesUtils;

import java.util.ArrayList;

/**
 * Singleton repository whose state is all static, so every caller shares the same helper, database
 * handle and event id.
 */
public class MenuRepository extends BaseDao implements EntityDao, CursorEntityMapper, MenuDataSource {

    /**
     * Reassigned by every query method and closed at the end of most of them, so it never stays
     * open between calls.
     */
    private static SQLiteDatabase currentDatabase;
    /**
     * Set on each getInstance call from an EventDao helper; every database access goes through it.
     */
    private static EventDao.DatabaseHelper dbHelper;
    /**
     * Kept for getItemTitle(String), which needs a context to look up localized menu strings.
     */
    private static Context mContext;

    /**
     * Runs the COUNT-style queries for isTabIncluded and isItemPrivateIncluded; a new one is made
     * on each getInstance call.
     */
    private static DatabaseOperationRequest<Menu> databaseOperation;


    /**
     * Created eagerly, so getInstance always returns this same object and only refreshes the
     * static fields around it.
     */
    private static MenuRepository ourInstance = new MenuRepository();

    private MenuRepository(Context context) {
    }

    private MenuRepository() {

    }

    /**
     * Each call rebuilds the helper and reloads the event id from preferences (an empty string if
     * none is stored), so the event used by the BaseDao.eventId lookups follows the latest saved
     * preference.
     */
    public static MenuRepository getInstance(Context context) {
        dbHelper = new EventDao(context).getHelper();
        mContext = context;
        eventId = PreferencesUtils.getString("eventId", "", context);
        databaseOperation = new DatabaseOperationRequest<Menu>();
        return ourInstance;
    }

    @Override
    public ArrayList<Object> getListExecSQL(String query) {
        return null;
    }

    @Override
    public Integer countByField() {
        return null;
    }

    @Override
    public Integer countByEventByField(String eventId, String searchword) {
        return null;
    }


    @Override
    public void printErrorLog(String context) {

    }


    @Override
    public ContentValues getContentValues(Object entity) {
        // The cast throws ClassCastException for any entity that is not a Menu.
        Menu item = (Menu) entity;
        ContentValues contentValues = new ContentValues();

        return null;
    }

    @Override
    public Object getEntity(Cursor cursor) {
        return null;
    }

    @Override
    public Object[] getValuesAsArray(Object entity) {
        return null;
    }


    /**
     * Column order here fixes the positions that getMenu reads by index: 0 event id, 1 color, 2
     * title, 3 icon, 4 width, 6 action, 7 object, 8 private flag, 9 order, 16 second image.
     * Reordering columns would misread every tile.
     */
    @Override
    public void create(SQLiteDatabase database) {
        String CREATE_MENU_TABLE = "create table menuTable (" +
                StaticResources.B_MENU_EVENT_ID + " VARCHAR" + "," +
                "mn_color" + " VARCHAR" + "," +
                "mn_title" + " VARCHAR" + "," +
                "mn_icon" + " VARCHAR" + "," +
                "mn_witdh" + " VARCHAR" + "," +
                "mn_heigth" + " VARCHAR" + "," +
                "mn_action" + " VARCHAR" + "," +
                "mn_object" + " VARCHAR" + "," +
                "mn_is_private" + " VARCHAR" + "," +
                "mn_withorder" + " INT" + "," +
                "mn_colortxt" + " VARCHAR" + "," +
                "mn_secondTitle" + " VARCHAR" + "," +
                "mn_delegateRight" + " VARCHAR" + "," +
                "mn_ticketRight" + " VARCHAR" + "," +
                "mn_visible" + " VARCHAR" + "," +
                "mn_sobject" + " VARCHAR" + "," +
                "mn_second_image" + " VARCHAR" +
                ")";

        // Config row positions used by getMenu: 0 event id, 1 color, 2 header, 3 text color, 4
        // background image.
        String CREATE_MENU_CONFIG_TABLE = "create table menuconfigTable (" +
                StaticResources.B_MENU_CONF_EVENT_ID + " VARCHAR" + "," +
                "mncf_color" + " VARCHAR" + "," +
                "mncf_header" + " VARCHAR" + "," +
                "mncf_colortext" + " VARCHAR" + "," +
                "mncf_backimage" + " VARCHAR" +

                ")";

        // Neither table has a key; insertMenu avoids duplicates by deleting an event's rows before
        // inserting new ones.
        database.execSQL(CREATE_MENU_TABLE);
        database.execSQL(CREATE_MENU_CONFIG_TABLE);

    }

    @Override
    public boolean insert(Object item) {
        return false;
    }

    @Override
    public boolean update(Object item) {
        return false;
    }

    @Override
    public boolean delete(Object item) {
        return false;
    }

    @Override
    public boolean deleteById(Object item, long id) {
        return false;
    }

    @Override
    public void getList(String eventid, ResponseCallback response) {

    }

    @Override
    public void getListBySearchwordAndEventid(String searchword, String eventId, ResponseCallback response) {

    }

    public void getListBySearchword(String searchword, ResponseCallback response) {

    }

    @Override
    public void saveList(ArrayList listObj, ResponseCallback response) {

    }


    public void getObjectById(String id, ResponseCallback response) {

    }

    @Override
    public Object getBySearchword(String searchword) {
        return null;
    }

    @Override
    public Object getById(String id) {
        return null;
    }


    /**
     * Saves under the event id loaded in getInstance, not one taken from the menu, and returns
     * true whatever insertMenu does.
     */
    @Override
    public boolean insertList(Object object) {
        Menu menu = (Menu) object;
        User currentUser = UserDao.getInstance(context).getUser();
        insertMenu(menu, eventId, currentUser);
        return true;
    }

    /**
     * Decides the stored mn_visible value for one tile. If the user is null, the delegate and
     * ticket ids stay empty strings. Example: a user with delegate type "2" and a tile whose
     * delegate rights contain "2" gives validDelegates true.
     */
    private boolean evaluateItem(Item item, User user) {
        boolean isValid = false;
        String delegateId = "";
        String ticketId = "";

        if (user != null) {
            delegateId = user.getDelegateType();
            ticketId = user.getTicketId();
        }

        boolean validDelegates = (item.getAllDelegateRights()!= null && item.getAllDelegateRights().contains(delegateId));
        boolean validTicket = (item.getAllTicketRights() != null && item.getAllTicketRights().contains(ticketId));

        // Both rights lists containing "null" also make the item visible
        boolean emptyDelegates = item.getAllDelegateRights().toString().contains("null");
        if((item.getAllTicketRights().toString().contains("null") && emptyDelegates) || validDelegates || validTicket ){
            isValid = true;
        }
        // Boolean.FALSE.equals(item.isPrivate()) is true for every non-private tile, so those are
        // always visible; only private tiles depend on the rights checks above.
        Boolean privateItem = false;
        if(privateItem.equals(item.isPrivate())){
            isValid = true;
        }
        return isValid;
    }

    /**
     * Replaces all menu data for eventId in one transaction. Any exception is printed and the
     * transaction ends without being marked successful, so it rolls back and the event's previous
     * rows remain. The method still returns true.
     */
    public boolean insertMenu(Menu menu, String eventId, User currentUser) {
        currentDatabase = dbHelper.getReadableDatabase();
        try {
            currentDatabase.beginTransaction();
            if(menu != null) {
                // Both tables are cleared for this event first, so a saved menu fully replaces the
                // old one rather than adding to it.
                currentDatabase.delete("menuTable", StaticResources.B_MENU_EVENT_ID + " = ?", new String[]{eventId});
                currentDatabase.delete("menuconfigTable", StaticResources.B_MENU_CONF_EVENT_ID + " = ?", new String[]{eventId});
            }
            for (Item item : menu.getItemList()) {
                ContentValues contentValues = new ContentValues();

                // A visited exhibitors tile is stored as the exhibitor_game action with a game
                // icon; isExhibitorsTabIncluded checks both actions for this reason.
                if(item.isVisited() && item.getAction().equals("exhibitors")){
                    item.setAction("exhibitor_game");
                    item.setIcon(StaticResources.ic_exhibitors_game);
                }
                contentValues.put(StaticResources.B_MENU_EVENT_ID, eventId);
                contentValues.put("mn_color", item.getTitleColor());
                contentValues.put("mn_title", item.getTitle());
                contentValues.put("mn_icon", item.getIcon());
                contentValues.put("mn_witdh", item.getWidth());
                // Height is always stored empty; only width comes from the item.
                contentValues.put("mn_heigth", "");
                contentValues.put("mn_action", item.getAction());
                contentValues.put("mn_object", item.getObject());
                contentValues.put("mn_is_private", item.isPrivate());
                contentValues.put("mn_withorder", item.getOrder());
                // Every tile row copies the menu-wide tint color from the config as its text
                // color.
                contentValues.put("mn_colortxt", menu.getConfig().getTintColor());
                contentValues.put("mn_delegateRight", item.getAllDelegateRightsAsString());
                contentValues.put("mn_ticketRight", item.getTicektRightsAsString());

                String secondIcon = "";
                // A second status, when present, supplies the alternate title and icon; otherwise
                // the item's own second title and icon are used.
                if(item.getSecondStatus() != null){
                    contentValues.put("mn_secondTitle", item.getSecondStatus().getTitle());
                    secondIcon = item.getSecondStatus().getIcon();

                } else{
                    contentValues.put("mn_secondTitle", item.getSecondTitle());
                    secondIcon = item.getSecondIcon();
                }
                contentValues.put("mn_second_image", secondIcon);
                int order = item.getOrder();
                // The boolean is stored as 1 or 0 in a VARCHAR column, which is why getMenu
                // filters on the text '1'.
                contentValues.put("mn_visible", evaluateItem(item, currentUser));
                currentDatabase.insertOrThrow("menuTable", null, contentValues);
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put(StaticResources.B_MENU_CONF_EVENT_ID, eventId);
            contentValues.put("mncf_color", menu.getConfig().getBackgorundColor());
            contentValues.put("mncf_header", menu.getConfig().getHeaderImage());
            contentValues.put("mncf_backimage", menu.getConfig().getBackgroundImage());
            contentValues.put("mncf_colortext", menu.getConfig().getTintColor());
            currentDatabase.insertOrThrow("menuconfigTable", null, contentValues);
            // Only reached if every insert succeeded, because insertOrThrow throws on failure and
            // skips this line.
            currentDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Ending the transaction before closing is required; closing with an open transaction
            // would leave it unfinished.
            currentDatabase.endTransaction();
            if (currentDatabase != null) {
                currentDatabase.close();
            }
        }
        return true;
    }

    @Override
    public void saveMenu(Menu menu, String eventId, ResponseCallback response) {
        User currentUser = UserDao.getInstance(context).getUser();
        insertMenu(menu, eventId, currentUser);
        response.onResponse(menu, 9);
    }

    @Override
    public void getMenu(String eventId, ResponseCallback response) {
        // Reads synchronously and reports the result with code 11.
        response.onResponse(getMenu(eventId), 11);
    }

    /**
     * Builds a Menu from the stored rows. Errors are logged and the partly built menu is still
     * returned; if there is no config row, the config stays as new Menu() left it.
     */
    public Menu getMenu(String eventId) {
        Menu menu = new Menu();
        Cursor cursor = null;
        Cursor cursor2 = null;
        ArrayList<Item> itemList = new ArrayList<>();
        try {
            currentDatabase = dbHelper.getReadableDatabase();
            String sortBy = "ASC";
            String countQueryMenu = "SELECT COUNT  (*)  FROM menuTable WHERE menuTable." + StaticResources.B_MENU_EVENT_ID + " = " + eventId;
            System.out.println(" Cursor is null or empty");
            // Only tiles with mn_visible '1' are returned, in ascending mn_withorder; stored
            // orders 3, 1, 2 come back as 1, 2, 3.
            String lMenuSQLQuery = "SELECT  *  FROM menuTable WHERE (menuTable.mn_visible =  '1' AND menuTable." +
                    StaticResources.B_MENU_EVENT_ID + " = ?) ORDER BY mn_withorder " + sortBy + " ";
            cursor = currentDatabase.rawQuery(lMenuSQLQuery, new String[]{String.valueOf(eventId)});
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {

                    // Values are read by column position from the schema in create. Column 1
                    // (color) fills the first two arguments, column 8 becomes true only for the
                    // text "1", and columns 5, 14 and 15 are skipped.
                    Item item = new Item(cursor.getString(1), cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(4), cursor.getString(6),
                            cursor.getString(7), cursor.getString(8).equals("1") ? true : false,
                            cursor.getInt(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13), cursor.getString(16));
                    itemList.add(item);
                    String test = cursor.getString(1);
                } while (cursor.moveToNext());
            } else {
                itemList = new ArrayList<>();
                System.out.println(" Cursor is null or empty");
            }
            menu.setItemList(itemList);

            String lMenuConfigSQLQuery = "SELECT  *  FROM menuconfigTable WHERE "
                    + StaticResources.B_MENU_CONF_EVENT_ID + " = ?";

            cursor2 = currentDatabase.rawQuery(lMenuConfigSQLQuery, new String[]{String.valueOf(eventId)});
            if (cursor2 != null && cursor2.moveToFirst() && cursor2.getCount() > 0) {

                // Passes header (2), an empty string, color (1), text color (3) and background
                // image (4), in that order.
                Config menuConfig = new Config(cursor2.getString(2), "",
                        cursor2.getString(1), cursor2.getString(3), cursor2.getString(4));

                menu.setConfig(menuConfig);

            } else {
                System.out.println(" Cursor is null or empty");
            }


        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open menu in database");
            itemList = new ArrayList<>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            itemList = new ArrayList<>();
        } finally {
            // The database is closed before the cursors; the cursors are closed after it in the
            // same finally block.
            if (currentDatabase != null) {
                currentDatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            if (cursor2 != null) {
                cursor2.close();
            }
        }
        return menu;
    }

    /**
     * Like the other tab checks below, this uses the event id from getInstance, not a parameter.
     */
    public boolean isAttendeesTabIncluded() {
        String action = "attendees";
        return isTabIncluded(action);
    }

    public boolean isSpeakersTabIncluded() {
        String action = "speakers";
        return isTabIncluded(action);
    }

    /**
     * Returns true when at least one row matches the event and action. It checks this by testing
     * that the first row's event-id column is non-null.
     */
    public boolean isItemOnMenu(String eventId, String action) {
        boolean itemIsTheMenu = false;
        Cursor cursor = null;
        try {
            currentDatabase = dbHelper.getReadableDatabase();
            String lMenuSQLQuery = "SELECT  *  FROM menuTable WHERE (menuTable." + StaticResources.B_MENU_EVENT_ID
                    + " = ? AND mn_action = ?)";
            cursor = currentDatabase.rawQuery(lMenuSQLQuery, new String[]{String.valueOf(eventId), String.valueOf(action)});
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                itemIsTheMenu = cursor.getString(0) != null;
            } else {
                System.out.println(" Cursor is null or empty");
            }

        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            if (currentDatabase != null) {
                currentDatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return itemIsTheMenu;
    }

    /**
     * Builds the SQL inline, with sqlEscapeString quoting each value. The result is true whenever
     * databaseOperation.count returns non-zero for the private-flag query on the stored event id.
     */
    public boolean isItemPrivateIncluded(String action) {
        String query = "SELECT mn_is_private FROM menuTable WHERE (menuTable." + StaticResources.B_MENU_EVENT_ID + " = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(BaseDao.eventId)) + " AND mn_action = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(action)) + ")";

        currentDatabase = dbHelper.getWritableDatabase();
        int count = databaseOperation.count(query, currentDatabase);
        boolean isIncluded = (count != 0);
        return isIncluded;
    }

    public boolean isSponsorsTabIncluded() {
        String action = "sponsors";
        return isTabIncluded(action);
    }

    /**
     * Both actions count, because insertMenu renames a visited exhibitors tile to exhibitor_game.
     */
    public boolean isExhibitorsTabIncluded() {
        String action = "exhibitors";
        String action2 = "exhibitor_game";
        return isTabIncluded(action) || isTabIncluded(action2);
    }

    /**
     * A non-empty stored title for the current event is returned unchanged; an empty one is
     * replaced by the localized default for the action.
     */
    public String getItemTitle(String action) {
        String title = getInstance(mContext).getItemTitle(BaseDao.eventId, action);
        if (!title.equals("")) {
            LanguageUtils.getMenuString(action, mContext, title);
        } else {
            title = LanguageUtils.getMenuStringFromAction(mContext, action);
        }
        return title;
    }

    /**
     * Inline COUNT(*) query with escaped literals; any matching tile for the stored event makes
     * the tab included.
     */
    public boolean isTabIncluded(String action) {
        String query = "SELECT COUNT  (*) FROM menuTable WHERE menuTable." + StaticResources.B_MENU_EVENT_ID + " = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(BaseDao.eventId)) + " AND menuTable.mn_action = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(action));
        currentDatabase = dbHelper.getWritableDatabase();
        int count = databaseOperation.count(query, currentDatabase);
        boolean isIncluded = (count != 0);
        return isIncluded;
    }

    /**
     * Matches on the object column (the menu argument) as well as event and action. It returns the
     * first row's title, or an empty string when there is no row or the title is null.
     */
    public String getItemTabTitle(String eventId, String action, String menu) {
        String result = "";
        Cursor cursor = null;
        try {
            currentDatabase = dbHelper.getReadableDatabase();
            String lMenuSQLQuery = "SELECT mn_title FROM menuTable WHERE" +
                    " (mn_object = ? AND " +
                    "menuTable." + StaticResources.B_MENU_EVENT_ID + " = ?" +
                    " AND mn_action = ?)";
            cursor = currentDatabase.rawQuery(lMenuSQLQuery,
                    new String[]{String.valueOf(menu), String.valueOf(eventId), String.valueOf(action)});
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                if (cursor.getString(0) != null) {
                    result = cursor.getString(0);
                }
            } else {
                System.out.println(" Cursor is null or empty");
            }

        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            if (currentDatabase != null) {
                currentDatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns mn_object of the first tile with this action for the event, or an empty string when
     * none exists or the value is null.
     */
    public String getItemObjectAction(String eventId, String action) {
        String result = "";
        Cursor cursor = null;
        try {
            currentDatabase = dbHelper.getReadableDatabase();
            String lMenuSQLQuery = "SELECT  mn_object " +
                    "  FROM menuTable WHERE" +
                    " (menuTable." + StaticResources.B_MENU_EVENT_ID + " = ?" +
                    " AND mn_action = ?)";
            cursor = currentDatabase.rawQuery(lMenuSQLQuery, new String[]{String.valueOf(eventId), String.valueOf(action)});
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                if (cursor.getString(0) != null) {
                    result = cursor.getString(0);
                }
            } else {
                System.out.println(" Cursor is null or empty");
            }

        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            if (currentDatabase != null) {
                currentDatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Looks up by event and action only, so if several tiles share an action, the first row SQLite
     * returns wins.
     */
    public String getItemTitle(String eventId, String action) {
        String result = "";
        Cursor cursor = null;
        try {
            currentDatabase = dbHelper.getReadableDatabase();
            String lMenuSQLQuery = "SELECT mn_title" +
                    " FROM menuTable WHERE" +
                    " (menuTable." + StaticResources.B_MENU_EVENT_ID + " = ?" +
                    " AND mn_action = ?)";
            cursor = currentDatabase.rawQuery(lMenuSQLQuery, new String[]{String.valueOf(eventId), String.valueOf(action)});
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                if (cursor.getString(0) != null) {
                    result = cursor.getString(0);
                }
            } else {
                System.out.println(" Cursor is null or empty");
            }

        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            if (currentDatabase != null) {
                currentDatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * The stored title, not the action, is passed to getMenuStringFromAction; when no row matches,
     * an empty string is passed.
     */
    public String getItemTitleWithTraslation(String eventId, String action, Context pContext) {
        String result = "";
        Cursor cursor = null;
        try {
            currentDatabase = dbHelper.getReadableDatabase();
            String lMenuSQLQuery = "SELECT mn_title" +
                    " FROM menuTable WHERE" +
                    " (menuTable." + StaticResources.B_MENU_EVENT_ID + " = ?" +
                    " AND mn_action = ?)";
            cursor = currentDatabase.rawQuery(lMenuSQLQuery, new String[]{String.valueOf(eventId), String.valueOf(action)});
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                if (cursor.getString(0) != null) {
                    result = cursor.getString(0);
                }
            } else {
                System.out.println(" Cursor is null or empty");
            }

        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            if (currentDatabase != null) {
                currentDatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return LanguageUtils.getMenuStringFromAction(pContext, result);
    }

    /**
     * Volley success callback for a menu download. It stores the menu under the getInstance event
     * id, records a "C_MENU" cache timestamp for that event, and then notifies the listener with
     * code 9 if one was given.
     */
    public com.android.volley.Response.Listener<Menu> insertMenuSuccessListener(final BaseResponseListener listener) {
        return new com.android.volley.Response.Listener<Menu>() {
            @Override
            public void onResponse(Menu menu) {
                insertList(menu);
                CacheTable.getInstance(context).inserTimestampActual("C_MENU", eventId);
                if (listener != null) {
                    listener.onResponse(menu, 9);
                }
            }
        };
    }

}
