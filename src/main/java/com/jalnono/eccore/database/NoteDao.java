package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.callbacks.CursorEntityMapper;
import com.jalnono.eccore.model.Note;
import com.jalnono.eccore.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes rows of notesTable. Each query method opens the database and closes it before
 * returning, so no connection stays open between calls.
 */
public class NoteDao extends BaseDao implements EntityDao,CursorEntityMapper {
    private static EventDao.DatabaseHelper dbHelper ;
    private static SQLiteDatabase sqlDatabase;
    /**
     * The single shared instance is created when the class loads. The private constructor keeps it
     * the only one.
     */
    private static NoteDao ourInstance = new NoteDao();

    private NoteDao() {

    }

    /**
     * Each call replaces the shared dbHelper with one built from the given context, so every user
     * of the instance then works through the helper of the latest call. It must be called at least
     * once before any query method, since they all dereference dbHelper.
     */
    public static NoteDao getInstance(Context context) {

        dbHelper = (new EventDao(context)).getHelper();
        return ourInstance;
    }

    @Override
    public void create(SQLiteDatabase database) {

        // All six columns are VARCHAR with no key or constraint. The same no_id can therefore be
        // stored in several rows, and status values such as "1" are stored and compared as text.
        database.execSQL(
                "create table notesTable ("+
                        "no_id VARCHAR," +
                        "no_user_id VARCHAR," +
                        "no_note VARCHAR," +
                        "no_resource_type VARCHAR," +
                        "no_resource_id VARCHAR," +
                        "no_status VARCHAR)" );

    }

    @Override
    public boolean insert(Object entity) {
        return false;
    }

    @Override
    public boolean insertList(Object entityList) {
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
    public boolean deleteById(Object entityList, long id) {
        return false;
    }

    @Override
    public Object[] getValuesAsArray(Object entity) {
        return null;
    }

    @Override
    public Object getById(String id) {
        return null;
    }

    @Override
    public Object getEntity(Cursor cursor) {
        return null;
    }

    @Override
    public Object getBySearchword(String searchFilters) {
        return null;
    }

    @Override
    public ContentValues getContentValues(Object entVal) {
        return null;
    }

    @Override
    public Integer countByField() {
        return null;
    }

    @Override
    public Integer countByEventByField(String eventId, String field) {
        return null;
    }

    @Override
    public void printErrorLog(String logContent) {

    }

    @Override
    public ArrayList<Object> getListExecSQL(String sql) {
        return null;
    }


    /**
     * Returns the note with the highest no_id for this type and id, or null when nothing matches
     * or the query fails. Ids order as text, so for "9" and "10" the order is "10","9" and "9" is
     * returned.
     */
    public Note getNoteByResourceId(String resourceId, String resourceType){
        Cursor cursor = null;
        Note objNote = null;
        try {

            sqlDatabase = dbHelper.getWritableDatabase();
            String query = "SELECT  *  FROM notesTable WHERE (no_resource_type = ? AND no_resource_id  = ?) ORDER BY no_id ASC" ;

            // String.valueOf turns a null argument into the text "null", so a null type or id
            // matches only rows that store that literal.
            cursor= sqlDatabase.rawQuery(query, new String[]{String.valueOf(resourceType), String.valueOf(resourceId)});
            if (cursor != null&&cursor.moveToFirst()&&cursor.getCount()>0){
                // The last matching row wins; it is only kept once all rows were read.
                Note lastNote;
                do {
                    // Only the first five columns are read, in the order given in create().
                    // no_status is never passed to Note.
                    lastNote = new Note(cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4));
                }while (cursor.moveToNext());
                objNote = lastNote;
            }else {
                System.out.println(" Cursor is null or empty");
            }
        } catch (SQLiteException e4) {
            AppUtils.printMessage("Could not open events in database");
        } catch (SQLException ste) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:"+ste.getMessage());
        } finally {
            if (sqlDatabase != null)
                sqlDatabase.close();
            if (cursor != null)
                cursor.close();
        }
        return objNote;
    }



    /**
     * Returns null, not an empty list, when nothing matches or the query fails, so callers must
     * check for null. The filter is on no_user_id.
     */
    public ArrayList<Note> getNotesListByUserId(String userId){
        Cursor cursor = null;
        ArrayList<Note> noteList= new ArrayList<Note>();
        try {

            sqlDatabase = dbHelper.getWritableDatabase();
            String query = "SELECT  *  FROM notesTable WHERE no_user_id = ?";

            cursor= sqlDatabase.rawQuery(query, new String[]{String.valueOf(userId)});
            if (cursor != null&&cursor.moveToFirst()&&cursor.getCount()>0){
                do {
                    Note objNote = new Note(cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4));
                    noteList.add(objNote);
                }while (cursor.moveToNext());
            }else {
                System.out.println(" Cursor is null or empty");
                noteList = null;
            }
        } catch (SQLiteException e4) {
            AppUtils.printMessage("Could not open events in database");
            noteList = null;
        } catch (SQLException ste) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:"+ste.getMessage());
            noteList = null;
        } finally {
            if (sqlDatabase != null)
                sqlDatabase.close();
            if (cursor != null)
                cursor.close();
        }
        return noteList;
    }



    /******* Notes to sync operations *****/
    /**
     * Retrieves all note objects that need to be post.
     * @return ArrayList<Note>
     */
    public ArrayList<Note> getNotesPostToSincro(){
        String status = "1";
        return getNotesToSincro(status);
    }

    /**
     * Retrieves all note objects that need to be update.
     * @return ArrayList<Note>
     */
    public ArrayList<Note> getNotesUpdateToSincro(){
        String status = "2";
        return getNotesToSincro(status);
    }



    /**
     * Retrieves all Notes objects that have a specific status.
     * @param status Indicates if a note is new or updated.
     * @return ArrayList<Note>
     */
    public ArrayList<Note> getNotesToSincro(String status){
        // Unlike getNotesListByUserId, this always returns a list, which is empty when nothing
        // matches or the query fails.
        Cursor cursor = null;
        ArrayList<Note> noteList= new ArrayList<Note>();
        try {

            sqlDatabase = dbHelper.getWritableDatabase();
            // GROUP BY no_resource_id yields one row per resource, so two pending notes on the
            // same resource come back as one. SQLite does not specify which row supplies the other
            // columns.
            String query = "SELECT  *  FROM notesTable WHERE no_status = ? GROUP BY no_resource_id"   ;

            cursor= sqlDatabase.rawQuery(query, new String[]{String.valueOf(status)});
            if (cursor != null&&cursor.moveToFirst()&&cursor.getCount()>0){
                do {
                    Note objNote = new Note(cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4));
                    noteList.add(objNote);
                }while (cursor.moveToNext());
            }else {
                System.out.println(" Cursor is null or empty");
                noteList = new ArrayList<Note>();
            }
        } catch (SQLiteException e4) {
            AppUtils.printMessage("Could not open events in database");
            noteList = new ArrayList<Note>();
        } catch (SQLException ste) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:"+ste.getMessage());
            noteList = new ArrayList<Note>();
        } finally {
            if (sqlDatabase != null)
                sqlDatabase.close();
            if (cursor != null)
                cursor.close();
        }
        return noteList;
    }


    /**
     * Inserts a list of Note objects into the database, setting the new "no status" field,
     * after deleting the old notes of the specified user.
     * @param note Objects to insert.
     * @param userId String with the user Id whose old notes are deleted.
     * @param newStatus String that status is set to object.
     */
    public void insertNotesList(List<Note> note, String userId,String newStatus)
    {
        sqlDatabase = dbHelper.getWritableDatabase();
        try
        {
            // The delete and all inserts share one transaction, so they are written with a single commit.
            sqlDatabase.beginTransaction();
            //Delete all old notes of the user. Just if new ones were given.
            if(note !=null && note.size() > 0){
                sqlDatabase.delete("notesTable", "no_user_id = ?", new String[]{userId});
            }
            for (Note item: note){
                ContentValues cv = new ContentValues();
                ContentValues cv2 = new ContentValues();
                cv.put("no_id",item.getId());
                cv.put("no_note",item.getNote());
                cv.put("no_resource_id",item.getResource_id());
                cv.put("no_resource_type",item.getResource_type());
                cv.put("no_user_id",item.getUser_id());
                cv.put("no_status",newStatus);
                sqlDatabase.insertOrThrow("notesTable", null, cv);
            }
            sqlDatabase.setTransactionSuccessful();

        }
        catch (Exception e)
        {
            AppUtils.printMessage(e.getMessage());
            System.out.println(e);
        }
        finally
        {
            // After an exception the transaction ends without being marked successful, so the
            // delete and any inserts are rolled back.
            sqlDatabase.endTransaction();

            if(sqlDatabase != null){
                sqlDatabase.close();
            }
        }
    }


    /**
     * Inserts a list of Note objects into the database, setting the new "no status" field,
     * without deleting any old notes.
     * @param note Objects to insert.
     * @param userId Not used.
     * @param newStatus String that status is set to object.
     */
    public void insertNotesListWithNoDelete(List<Note> note, String userId,String newStatus)
    {
        sqlDatabase = dbHelper.getWritableDatabase();
        try
        {
            sqlDatabase.beginTransaction();
            for (Note item: note){
                ContentValues cv = new ContentValues();
                ContentValues cv2 = new ContentValues();
                cv.put("no_id",item.getId());
                cv.put("no_note",item.getNote());
                cv.put("no_resource_id",item.getResource_id());
                cv.put("no_resource_type",item.getResource_type());
                cv.put("no_user_id",item.getUser_id());
                cv.put("no_status",newStatus);
                sqlDatabase.insertOrThrow("notesTable", null, cv);
            }
            sqlDatabase.setTransactionSuccessful();

        }
        catch (Exception e)
        {
            AppUtils.printMessage(e.getMessage());
            System.out.println(e);
        }
        finally
        {
            sqlDatabase.endTransaction();

            if(sqlDatabase != null){
                sqlDatabase.close();
            }
        }
    }


    /**
     * Inserts a Note object into the database, setting the specified new status.
     * @param note Object to insert.
     * @param resourceType Not used.
     * @param newStatus String that status is set to object.
     */
    public void insertNote(Note note, String resourceType,String newStatus)
    {
        sqlDatabase = dbHelper.getWritableDatabase();
        try
        {
            sqlDatabase.beginTransaction();
            ContentValues cv = new ContentValues();
            ContentValues cv2 = new ContentValues();
            cv.put("no_id",note.getId());
            cv.put("no_note",note.getNote());
            cv.put("no_resource_id",note.getResource_id());
            cv.put("no_resource_type",note.getResource_type());
            cv.put("no_user_id",note.getUser_id());
            cv.put("no_status",newStatus);
                sqlDatabase.insertOrThrow("notesTable", null, cv);
        }
        catch (Exception e)
        {
            AppUtils.printMessage(e.getMessage());
            System.out.println(e);
        }
        finally
        {
            sqlDatabase.setTransactionSuccessful();
            sqlDatabase.endTransaction();

            if(sqlDatabase != null){
                sqlDatabase.close();
            }
        }
    }


    /**
     * Update the note object to new status field.
     * @param note Object to update.
     * @param newStatus String that status is set to object.
     */
    public boolean updateNote(Note note, String newStatus)
    {
        sqlDatabase = dbHelper.getWritableDatabase();

        try
        {
            sqlDatabase.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("no_note",note.getNote());
            cv.put("no_status",newStatus);
            cv.put("no_resource_type",note.getResource_type());
            String[] whereArgs={note.getId()};
            // Every row carrying this no_id is updated, duplicates included.
            long rowsAffected = sqlDatabase.update("notesTable", cv, "no_id=?", whereArgs);
        }
        catch (Exception e)
        {
            AppUtils.printMessage(e.getMessage());
            System.out.println(e);
            return false;
        }
        finally
        {
            sqlDatabase.setTransactionSuccessful();
            sqlDatabase.endTransaction();

            if(sqlDatabase != null){
                sqlDatabase.close();
            }
        }
        return true;
    }


    /**
     * Check if any local note need to be sinchronized
     * @return boolean
     */
    public boolean isAnyNoteToSincro(){
        Cursor cursor = null;
        boolean hasUnsincroNotes = false;
        new ArrayList<Note>();
        try {

            sqlDatabase = dbHelper.getWritableDatabase();
            // The column has TEXT affinity, so the literal 0 is compared as "0". Rows with status
            // "1" or "2" match. Rows with a NULL status never match, because NULL != 0 is NULL.
            String query = "SELECT  *  FROM notesTable WHERE no_status != 0"   ;

            cursor= sqlDatabase.rawQuery(query, null);
            if (cursor != null&&cursor.moveToFirst()&&cursor.getCount()>0){
                do {
                }while (cursor.moveToNext());
                hasUnsincroNotes = true;
            }else {
                System.out.println(" Cursor is null or empty");
            }
        } catch (SQLiteException e4) {
            AppUtils.printMessage("Could not open events in database");
        } catch (SQLException ste) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:"+ste.getMessage());
        } finally {
            if (sqlDatabase != null)
                sqlDatabase.close();
            if (cursor != null)
                cursor.close();
        }
        return hasUnsincroNotes;
    }


    /**
     * Retrieves the ids of the resources of the given type ( speaker, attendee, etc) that have a note,
     * only if there is a user.
     * @return ArrayList<String>
     */
    public ArrayList<String> getResourcesWithNotes(String resourceType){
        // The user is only checked for presence. Its fields do not filter the query.
        User user = UserDao.getInstance(context).getUser();
        Cursor cursor = null;
        ArrayList<String> notesArray = new ArrayList<String>();
         if(user != null){
           try {

               sqlDatabase = dbHelper.getReadableDatabase();
               String query = "SELECT  no_resource_id  FROM notesTable WHERE no_resource_type = ?"   ;

               cursor= sqlDatabase.rawQuery(query, new String[]{String.valueOf(resourceType)});
               if (cursor != null&&cursor.moveToFirst()&&cursor.getCount()>0){
                   do {

                       notesArray.add(cursor.getString(0));
                   }while (cursor.moveToNext());
               }else {
                   System.out.println(" Cursor is null or empty");
                   notesArray = new ArrayList<String>();
               }
           } catch (SQLiteException e4) {
               AppUtils.printMessage("Could not open events in database");
               notesArray = new ArrayList<String>();
           } catch (SQLException ste) {
               AppUtils.printMessage("Could not getCategoryName data");
               AppUtils.printMessage("Exception:"+ste.getMessage());
               notesArray = new ArrayList<String>();
           } finally {
               if (sqlDatabase != null)
                   sqlDatabase.close();
               if (cursor != null)
                   cursor.close();
           }
       }
        return notesArray;
    }






}
