/*
 * Runs raw SQL reads and batch writes against an SQLiteDatabase handed in by the caller. Reads map
 * each cursor row to an entity through a CursorEntityMapper, and writes turn each entity into
 * ContentValues through an EntityDao. Most write methods first delete existing rows (all rows, or
 * only those of one event) and then insert inside a single transaction. Each method runs on its
 * own: read methods close the cursor and the database on every exit path, including the rethrow of
 * an unexpected Throwable, so a caller needs a fresh open handle for each call.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.callbacks.CursorEntityMapper;

import java.util.ArrayList;

/**
 * SQLite helpers for reading and writing entities. Apart from execSQL and delete, every operation
 * closes the database it was given when it finishes.
 */
class DatabaseOperationRequest<T> {
    /**
     * Prefix for the error messages logged by getById.
     */
    public static final String TAG = "DatabaseOperationRequest ";

    public DatabaseOperationRequest() {
    }

    /**
     * Returns the integer parsed from the first column, or null when the query yields no rows or
     * SQLite throws. The last row wins: a query returning 4 and then 9 yields 9. A non-numeric
     * string makes Integer.parseInt throw NumberFormatException, which is rethrown after the
     * cursor and database are closed.
     */
    public Integer count(String query, SQLiteDatabase db) {
        Integer count = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                // Only the value of the last row is kept
                Integer lastValue;
                do {
                    lastValue = Integer.parseInt(cursor.getString(0));
                } while (cursor.moveToNext());
                count = lastValue;
            }
        } catch (SQLiteException e) {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            return count;
        } catch (SQLException e) {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            return count;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            throw th;
        }
        if (cursor != null) {
            cursor.close();
        }
        if (db != null) {
            db.close();
        }
        return count;
    }

    /**
     * Maps every row with the mapper but keeps only the last one, so a query matching three rows
     * returns the entity built from the third. Returns null for no rows, for a closed database, or
     * after a logged SQL error. The cast to T is unchecked, so a mapper producing another type
     * only fails where the caller uses the result.
     */
    public T getById(CursorEntityMapper mapper, String query, SQLiteDatabase db) {
        Object entity = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
            // The isOpen check is made after the cursor has been obtained; a closed handle yields
            // null instead of mapped rows.
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0 && db.isOpen()) {
                // Only the entity of the last row is kept
                Object lastEntity;
                do {
                    lastEntity = mapper.getEntity(cursor);
                } while (cursor.moveToNext());
                entity = lastEntity;
            }
        } catch (SQLiteException e) {
            printErrorLog(TAG + " " + e.getMessage());
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            return (T) entity;
        } catch (SQLException e) {
            printErrorLog(TAG + " " + e.getMessage());
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            return (T) entity;
        } catch (Throwable th) {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        if (db != null) {
            db.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        return (T) entity;
    }

    /**
     * Returns one mapped entity per row in cursor order, and never returns null. A query with no
     * rows gives an empty list.
     */
    public ArrayList<T> getList(CursorEntityMapper mapper, String query, SQLiteDatabase db) {
        ArrayList<T> entities = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
            if (cursor == null || !cursor.moveToFirst() || cursor.getCount() <= 0) {
                entities = new ArrayList<>();
            } else {
                do {
                    entities.add((T) mapper.getEntity(cursor));
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException e) {
            // Rows already mapped before the error are dropped; the caller receives a new empty
            // list.
            entities = new ArrayList<>();
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            return entities;
        } catch (SQLException e) {
            entities = new ArrayList<>();
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            return entities;
        } catch (Throwable th) {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        if (db != null) {
            db.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        return entities;
    }

    /**
     * Returns the first column of the last row as a string (null for SQL NULL), or null when there
     * are no rows, the database is closed or SQLite throws.
     */
    public String execQueryObjectAsString(String query, SQLiteDatabase db) {
        String value = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0 && db.isOpen()) {
                // Only the value of the last row is kept
                String lastValue;
                do {
                    lastValue = cursor.getString(0);
                } while (cursor.moveToNext());
                value = lastValue;
            }
        } catch (SQLiteException e) {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            return value;
        } catch (SQLException e) {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            return value;
        } catch (Throwable th) {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        if (db != null) {
            db.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        return value;
    }

    /**
     * Replaces a table's rows with the given list. idEvent "-1" clears the whole table even for an
     * empty list. A non-empty idEvent deletes only rows whose event column equals it. An empty or
     * null idEvent deletes every row, but only when the list has entries.
     */
    public void insertlist(Object objectlist, Class<T> clas, SQLiteDatabase db, String table, EntityDao entity, String idEvent) {
        ArrayList<T> objects = (ArrayList) objectlist;
        // The event column name is the table's prefix from HM_PREFIX_TABLE (empty when the table
        // has no entry) followed by StaticResources.columNameEventId.
        String columNameEventIdFinal = (String) StaticResources.HM_PREFIX_TABLE.getOrDefault(table, "") + StaticResources.columNameEventId;
        if ("-1".equals(idEvent)) {
            db.execSQL("delete from " + table);
        } else {
            if (objects != null && objects.size() > 0) {
                String sqlquery = "delete from " + table;
                if (idEvent != null && !idEvent.equals("")) {
                    sqlquery = sqlquery + " where " + columNameEventIdFinal + " = ?";
                    // The event id is bound as a parameter; only the table and column names are
                    // concatenated into the SQL.
                    db.execSQL(sqlquery, new Object[]{idEvent});
                } else {
                    db.execSQL(sqlquery);
                }
            }
        }
        // The deletes above run before beginTransaction, so they are not part of this transaction.
        try {
            db.beginTransaction();
            for (T object : objects) {
                ContentValues contentValues = entity.getContentValues(object);
                // insertOrThrow throws on a constraint violation. The Exception handler below logs
                // it and falls through to setTransactionSuccessful, so rows inserted before the
                // failure are committed and later ones are skipped.
                db.insertOrThrow(table, null, contentValues);
            }
        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
            printErrorLog(e.getMessage() + "-------" + table);
        } catch (Throwable th) {
            db.endTransaction();
            if (db != null) {
                db.close();
            }
            throw th;
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        if (db != null) {
            db.close();
        }
    }

    /**
     * Appends the list to the table in one transaction without deleting anything first.
     */
    public void insertlistWithOutDelete(Object objectlist, Class<T> clas, SQLiteDatabase db, String table, EntityDao entity, String idEvent) {
        ArrayList<T> objects = (ArrayList) objectlist;
        String columNameEventIdFinal = (String) StaticResources.HM_PREFIX_TABLE.getOrDefault(table, "") + StaticResources.columNameEventId;
        try {
            db.beginTransaction();
            for (T object : objects) {
                ContentValues contentValues = entity.getContentValues(object);
                db.insertOrThrow(table, null, contentValues);
            }
        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
            printErrorLog(e.getMessage() + "-------" + table);
        } catch (Throwable th) {
            db.endTransaction();
            if (db != null) {
                db.close();
            }
            throw th;
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        if (db != null) {
            db.close();
        }
    }

    /**
     * Stores a single entity. A non-null object first empties the whole table, so the table ends
     * up holding only this row.
     */
    public void insert(Object object, Class<T> clas, SQLiteDatabase db, String table, EntityDao entity) {
        if (object != null) {
            db.execSQL("delete from " + table);
        }
        try {
            db.beginTransaction();
            ContentValues contentValues = entity.getContentValues(object);
            // SQLiteDatabase.insert reports a failed row by returning -1 instead of throwing, and
            // that return value is not checked here.
            db.insert(table, null, contentValues);
        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
            printErrorLog(e.getMessage() + "-------" + table);
        } catch (Throwable th) {
            db.endTransaction();
            if (db != null) {
                db.close();
            }
            throw th;
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        if (db != null) {
            db.close();
        }
    }

    /**
     * Writes each entity to both the main table and its full-text table so that the two stay in
     * step. A non-empty list first deletes from both tables, either the rows of idEvent or every
     * row, using the same event column name for both tables.
     */
    public void insertlistAndFTS(Object objectlist, Class<T> clas, SQLiteDatabase db, String table, String tableFTS, EntityDao entity, String idEvent) {
        String columNameEventIdFinal = (String) StaticResources.HM_PREFIX_TABLE.getOrDefault(table, "") + StaticResources.columNameEventId;
        ArrayList<T> objects = (ArrayList) objectlist;
        if (objects != null && objects.size() > 0) {
            String sqlquery = "delete from " + table;
            String sqlquery2 = "delete from " + tableFTS;
            if (idEvent != null && !idEvent.equals("")) {
                sqlquery = sqlquery + " where " + columNameEventIdFinal + " = ?";
                sqlquery2 = sqlquery2 + " where " + columNameEventIdFinal + " = ?";
                db.execSQL(sqlquery, new Object[]{idEvent});
                db.execSQL(sqlquery2, new Object[]{idEvent});
            } else {
                db.execSQL(sqlquery);
                db.execSQL(sqlquery2);
            }
        }
        try {
            db.beginTransaction();
            for (T object : objects) {
                db.insertOrThrow(table, null, entity.getContentValues(object));
                // getContentValues is called again for the second table, so each object is
                // converted twice.
                db.insertOrThrow(tableFTS, null, entity.getContentValues(object));
            }
        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
            printErrorLog(e.getMessage() + "-------" + table);
        } catch (Throwable th) {
            db.endTransaction();
            if (db != null) {
                db.close();
            }
            throw th;
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        if (db != null) {
            db.close();
        }
    }

    /**
     * When object is non-null, deletes the rows that match the where clause id, with arg filling
     * its ? placeholders. The transaction that follows commits without any write of its own.
     */
    public void insert(Object object, Class<T> clas, SQLiteDatabase db, String table, String id, String[] arg, ContentValues contentValues) {
        if (object != null) {
            db.delete(table, id, arg);
        }
        try {
            db.beginTransaction();
        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
            printErrorLog(e.getMessage() + "-------" + table);
        } catch (Throwable th) {
            db.endTransaction();
            if (db != null) {
                db.close();
            }
            throw th;
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        if (db != null) {
            db.close();
        }
    }

    /**
     * Runs the caller-supplied sqlquery (typically a delete) as a preparatory step, only when the
     * list is non-empty and the query is not an empty string, then inserts every entity in one
     * transaction.
     */
    public void insertlist(Object objectlist, Class<T> clas, SQLiteDatabase db, String table, String sqlquery, EntityDao entity) {
        ArrayList<T> objects = (ArrayList) objectlist;
        if (objects != null && objects.size() > 0 && !sqlquery.equals("")) {
            db.execSQL(sqlquery);
        }
        try {
            db.beginTransaction();
            for (T object : objects) {
                ContentValues contentValues = entity.getContentValues(object);
                // insert returns -1 on failure rather than throwing, so a failed row does not stop
                // the loop.
                db.insert(table, null, contentValues);
            }
        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
            printErrorLog(e.getMessage() + "-------" + table);
        } catch (Throwable th) {
            db.endTransaction();
            if (db != null) {
                db.close();
            }
            throw th;
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        if (db != null) {
            db.close();
        }
    }

    /**
     * Like insertlist with a preparatory query, except rows are written with INSERT OR IGNORE into
     * a fixed table, so a row that violates a uniqueness constraint is silently skipped. The table
     * argument only appears in the error log.
     */
    public void insertlistOnConflict(Object objectlist, Class<T> clas, SQLiteDatabase db, String table, String sqlquery, EntityDao entity) {
        ArrayList<T> objects = (ArrayList) objectlist;
        if (objects != null && objects.size() > 0 && !sqlquery.equals("")) {
            db.execSQL(sqlquery);
        }
        try {
            db.beginTransaction();
            for (T object : objects) {
                entity.getValuesAsArray(object);
                String.format("INSERT OR IGNORE INTO attendeesHightlightedTable VALUES(%s)", entity.getValuesAsArray(object));
                // getValuesAsArray must supply exactly ten values in column order to match the ten
                // placeholders.
                db.execSQL("INSERT OR IGNORE INTO attendeesHightlightedTable VALUES (?, ?, ?, ?,?, ?, ?, ?,?, ?)", entity.getValuesAsArray(object));
            }
        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
            printErrorLog(e.getMessage() + "-------" + table);
        } catch (Throwable th) {
            db.endTransaction();
            if (db != null) {
                db.close();
            }
            throw th;
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        if (db != null) {
            db.close();
        }
    }

    /**
     * Runs a statement with no bind arguments. Unlike most methods here, it leaves the database
     * open.
     */
    public void execSQL(String sqlquery, SQLiteDatabase db) {
        db.execSQL(sqlquery, null);
    }

    /**
     * Deletes the rows matching the where clause id, with arg filling its ? placeholders, and
     * leaves the database open.
     */
    public void delete(String table, String id, String[] arg, SQLiteDatabase db) {
        db.delete(table, id, arg);
    }

    /**
     * Updates the rows matching the where clause id with contentValues inside a transaction.
     * Failures are printed through AppUtils only and the transaction is still marked successful.
     */
    public void update(Class<T> clas, SQLiteDatabase db, String table, String id, String[] arg, ContentValues contentValues) {
        try {
            db.beginTransaction();
            db.update(table, contentValues, id, arg);
        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
        } catch (Throwable th) {
            db.endTransaction();
            if (db != null) {
                db.close();
            }
            throw th;
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        if (db != null) {
            db.close();
        }
    }

    /**
     * Behaves like getById (last row wins, null when there are no rows or on an SQL error) but
     * logs nothing on failure.
     */
    public T rawQueryObject(CursorEntityMapper mapper, String query, SQLiteDatabase db) {
        Object entity = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0 && db.isOpen()) {
                // Only the entity of the last row is kept
                Object lastEntity;
                do {
                    lastEntity = mapper.getEntity(cursor);
                } while (cursor.moveToNext());
                entity = lastEntity;
            }
        } catch (SQLiteException e) {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            return (T) entity;
        } catch (SQLException e) {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            return (T) entity;
        } catch (Throwable th) {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        if (db != null) {
            db.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        return (T) entity;
    }

    /**
     * Same contract as getList, but it also turns an IllegalStateException, such as one raised by
     * an invalid cursor access during mapping, into an empty list instead of propagating it.
     */
    public ArrayList<T> rawQuery(CursorEntityMapper mapper, String query, SQLiteDatabase db) {
        ArrayList<T> entities = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
            if (cursor == null || !cursor.moveToFirst() || cursor.getCount() <= 0) {
                entities = new ArrayList<>();
            } else {
                do {
                    entities.add((T) mapper.getEntity(cursor));
                } while (cursor.moveToNext());
            }
        } catch (IllegalStateException e) {
            entities = new ArrayList<>();
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            return entities;
        } catch (SQLiteException e) {
            entities = new ArrayList<>();
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            return entities;
        } catch (SQLException e) {
            entities = new ArrayList<>();
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            return entities;
        } catch (Throwable th) {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        if (db != null) {
            db.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        return entities;
    }

    /**
     * Untyped variant of rawQuery that keeps the mapper's results as Object, for callers whose
     * rows map to different types.
     */
    public ArrayList<Object> rawArrayObjectQuery(CursorEntityMapper mapper, String query, SQLiteDatabase db) {
        ArrayList<Object> entities = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
            if (cursor == null || !cursor.moveToFirst() || cursor.getCount() <= 0) {
                entities = new ArrayList<>();
            } else {
                do {
                    entities.add(mapper.getEntity(cursor));
                } while (cursor.moveToNext());
            }
        } catch (IllegalStateException e) {
            entities = new ArrayList<>();
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            return entities;
        } catch (SQLiteException e) {
            entities = new ArrayList<>();
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            return entities;
        } catch (SQLException e) {
            entities = new ArrayList<>();
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            return entities;
        } catch (Throwable th) {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        if (db != null) {
            db.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        return entities;
    }

    /**
     * Writes to standard output with the runtime class name, so subclasses are identified by their
     * own names.
     */
    public void printErrorLog(String message) {
        System.out.println("DDBB ERROR  " + String.valueOf(getClass()) + " - " + message);
    }
}
