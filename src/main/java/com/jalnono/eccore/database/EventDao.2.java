package com.jalnono.eccore.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.eccore.model.LikeAttendees;
import com.jalnono.eccore.model.LikePonents;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.model.User;
import java.util.ArrayList;

public class EventDao extends StaticResources {


    /**
     * dbHelper starts as null and must be set before any method here is called. A
     * NullPointerException from it is not among the exceptions caught below.
     */
    DatabaseHelper dbHelper = null;
    /**
     * Each method reassigns this field when it opens the database and closes it in its finally
     * block.
     */
    SQLiteDatabase database = null;


//____________________________________________________Likes_____________________________________________________________________________________


    /**
     * Ids of the liked exhibitors that are not marked as deleted.
     */
    public ArrayList<String> getMyExhibitorsString() {
        ArrayList<String> likesList = new ArrayList<>();
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            // Status 2 marks a like as deleted, so this keeps status 1 (waiting to be posted) and
            // any other live status.
            String THE_SELECT_QUERY = "SELECT  exlk_id FROM exhibitorLikeTable WHERE exlk_status != 2";
            cursor = database.rawQuery(THE_SELECT_QUERY, null);
            // The || chain calls moveToFirst before the do-while loop, so the loop's first read is
            // of a valid row. A null or empty cursor gives an empty list.
            if (cursor == null || !cursor.moveToFirst() || cursor.getCount() <= 0) {
                // Handle empty or null cursor
                System.out.println(" Cursor is null or empty");
                likesList = new ArrayList<>();
            } else {
                do {
                    {
                        likesList.add(cursor.getString(0));
                    }
                } while (cursor.moveToNext());
            }

        } catch (SQLiteException exception) {
            // Both kinds of exception end with an empty list, so a caller cannot tell a failed
            // query from having no likes.
            AppUtils.printMessage("Could not open 3 in database");
            likesList = new ArrayList<>();
        } catch (SQLException sqlexception) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqlexception.getMessage());
            likesList = new ArrayList<>();
        } finally {
            // This runs on every path, including after a caught exception, so no cursor or
            // connection outlives the call. The returned list holds only copied strings, so it
            // does not depend on either.
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return likesList;
    }


    /**
     * Exhibitor likes waiting to be posted for the current user.
     */
    public ArrayList<LikePonents> getMyExhibitorsPostStringToSincro() {

        ArrayList<LikePonents> idsList = new ArrayList<>();
        User user = getUser();
        // With no user there is nothing to pair the likes with, so the database is not opened and
        // an empty list is returned.
        if (user == null) {
            return idsList;
        }
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            // Only status 1 rows are pending posting. The other statuses are left out.
            String THE_SELECT_QUERY = "SELECT  * FROM exhibitorLikeTable WHERE exlk_status=1";
            cursor = database.rawQuery(THE_SELECT_QUERY, null);

            if (cursor == null || !cursor.moveToFirst() || cursor.getCount() <= 0) {
                // Handle empty or null cursor
                System.out.println(" Cursor is null or empty");
                idsList = new ArrayList<>();
            } else {
                do {
                    {
                        // Column 0 of the like table is taken as the liked id, so this depends on
                        // that id staying the first column of exhibitorLikeTable. Each pending
                        // like is paired with the current user's id.
                        idsList.add(new LikePonents(cursor.getString(0), user.getId()));
                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException exception) {
            AppUtils.printMessage("Could not open 5 in database");
            idsList = new ArrayList<>();
        } catch (SQLException sqlexception) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqlexception.getMessage());
            idsList = new ArrayList<>();
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return idsList;
    }


    /**
     * Ids of the liked attendees that are not marked as deleted.
     */
    public ArrayList<String> getMyAttendeeString() {
        ArrayList<String> likesList = new ArrayList<>();
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            String THE_SELECT_QUERY = "SELECT  atlk_id FROM attendeeLikeTable WHERE atlk_status != 2";
            cursor = database.rawQuery(THE_SELECT_QUERY, null);
            if (cursor == null || !cursor.moveToFirst() || cursor.getCount() <= 0) {
                // Handle empty or null cursor
                System.out.println(" Cursor is null or empty");
                likesList = new ArrayList<>();
            } else {
                do {
                    {
                        likesList.add(cursor.getString(0));
                    }
                } while (cursor.moveToNext());
            }

        } catch (SQLiteException exception) {
            AppUtils.printMessage("Could not open 13 in database");
            likesList = new ArrayList<>();
        } catch (SQLException sqlexception) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqlexception.getMessage());
            likesList = new ArrayList<>();
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return likesList;
    }

    /**
     * Ids of the attendee likes waiting to be posted.
     */
    public ArrayList<String> getMyAttendeeStringToSincro() {
        ArrayList<String> likesList = new ArrayList<>();
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            // Unlike getMyAttendeesPostStringToSincro, this returns only ids and does not need a
            // user.
            String THE_SELECT_QUERY = "SELECT  atlk_id FROM attendeeLikeTable WHERE atlk_status=1";
            cursor = database.rawQuery(THE_SELECT_QUERY, null);
            if (cursor == null || !cursor.moveToFirst() || cursor.getCount() <= 0) {
                // Handle empty or null cursor
                System.out.println(" Cursor is null or empty");
                likesList = new ArrayList<>();
            } else {
                do {
                    {
                        likesList.add(cursor.getString(0));
                    }
                } while (cursor.moveToNext());
            }

        } catch (SQLiteException exception) {
            AppUtils.printMessage("Could not open 15 in database");
            likesList = new ArrayList<>();
        } catch (SQLException sqlexception) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqlexception.getMessage());
            likesList = new ArrayList<>();
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return likesList;
    }

    /**
     * Attendee likes marked as deleted, to be synchronized for the current user.
     */
    public ArrayList<LikeAttendees> getMyAttendeesDeleteStringToSincro() {
        ArrayList<LikeAttendees> idsList = new ArrayList<>();
        User user = getUser();
        // With no user the database is not opened and an empty list is returned.
        if (user == null)
            return idsList;

        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            // Status 2 rows are the likes marked as deleted.
            String THE_SELECT_QUERY = "SELECT  * FROM attendeeLikeTable WHERE atlk_status=2";
            cursor = database.rawQuery(THE_SELECT_QUERY, null);
            if (cursor == null || !cursor.moveToFirst() || cursor.getCount() <= 0) {
                // Handle empty or null cursor
                System.out.println(" Cursor is null or empty");
                idsList = new ArrayList<>();
            } else {
                do {
                    {
                        // Column 0 of attendeeLikeTable is taken as the liked attendee id. A like
                        // with status 2 is still in the table, so its deletion can be sent for
                        // this user.
                        idsList.add(new LikeAttendees(cursor.getString(0), user.getId()));

                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException exception) {
            AppUtils.printMessage("Could not open 12 in database");
            idsList = new ArrayList<>();
        } catch (SQLException sqlexception) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqlexception.getMessage());
            idsList = new ArrayList<>();
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return idsList;
    }


    /**
     * Attendee likes waiting to be posted for the current user.
     */
    public ArrayList<LikeAttendees> getMyAttendeesPostStringToSincro() {
        ArrayList<LikeAttendees> idsList = new ArrayList<>();

        User user = getUser();
        if (user == null)
            return idsList;

        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            String THE_SELECT_QUERY = "SELECT  * FROM attendeeLikeTable WHERE atlk_status=1";
            cursor = database.rawQuery(THE_SELECT_QUERY, null);
            if (cursor == null || !cursor.moveToFirst() || cursor.getCount() <= 0) {
                // Handle empty or null cursor
                System.out.println(" Cursor is null or empty");
                idsList = new ArrayList<>();
            } else {
                do {
                    {
                        idsList.add(new LikeAttendees(cursor.getString(0), user.getId()));

                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException exception) {
            AppUtils.printMessage("Could not open 4 in database");
            idsList = new ArrayList<>();
        } catch (SQLException sqlexception) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqlexception.getMessage());
            idsList = new ArrayList<>();
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return idsList;
    }

    /**
     * Favourite exhibitors of the given event.
     */
    public ArrayList<Exhibitor> getMyFavsExhibitorList(String event_id) {
        ArrayList<Exhibitor> exhibList = new ArrayList<>();
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            // Only the column name comes from StaticResources. The event id is passed as a bound
            // argument and is not concatenated into the text.
            String THE_SELECT_QUERY = "SELECT * FROM exhibitorTable JOIN exhibitorLikeTable ON exhibitorTable.ex_id = exhibitorLikeTable.exlk_id AND exhibitorTable."
                    + StaticResources.B_EXHIBITOR_EVENT_ID + " = ? AND exlk_status != 2";
            cursor = database.rawQuery(THE_SELECT_QUERY, new String[]{event_id});
            if (cursor == null || !cursor.moveToFirst() || cursor.getCount() <= 0) {
                // Handle empty or null cursor
                System.out.println(" Cursor is null or empty");
                exhibList = new ArrayList<>();
            } else {
                do {
                    {
                        // Positions 0 to 21 are read straight into the Exhibitor constructor. This
                        // relies on exhibitorTable being first in the join, so its columns come
                        // before the like table's, and on their order matching the constructor's
                        // parameters.
                        exhibList.add(new Exhibitor(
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
                                cursor.getString(18),
                                cursor.getString(19),
                                cursor.getString(20),
                                cursor.getString(21)
                        ));
                    }
                } while (cursor.moveToNext());
            }

        } catch (SQLiteException exception) {
            AppUtils.printMessage("Could not open 44 in database");
            exhibList = new ArrayList<>();
        } catch (SQLException sqlexception) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqlexception.getMessage());
            exhibList = new ArrayList<>();
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return exhibList;
    }

    /**
     * Favourite speakers of the given event.
     */
    public ArrayList<Speaker> getMyFavsPonentsList(String event_id) {
        ArrayList<Speaker> speakerList = new ArrayList<>();
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();

            // Likes with status 2 are deleted and are left out of the favourites.
            String THE_SELECT_QUERY = "SELECT * FROM ponentsTable JOIN speakerLikeTable ON ponentsTable.sp_id = speakerLikeTable.spklk_id AND ponentsTable."
                    + StaticResources.B_SPEAKERS_EVENT_ID + " = ? AND spklk_status != 2";
            cursor = database.rawQuery(THE_SELECT_QUERY, new String[]{event_id});
            if (cursor == null || !cursor.moveToFirst() || cursor.getCount() <= 0) {
                // Handle empty or null cursor
                System.out.println(" Cursor is null or empty");
                speakerList = new ArrayList<>();
            } else {
                do {
                    {
                        speakerList.add(new Speaker(
                                cursor.getString(cursor.getColumnIndex("sp_first_name")),
                                cursor.getString(cursor.getColumnIndex("sp_last_name")),
                                cursor.getString(cursor.getColumnIndex("sp_role")),
                                cursor.getString(cursor.getColumnIndex("sp_company")),
                                cursor.getString(cursor.getColumnIndex("sp_photo_url")),
                                cursor.getString(cursor.getColumnIndex("sp_email")),
                                cursor.getString(cursor.getColumnIndex("sp_id")),
                                cursor.getString(cursor.getColumnIndex("sp_language")),
                                cursor.getString(cursor.getColumnIndex("sp_translation_of")),
                                cursor.getString(cursor.getColumnIndex("sp_porder")),
                                cursor.getString(cursor.getColumnIndex("sp_numsession")),
                                cursor.getString(cursor.getColumnIndex("sp_description")),
                                cursor.getString(cursor.getColumnIndex("sp_rate")),
                                cursor.getString(cursor.getColumnIndex("sp_link")),
                                cursor.getString(cursor.getColumnIndex("sp_fullname")),
                                cursor.getString(cursor.getColumnIndex("sp_facebook_url")),
                                cursor.getString(cursor.getColumnIndex("sp_youtube_url")),
                                cursor.getString(cursor.getColumnIndex("sp_instagram_url")),
                                cursor.getString(cursor.getColumnIndex("sp_twitter_url")),
                                cursor.getString(cursor.getColumnIndex("sp_linkedin_url"))));
                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException exception) {
            AppUtils.printMessage("Could not open 43 in database");
            speakerList = new ArrayList<>();
        } catch (SQLException sqlexception) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqlexception.getMessage());
            speakerList = new ArrayList<>();
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }

        }
        return speakerList;
    }

    /**
     * Favourite speakers of the given event whose company, role, first or last name
     * starts with the search word.
     */
    public ArrayList<Speaker> getMyFavsPonentsListBySearchWord(String eventid, String searchWord, int language) {

        String searchCondition;
        searchCondition = "sp_company LIKE ? OR sp_role LIKE ? OR sp_first_name LIKE ? OR sp_last_name LIKE ?";
        String where = " WHERE ( " + searchCondition + ")";
        String prefix = searchWord + "%";
        // The order of these arguments must follow the placeholders in the query: the event id is
        // bound first because its ? sits in the ON clause, then one prefix for each of the four
        // LIKE columns. For searchWord "Ana" each prefix is "Ana%", which matches "Anabel" but not
        // "Mariana".
        String[] searchArgs = new String[]{eventid, prefix, prefix, prefix, prefix};

        ArrayList<Speaker> speakerList = new ArrayList<>();
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            // The event filter and the status filter sit in the ON clause while the search
            // condition is in WHERE. The parentheses in where keep its ORs grouped, so a name
            // match cannot bring in another event or a deleted like.
            String THE_SELECT_QUERY = "SELECT DISTINCT * FROM ponentsTable JOIN speakerLikeTable ON ponentsTable.sp_id = speakerLikeTable.spklk_id AND ponentsTable."
                    + StaticResources.B_SPEAKERS_EVENT_ID + " = ?"
                    + " AND speakerLikeTable.spklk_status != 2" + where + " ";

            cursor = database.rawQuery(THE_SELECT_QUERY, searchArgs);
            if (cursor == null || !cursor.moveToFirst() || cursor.getCount() <= 0) {
                // Handle empty or null cursor
                System.out.println(" Cursor is null or empty");
                speakerList = new ArrayList<>();
            } else {
                do {
                    {
                        // Columns are read by position here, unlike getMyFavsPonentsList, so
                        // positions 0 to 19 must be the ponentsTable columns in the same order the
                        // named version passes them: first name, last name, role, company and so
                        // on. ponentsTable must come first in the join for this to hold.
                        speakerList.add(new Speaker(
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
                                cursor.getString(18),
                                cursor.getString(19)));
                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException exception) {
            AppUtils.printMessage("Could not open 37 in database");
            speakerList = new ArrayList<>();
        } catch (SQLException sqlexception) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqlexception.getMessage());
            speakerList = new ArrayList<>();
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return speakerList;
    }


}
