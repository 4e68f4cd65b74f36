/*
 * Creates the configTable, statusTable and info tables and reads stored event configuration back
 * from configTable. Each query method opens a readable database from the static helper, runs one
 * query, builds its result, and closes the database and cursor in finally. SQLite errors are
 * logged and the method returns its default: false, null, 0 or an empty list. getInstance must run
 * before any query because it sets the static dbHelper those methods use.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.callbacks.CursorEntityMapper;
import com.jalnono.eccore.model.EventConfig;
import com.jalnono.eccore.model.EventPrivileges;
import com.jalnono.eccore.model.EventStyle;
import com.jalnono.eccore.model.EventSurveys;
import com.jalnono.eccore.preferences.PreferencesUtils;

import java.util.ArrayList;

public class EventConfigRepository extends BaseDao implements EntityDao, CursorEntityMapper{
    private static final EventConfigRepository ourInstance = new EventConfigRepository();
    private static EventDao.DatabaseHelper dbHelper;
    private static SQLiteDatabase database;
    private static DatabaseOperationRequest<EventConfig>databaseOperation;

    /**
     * Reassigns the static helper and operation request on every call. The event id goes into
     * BaseDao.eventId and is read through BaseDao.context, not the context argument.
     */
    public static EventConfigRepository getInstance(Context context) {
        dbHelper = new EventDao(context).getHelper() ;
        databaseOperation=new DatabaseOperationRequest<>();
        BaseDao.eventId= PreferencesUtils.getString("eventId", "", BaseDao.context);
        return ourInstance;
    }


    private EventConfigRepository() {
    }

    @Override
    public void printErrorLog(String e) {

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

    @Override
    public boolean delete(Object object) {
        return false;
    }

    @Override
    public boolean deleteById(Object object, long Id) {
        return false;
    }

    @Override
    public Object getById(String id) {
        return null;
    }

    @Override
    public Object getBySearchword(String keyword) {
        return null;
    }

    @Override
    public Object[] getValuesAsArray(Object object) {
        return null;
    }

    @Override
    public ArrayList<Object> getListExecSQL( String sql) {
        return null;
    }

    @Override
    public Integer countByEventByField(String field, String value) {
        return null;
    }

    @Override
    public Integer countByField() {
        return null;
    }

    @Override
    public void create(SQLiteDatabase database) {
        // Every column is VARCHAR, so flags and booleans are stored as text. This column order
        // fixes the positional indexes used by getConfigFromEvent and getConfigList. 0 is
        // co_private, 1 the event id, 6 to 10 are the colours from main to barcolor, 13 to 15 are
        // the surveys, 16 is co_wl and 17 to 20 are the privileges. Inserting or reordering a
        // column shifts those reads.
        database.execSQL("create table configTable (co_private VARCHAR," + StaticResources.B_CONFIG_EVENT_ID
                + " VARCHAR,co_urlmenu VARCHAR,co_jsonmenu VARCHAR,co_multilanguage VARCHAR,co_defaultlanguage VARCHAR,co_main_color VARCHAR,co_secondary_color VARCHAR,co_backgorund_color VARCHAR,co_bartint_color VARCHAR,co_barcolor_color VARCHAR,co_hasbanners VARCHAR,co_jsonmenu_string VARCHAR,co_survey_speacker VARCHAR,co_survey_session VARCHAR,co_survey_post VARCHAR,co_wl VARCHAR,co_privi_favs VARCHAR,co_privi_rate VARCHAR,co_privi_notes VARCHAR,co_privi_linkedin VARCHAR)");
        database.execSQL("create table statusTable (" + StaticResources.B_SATUS_EVENTID
                + " VARCHAR,st_feedStatus VARCHAR)");
        database.execSQL("create table info (eventid VARCHAR,feedNonRead VARCHAR)");
    }

    @Override
    public ContentValues getContentValues(Object object) {
        return null;
    }

    @Override
    public Object getEntity(Cursor cursor) {
        return null;
    }


    /**
     * Returns true only when configTable holds at least one row. The return inside the try still
     * runs the finally block, so the database and cursor are closed either way.
     */
    public boolean isAppSetUp(){

        Cursor cursor = null;
        boolean isAppSetUp=false;
        try {
            database = dbHelper.getReadableDatabase();
            String sql="SELECT COUNT  (*) "+" FROM configTable";

            cursor = database.rawQuery (sql, null);

            // COUNT(*) always yields one row, so the else branch is reached only when the cursor
            // is null or cannot move to its first row.
            if (cursor != null&&cursor.moveToFirst()&&cursor.getCount()>0) {

                // The count comes back as text and is parsed. For example, "3" parses to 3, which
                // is greater than 0, so the result is true.
                if( Integer.parseInt(cursor.getString(0))>0){

                    return  isAppSetUp=true;
                }

            }else {
                System.out.println(" Cursor is null or empty");


            }
        } catch (SQLiteException ex) {
            AppUtils.printMessage("Could not open events in database");


        }catch (SQLException ex) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + ex.getMessage());

        } finally {
            if (database != null)
                database.close();
            if (cursor != null)
                cursor.close();
        }
        return isAppSetUp;
    }

    /**
     * True when an API token is stored in tokenTable (see AuthManager).
     */
    public boolean isToken() {
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            cursor = database.rawQuery("SELECT access_token FROM tokenTable", null);
            // True when tokenTable has any row, even if access_token is NULL. If tokenTable does
            // not exist, rawQuery throws an SQLiteException, which the SQLException catch turns
            // into false.
            return cursor.moveToFirst();
        } catch (SQLException ex) {
            AppUtils.printMessage(ex.getMessage());
            return false;
        } finally {
            if (cursor != null)
                cursor.close();
            if (database != null)
                database.close();
        }
    }





    /**
     * Returns the config for one event id, or null when no row matches or a query fails. Most
     * fields are read by position, so they depend on the column order in create. The survey values
     * are read by name.
     */
    public EventConfig getConfigFromEvent(String id) {

        Cursor cursor = null;
        EventConfig ev =null;
        EventStyle style;
        try {
            database = dbHelper.getReadableDatabase();
            String sql="SELECT  *  FROM configTable WHERE "+StaticResources.B_CONFIG_EVENT_ID+" = ?";

            // String.valueOf on a null id yields the text "null", which is bound as the parameter
            // and matches only a row storing that exact text.
            cursor = database.rawQuery (sql, new String[]{String.valueOf(id)});

            if (cursor != null&&cursor.moveToFirst()&&cursor.getCount()>0) {

                // Each matching row overwrites ev, so with duplicate event ids the last row
                // returned wins.
                do {
                    style=new EventStyle(cursor.getString(6),cursor.getString(7),cursor.getString(8),cursor.getString(9),cursor.getString(10));
                    // Favs, rate and notes are parsed from columns 17 to 19, but the fourth
                    // privilege flag is always true.
                    ev=new EventConfig(cursor.getString(0),style,cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),new EventPrivileges(
                            Boolean.parseBoolean(cursor.getString(17)),
                            Boolean.parseBoolean(cursor.getString(18)),
                            Boolean.parseBoolean(cursor.getString(19))
                            ,true,""),cursor.getString(13),new EventSurveys(cursor.getString(cursor.getColumnIndex("co_survey_speacker")),
                            cursor.getString(cursor.getColumnIndex("co_survey_session")),
                            cursor.getString(cursor.getColumnIndex("co_survey_post"))));
                } while (cursor.moveToNext());
            }else {
                System.out.println(" Cursor is null or empty");


            }
        } catch (SQLiteException ex) {
            AppUtils.printMessage("Could not open events in database");


        }catch (SQLException ex) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + ex.getMessage());

        } finally {
            if (database != null)
                database.close();
            if (cursor != null)
                cursor.close();
        }
        return ev;
    }

    /**
     * Returns 0 when no row matches or a query fails, 1 when co_survey_post is exactly "1", and 2
     * for any other text. For example, "0" or "true" both give 2. With duplicate rows the last one
     * decides.
     */
    public int getSurveyPostSession(String id) {

        Cursor cursor = null;
        int isSurvey = 0;
        try {
            database = dbHelper.getReadableDatabase();
            String sql="SELECT  co_survey_post  FROM configTable WHERE "+StaticResources.B_CONFIG_EVENT_ID
                    +" = ?";

            cursor = database.rawQuery (sql, new String[]{String.valueOf(id)});

            if (cursor != null&&cursor.moveToFirst()&&cursor.getCount()>0) {

                do {
                    // A NULL co_survey_post makes getString return null, so equals throws a
                    // NullPointerException, which neither catch handles.
                    isSurvey = cursor.getString(0).equals("1") ? 1 : 2;

                } while (cursor.moveToNext());
            }else {
                System.out.println(" Cursor is null or empty");


            }
        } catch (SQLiteException ex) {
            AppUtils.printMessage("Could not open events in database");


        }catch (SQLException ex) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + ex.getMessage());

        } finally {
            if (database != null)
                database.close();
            if (cursor != null)
                cursor.close();
        }
        return isSurvey;
    }

    /**
     * Builds one EventConfig per row and never returns null. Only columns 0 to 6, 8 to 10 and 13
     * come from the row. Privileges are fixed at true, false, true, true, and all three surveys
     * are true.
     */
    public ArrayList<EventConfig> getConfigList() {

        Cursor cursor = null;
        ArrayList<EventConfig> events= new ArrayList<EventConfig>();
        EventStyle style;
        EventConfig config;
        try {
            database = dbHelper.getReadableDatabase();
            String sql="SELECT  *  FROM configTable";

            cursor = database.rawQuery (sql, null);

            if (cursor != null&&cursor.moveToFirst()&&cursor.getCount()>0) {

                do {
                    style=new EventStyle(cursor.getString(6),cursor.getString(7),cursor.getString(8),cursor.getString(9),cursor.getString(10));
                    config=new EventConfig(
                            cursor.getString(0),
                            style,
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),new EventPrivileges(true,false,true,true,""),cursor.getString(13),new EventSurveys(true,true,true));
                    events.add(config);
                } while (cursor.moveToNext());
            }else {
                System.out.println(" Cursor is null or empty");
                events=new ArrayList<EventConfig>();
            }
        } catch (SQLiteException ex) {
            AppUtils.printMessage("Could not open events in database");
            // Replacing the list in a catch drops any rows already added before the failure, so
            // callers get either every row or none.
            events=new ArrayList<EventConfig>();

        }catch (SQLException ex) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + ex.getMessage());
            events=new ArrayList<EventConfig>();
        } finally {
            if (database != null)
                database.close();
            if (cursor != null)
                cursor.close();
        }
        return events;
    }

    /**
     * Collects the event id of every configTable row, skipping rows whose id is exactly "-1".
     * Duplicates and NULL ids are kept. For example, rows "12", "-1" and "7" give ["12", "7"].
     */
    public ArrayList<String> getEventList() {

        Cursor cursor = null;
        ArrayList<String> events= new ArrayList<String>();

        try {
            database = dbHelper.getReadableDatabase();
            String sql="SELECT  "+ StaticResources.B_CONFIG_EVENT_ID+"  FROM configTable";

            cursor = database.rawQuery (sql, null);

            if (cursor != null&&cursor.moveToFirst()&&cursor.getCount()>0) {

                do {
                    if(!"-1".equals(cursor.getString(0))){
                        events.add(cursor.getString(0));
                    }
                } while (cursor.moveToNext());
            }else {
                System.out.println(" Cursor is null or empty");
                events=new ArrayList<String>();
            }
        } catch (SQLiteException ex) {
            AppUtils.printMessage("Could not open events in database");
            // Discards any ids gathered before the error, so a failed read returns an empty list
            // rather than a partial one.
            events=new ArrayList<String>();

        }catch (SQLException ex) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + ex.getMessage());
            events=new ArrayList<String>();
        } finally {
            if (database != null)
                database.close();
            if (cursor != null)
                cursor.close();
        }
        return events;
    }
}
