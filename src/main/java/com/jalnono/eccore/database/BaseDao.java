/*
 * Shared base for the data access objects: the helper, database, context and selected event id
 * live in static fields that every subclass sees unless it hides them. On top of that state it
 * adds an error-listener factory and a commit-and-close helper.
 */
package com.jalnono.eccore.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.ErrorListener;

public class BaseDao extends StaticResources {
    protected static EventDao.DatabaseHelper dbHelper;
    protected static SQLiteDatabase database;
    protected static Context context;
    protected static String eventId;

    public ErrorListener createErrorListener(final BaseResponseListener listener) {
        return new ErrorResponseHandler(this, listener);
    }

    public void endTransaction(SQLiteDatabase sqliteDatabase) {
        sqliteDatabase.setTransactionSuccessful();
        sqliteDatabase.endTransaction();
        if (sqliteDatabase != null)
            sqliteDatabase.close();
    }


    public String getEventId() {
        return eventId;
    }


}
