/*
 * Singleton DAO over tokenTable. getInstance stores the context and an EventDao helper in static
 * fields shared by all callers. The listener factories wrap Volley success callbacks so a received
 * Token is saved before the caller is told about it. The access token is read through EventDao,
 * and the refresh token through readColumn. getInstance with a non-null context must run before
 * any read or write, because the static helper and context start out null.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.Response;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.model.Token;

/**
 * Keeps the API token pair (access and refresh token) in tokenTable, one row at most.
 */
public class AuthManager extends BaseDao {

    private static AuthManager ourInstance = new AuthManager();
    private static EventDao.DatabaseHelper dbHelper;
    private static Context mContext;

    private AuthManager() {
    }

    /**
     * A null context keeps the helper of the previous call.
     */
    public static AuthManager getInstance(Context context) {
        if (context != null) {
            mContext = context;
            // A new EventDao is created on each call only to obtain its helper, which replaces the
            // previous one.
            dbHelper = new EventDao(context).getHelper();
        }
        return ourInstance;
    }

    public void create(SQLiteDatabase db) {
        db.execSQL("create table tokenTable (access_token VARCHAR,refresh_token VARCHAR)");
    }

    /**
     * Stores the token of a client-credentials request, then reports it with request code 42.
     */
    public Response.Listener<Token> insertTokenSuccessListener(final BaseResponseListener listener) {
        return new Response.Listener<Token>() {
            @Override
            public void onResponse(Token token) {
                // The token is saved before the callback, so a listener that reads the token sees
                // the new pair.
                insertToken(token);
                if (listener != null)
                    listener.onResponse(token, 42);
            }
        };
    }

    public Response.Listener<Token> insertRefreshTokenSuccessListener(final BaseResponseListener listener) {
        // Refresh responses are stored and reported the same way, also with code 42.
        return insertTokenSuccessListener(listener);
    }

    private void insertToken(Token token) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();
            // The old pair is deleted inside the same transaction as the insert. If the insert
            // throws, the transaction is not marked successful, so the old row comes back.
            database.delete("tokenTable", null, null);
            ContentValues values = new ContentValues();
            values.put("access_token", token.getAccess_token());
            values.put("refresh_token", token.getRefresh_token());
            database.insertOrThrow("tokenTable", null, values);
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            // A failed write is only logged. The listener above is still given the token.
            AppUtils.printMessage(e.getMessage());
        } finally {
            // Commits or rolls back depending on setTransactionSuccessful, then closes the handle,
            // on every path.
            database.endTransaction();
            database.close();
        }
    }

    public void deteleteUserTokens() {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // A single delete, with no transaction, that removes every stored pair.
        database.delete("tokenTable", null, null);
        database.close();
    }

    public String getToken() {
        // Needs mContext from an earlier getInstance call.
        return new EventDao(mContext).getToken();
    }

    public String getRefreshToken() {
        return readColumn("refresh_token");
    }

    /**
     * Null when no token is stored.
     */
    private String readColumn(String column) {
        String value = null;
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getReadableDatabase();
            cursor = database.query("tokenTable", new String[]{column}, null, null, null, null, null);
            // The last row is taken, so if several rows exist the newest insert wins.
            if (cursor.moveToLast())
                value = cursor.getString(0);
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (database != null)
                database.close();
        }
        return value;
    }

    /**
     * True once the client configuration is stored.
     */
    public boolean isAppSetUp() {
        // Delegates with the stored context, so it also depends on getInstance having run with a
        // context.
        return EventConfigRepository.getInstance(mContext).isAppSetUp();
    }
}
