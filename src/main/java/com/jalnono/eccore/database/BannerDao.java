/*
 * Stores advertising banners for events in a local SQLite table and reads them back as Banner
 * objects. getInstance and the Context constructor fill static state: a database helper taken from
 * EventDao, an operation helper, and the current event id read from preferences. Writes go through
 * insertList, which hands the rows and that event id to the shared DatabaseOperationRequest and
 * then exports the database. Reads either map rows by column name through getEntity or by position
 * in getRandomBanner and getBannerList, so those two depend on the column order fixed in create.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.BannerDataSource;
import com.jalnono.eccore.callbacks.CursorEntityMapper;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.preferences.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerDao extends BaseDao
		implements EntityDao, CursorEntityMapper, BannerDataSource {
	private static BannerDao ourInstance = new BannerDao();
	/**
	 * All of these fields are static, so every instance and every getInstance call share one
	 * helper, database handle, operation helper, event id and context. The last caller to set them
	 * wins.
	 */
	private static EventDao.DatabaseHelper dbHelper;
	private static SQLiteDatabase database;
	private static DatabaseOperationRequest<Banner> databaseOperation;
	private static String eventId;
	private static Context context;

	private BannerDao() {

	}

	/**
	 * Fills the same static fields as getInstance, except the context, but produces a separate
	 * object rather than the shared instance.
	 */
	public BannerDao(Context context) {
		EventDao eDao = new EventDao(context);
		databaseOperation = new DatabaseOperationRequest<Banner>();
		dbHelper = eDao.getHelper();
		eventId = PreferencesUtils.getString("eventId", "", context);
	}

	/**
	 * Each call rebuilds the helper and operation objects and rereads the event id from
	 * preferences, defaulting to an empty string. It then returns the single shared instance.
	 */
	public static BannerDao getInstance(Context pContext) {
		BannerDao.context = pContext;
		EventDao eDao = new EventDao(pContext);
		databaseOperation = new DatabaseOperationRequest<Banner>();
		dbHelper = eDao.getHelper();
		eventId = PreferencesUtils.getString("eventId", "",
				BannerDao.context);

		return ourInstance;
	}

	@Override
	public Integer countByField() {
		return null;
	}

	@Override
	public Integer countByEventByField(String eventid, String searchword) {

		return null;
	}

	@Override
	public void create(SQLiteDatabase database) {

		// Column order here matters: positional reads elsewhere take index 4 as the event id
		// column and index 5 as bn_id.
		String create = "create table " + "bannerTable"
				+ " (" + "bn_imagePath VARCHAR,"
				+ "bn_timePreview VARCHAR," + "bn_timeRotation VARCHAR,"
				+ "bn_type VARCHAR," + StaticResources.B_BANNER_EVENTID + " VARCHAR,"
				+ "bn_id VARCHAR)";

		database.execSQL(create);

	}

	@Override
	public Object getById(String id) {
		database = dbHelper.getWritableDatabase();
		String sql = "SELECT * FROM " + "bannerTable"
				+ " WHERE bn_id = " + DatabaseUtils.sqlEscapeString(id);
		return databaseOperation.getById(this, sql, database);
	}

	@Override
	public void getList(String eventId, ResponseCallback responseCallback) {

	}

	public void getListBySearchword(String searchword,
			ResponseCallback responseCallback) {

	}

	@Override
	public void getListBySearchwordAndEventid(String eventId,
			String searchword, ResponseCallback responseCallback) {

	}

	@Override
	public ArrayList<Object> getListExecSQL(String searchword) {
		return null;
	}

	@Override
	public Object getBySearchword(String searchword) {
		return null;
	}

	@Override
	public boolean delete(Object object) {
		return false;
	}

	@Override
	public boolean deleteById(Object object, long id) {
		return false;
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
	public ContentValues getContentValues(Object item) {
		Banner banner = (Banner) item;
		ContentValues values = new ContentValues();

		values.put("bn_imagePath", banner.getImagePath());
		values.put("bn_timePreview", banner.getTimePreview());
		values.put("bn_timeRotation", banner.getTimeRotation());
		values.put("bn_type", banner.getType());
		values.put(StaticResources.B_BANNER_EVENTID, banner.getEventId());
		values.put("bn_id", banner.getId());

		return values;
	}

	@Override
	public void saveList(ArrayList list, ResponseCallback responseCallback) {

	}

	@Override
	public boolean insertList(Object object) {
		// The caller must pass an ArrayList of Banner; insertBannerList converts other lists for
		// this reason.
		ArrayList<Banner> bannerList = (ArrayList<Banner>) object;

		database = dbHelper.getWritableDatabase();
		databaseOperation.insertlist(bannerList, Banner.class, database,
				"bannerTable", this, eventId);
		// Uses the static context, which is set only by getInstance. Returns true whatever the
		// insert did.
		AppUtils.exportDatabase(context);
		return true;
	}

	@Override
	public void printErrorLog(String message) {

	}

	@Override
	public Object getEntity(Cursor cursor) {

		// Columns are looked up by name, so this mapping does not depend on table column order.
		// Note that the id comes before the event id in the constructor.
		Banner banner = new Banner(cursor.getString(cursor
				.getColumnIndex("bn_imagePath")), cursor.getString(cursor
				.getColumnIndex("bn_timePreview")), cursor.getString(cursor
				.getColumnIndex("bn_timeRotation")), cursor.getString(cursor
				.getColumnIndex("bn_type")), cursor.getString(cursor
				.getColumnIndex("bn_id")),
				cursor.getString(cursor
						.getColumnIndex(StaticResources.B_BANNER_EVENTID)));

		return banner;

	}

	@Override
	public Object[] getValuesAsArray(Object item) {
		return null;
	}

	public Banner getBannerById(String mId) {
		return (Banner) getById(mId);
	}

	/**
	 * eventId must be non-null because equals is called on it. An empty eventId skips the query
	 * and returns 0, and a failing count is logged and also yields 0.
	 */
	public int getCountBannerWithType(String eventId, String type) {
		String countQuery;
		Integer rta = 0;
		if (!eventId.equals("")) {

			database = dbHelper.getWritableDatabase();
			countQuery = "SELECT COUNT  (*)  FROM "
					+ "bannerTable" + " WHERE ("
					+ StaticResources.B_BANNER_EVENTID + " = "
					+ DatabaseUtils.sqlEscapeString(eventId)
					+ " AND bn_type = "
					+ DatabaseUtils.sqlEscapeString(String.valueOf(type))
					+ ") ";

			try {
				rta = databaseOperation.count(countQuery, database);
			} catch (Exception ex) {
				AppUtils.printMessage(ex.getMessage());
			}
		}

		return rta;
	}

	public Banner getRandomBanner(String evendId, String type) {

		Cursor cursorBanners = null;
		String selectQuery = "SELECT  *  FROM " + "bannerTable"
				+ " WHERE " + StaticResources.B_BANNER_EVENTID + " = "
				+ evendId;

		// RANDOM() with LIMIT 1 yields at most one row, so the loop below runs once at most. With
		// no matching row the method returns null.
		String sql = "SELECT * FROM " + "bannerTable" + " WHERE ("
				+ StaticResources.B_BANNER_EVENTID + " = ?"
				+ " AND bn_type = ?) ORDER BY RANDOM() "
				+ "LIMIT 1";

		// On a failure the last banner read so far is returned
		Banner objEntity = null;
		try {
			database = dbHelper.getReadableDatabase();
			cursorBanners = database.rawQuery(sql, new String[] {
					String.valueOf(evendId), String.valueOf(type) });

			if (cursorBanners != null && cursorBanners.moveToFirst()
					&& cursorBanners.getCount() > 0) {
				do {
					// Positional reads: index 5 is bn_id and index 4 is the event id, passed in
					// the same argument order that getEntity uses.
					objEntity = new Banner(cursorBanners.getString(0),
							cursorBanners.getString(1),
							cursorBanners.getString(2),
							cursorBanners.getString(3),
							cursorBanners.getString(5),
							cursorBanners.getString(4));

				} while (cursorBanners.moveToNext());

			} else {
				objEntity = null;
				System.out.println(" Cursor is null or empty");
			}

		} catch (SQLiteException ex) {
			AppUtils.printMessage("Could not open events in database");
		} catch (SQLException ex) {
			AppUtils.printMessage("Could not getCategoryName data");
			AppUtils.printMessage("Exception:" + ex.getMessage());
		} finally {

			if (database != null) {
				// Closes the shared static database handle, not a local copy.
				database.close();
			}

			if (cursorBanners != null) {
				cursorBanners.close();
			}
		}

		return objEntity;
	}

	/**
	 * Returns null rather than an empty list when no banner matches or a SQL error occurs, so
	 * callers must check for null. For example, an event with three banner rows gives a list of
	 * three.
	 */
	public ArrayList<Banner> getBannerList(String eventId) {

		Cursor cursorBanners = null;

		String selectQuery = "SELECT  *  FROM " + "bannerTable"
				+ " WHERE " + StaticResources.B_BANNER_EVENTID + " = ?";

		Banner objEntity = null;
		ArrayList<Banner> list = new ArrayList<Banner>();
		try {
			database = dbHelper.getReadableDatabase();
			cursorBanners = database.rawQuery(selectQuery,
					new String[] { String.valueOf(eventId) });

			if (cursorBanners != null && cursorBanners.moveToFirst()
					&& cursorBanners.getCount() > 0) {
				do {
					objEntity = new Banner(cursorBanners.getString(0),
							cursorBanners.getString(1),
							cursorBanners.getString(2),
							cursorBanners.getString(3),
							cursorBanners.getString(5),
							cursorBanners.getString(4));
					list.add(objEntity);
				} while (cursorBanners.moveToNext());

			} else {
				list = null;
				System.out.println(" Cursor is null or empty");
			}

		} catch (SQLiteException ex) {
			AppUtils.printMessage("Could not open events in database");
			list = null;
		} catch (SQLException ex) {
			AppUtils.printMessage("Could not getCategoryName data");
			AppUtils.printMessage("Exception:" + ex.getMessage());
			list = null;
		} finally {

			if (database != null) {
				database.close();
			}

			if (cursorBanners != null) {
				cursorBanners.close();
			}
		}

		return list;
	}

	@Override
	public void getBannerById(String id,
			ResponseCallback responseCallback) {
		// Runs the lookup synchronously and passes the Banner, or null if it is not found, with
		// code 0.
		responseCallback.onResponse(getBannerById(id),
				0);
	}

	public void getObjectById(String id,
			ResponseCallback responseCallback) {

	}

	/**
	 * Builds a Volley success listener. It stores the received banners, records the current cache
	 * timestamp under "C_BANNERS" for the stored event id, and then forwards the same list with
	 * code 27 if a listener was given.
	 */
	public com.android.volley.Response.Listener<ArrayList<Banner>> insertBannerSuccessListener(
			BaseResponseListener reponseListener) {
		return new com.android.volley.Response.Listener<ArrayList<Banner>>() {
			@Override
			public void onResponse(ArrayList<Banner> arBanner) {

				insertList(arBanner);
				CacheTable.getInstance(context).inserTimestampActual(
						"C_BANNERS", eventId);

				if (reponseListener != null) {
					reponseListener.onResponse(arBanner, 27);
				}
			}
		};
	}

	public boolean insertBannerList(List<Banner> list, String eventId) {

		// A null list or an ArrayList is passed as is. Any other List is copied into an ArrayList,
		// because insertList casts to that type.
		insertList(list == null || list instanceof ArrayList ? list
				: new ArrayList<Banner>(list));

		return true;
	}
}
