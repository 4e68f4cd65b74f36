/*
 * Keeps which language ids belong to an event. The create method defines multilanguageTable, but
 * insertLanguages and getLanguagesFromEvent save and read the ids through PreferencesUtils, keyed
 * by event id and using the mContext stored by getInstance. Every other override returns false or
 * null, or does nothing, so this class offers no row-level access to the table.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.callbacks.CursorEntityMapper;
import com.jalnono.eccore.model.Languages;
import com.jalnono.eccore.preferences.PreferencesUtils;

import java.util.ArrayList;

public class LanguagesDao extends BaseDao implements EntityDao, CursorEntityMapper {
	/**
	 * Table and column names used only by create; the event column name comes from
	 * StaticResources.
	 */
	private static final String MULTILANGUAGE                = "multilanguageTable";
	private static final String MU_LANUAGE                   = "mu_language";
	private static final String MU_ID                        = "mu_id";
	private static SQLiteDatabase  sqliteDatabase;
	private static LanguagesDao ourInstance = new LanguagesDao();
	private static EventDao.DatabaseHelper  dbHelper;
	private static Context         mContext;

	/**
	 * Each call replaces the static helper and mContext on the one shared instance;
	 * insertLanguages and getLanguagesFromEvent read mContext, so this must run before them.
	 */
	public static LanguagesDao getInstance(Context context) {
		dbHelper = new EventDao(context).getHelper();
		mContext = context;
		return ourInstance;
	}

	private LanguagesDao() {
	}

	@Override
	public boolean insert(Object object) {
		return false;
	}

	@Override
	public boolean update(Object object) {
		return false;
	}

	@Override
	public boolean deleteById(Object o, long id_FK) {
		return false;
	}

	@Override
	public boolean delete(Object object) {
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
	public Object[] getValuesAsArray(Object object) {
		return null;
	}

	@Override
	public ContentValues getContentValues(Object object) {
		return null;
	}

	@Override
	public Integer countByEventByField(String eventId, String filterField) {
		return null;
	}

	@Override
	public Integer countByField() {
		return null;
	}

	/**
	 * this method create the table
	 * 
	 * @param db
	 */
	@Override
	public void create(SQLiteDatabase db) {
		// The table has three VARCHAR columns and no key or unique constraint, so the schema
		// accepts duplicate rows.
		db.execSQL("create table " + MULTILANGUAGE + " (" + MU_ID + " VARCHAR," + StaticResources.B_MULTILANGUAGE_EVENTID + " VARCHAR,"
				+ MU_LANUAGE + " VARCHAR)");
	}

	@Override
	public ArrayList<Object> getListExecSQL(String query) {
		return null;
	}

	@Override
	public void printErrorLog(String whereClause) {

	}

	@Override
	public boolean insertList(Object object) {
		return false;
	}

	@Override
	public Object getEntity(Cursor cursor) {
		return null;
	}

	/**
	 * Keeps only each language's id, in list order, and hands that list to PreferencesUtils under
	 * the event id; an empty translations list yields an empty id list.
	 */
	public void insertLanguages(ArrayList<Languages> translations, String eventId) {
		ArrayList<String> idLanguages = new ArrayList<String>();
		for (Languages language : translations) {
			idLanguages.add(language.getId());
		}
		PreferencesUtils.putLanguages(idLanguages, eventId, mContext);
	}

	/**
	 * Reads back the id list saved by insertLanguages for the same event id.
	 */
	public ArrayList<String> getLanguagesFromEvent(String eventId) {
		return PreferencesUtils.getLanguages(eventId, mContext);
	}
}
