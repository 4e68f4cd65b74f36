/*
 * Stores and reads the current event id as the "eventId" preference through PreferencesUtils,
 * using the context field inherited from BaseDao; the shown methods do no SQLite work.
 */
package com.jalnono.eccore.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.preferences.PreferencesUtils;

public class EventActualDao extends BaseDao {

	private static SQLiteDatabase sqliteDatabase;

	private static EventActualDao ourInstance = new EventActualDao();

	private static EventDao.DatabaseHelper dbHelper;
	private static Context mContext;

	/**
	 * Each call replaces the shared helper and mContext on the one singleton, so the last caller's
	 * context is the one kept.
	 */
	public static EventActualDao getInstance(Context context) {
		dbHelper = new EventDao(context).getHelper();
		mContext = context;
		return ourInstance;
	}

	private EventActualDao() {
	}




	public void inserEventActual(String eventactual) {
		AppUtils.printMessage("::: inserEventActual " +eventactual+" "+context.toString());
		PreferencesUtils.put("eventId", eventactual,context);
	}


	/**
	 * Returns the empty string when no event id has been stored yet.
	 */
	public String getEventActual() {
		AppUtils.printMessage("::: getEventActual " +PreferencesUtils.getString("eventId","",context));
		return PreferencesUtils.getString("eventId","",context);
	}
}
