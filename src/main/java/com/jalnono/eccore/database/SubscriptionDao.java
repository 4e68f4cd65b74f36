/*
 * Keeps the set of subscribed topic strings in the single-column firebaseSubscribed table.
 * insertSuscription, deleteSubscription, getSuscriptions and isSuscribedTo each open the writable
 * database from the helper set by getInstance, run one statement and close the database in a
 * finally block before returning. getInstance must therefore have run first. Every EntityDao and
 * CursorEntityMapper override except create returns false or null, or does nothing.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.callbacks.CursorEntityMapper;

import java.util.ArrayList;

public class SubscriptionDao extends BaseDao implements EntityDao, CursorEntityMapper {

	private static SQLiteDatabase sqliteDatabase;

	private static SubscriptionDao ourInstance = new SubscriptionDao();

	private static EventDao.DatabaseHelper dbHelper;

	public static SubscriptionDao getInstance(Context context) {
		dbHelper = new EventDao(context).getHelper();
		return ourInstance;
	}

	private SubscriptionDao() {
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

	@Override
	public void create(SQLiteDatabase db) {
		// One VARCHAR column with no unique constraint, so inserting the same topic twice stores
		// two rows.
		db.execSQL("create table " + "firebaseSubscribed" + " (" + "suscription" + " VARCHAR)");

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
	 * Errors from insertOrThrow are printed and swallowed, so the caller cannot tell whether the
	 * row was written.
	 */
	public void insertSuscription(String qrDigital) {
		sqliteDatabase = dbHelper.getWritableDatabase();
		long row = 0;
		try {
			sqliteDatabase.beginTransaction();
			ContentValues contentValues = new ContentValues();
			contentValues.put("suscription", qrDigital);

			// insert in the database or throw an exception
			row = sqliteDatabase.insertOrThrow("firebaseSubscribed", null, contentValues);
		} catch (Exception e) {
			AppUtils.printMessage(e.getMessage());
			System.out.println(e);
		} finally {
			// Marking the transaction successful before endTransaction commits whatever it holds;
			// the shared handle is then closed.
			sqliteDatabase.setTransactionSuccessful();
			sqliteDatabase.endTransaction();
			if (sqliteDatabase != null) {
				sqliteDatabase.close();
			}
		}
	}

	/**
	 * Android's rawQuery runs a statement only when its cursor is first moved, so the moveToFirst
	 * in the check below is what carries out the delete. A DELETE returns no rows, so the else
	 * branch prints its message.
	 */
	public void deleteSubscription(String topic) {
		Cursor cursor = null;
		try {
			sqliteDatabase = dbHelper.getWritableDatabase();

			String selectQuery = "DELETE  FROM firebaseSubscribed " + "WHERE suscription" + " = ?";
			// String.valueOf turns a null topic into the text "null", which then matches only a
			// row holding that exact text.
			cursor = sqliteDatabase.rawQuery(selectQuery, new String[] { String.valueOf(topic) });

			if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {

			} else {
				System.out.println(" Cursor is null or empty");
			}
		} catch (SQLiteException exception) {
			AppUtils.printMessage("Could not open chat in database");
		} catch (SQLException exception) {
			AppUtils.printMessage("Could not getCategoryName data");
			AppUtils.printMessage("Exception:" + exception.getMessage());
		} finally {
			if (sqliteDatabase != null) {
				sqliteDatabase.close();
			}

			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Collects column 0 of every row in the order SQLite returns them. An empty table or any
	 * SQLite error yields an empty list, never null.
	 */
	public ArrayList<String> getSuscriptions() {
		Cursor cursor = null;
		ArrayList<String> chatRooms = new ArrayList<String>();
		try {
			sqliteDatabase = dbHelper.getWritableDatabase();
			String selectQuery = "SELECT   * FROM firebaseSubscribed";
			cursor = sqliteDatabase.rawQuery(selectQuery, null);

			if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {

				do {
					String topic = cursor.getString(0);
					chatRooms.add(topic);

				} while (cursor.moveToNext());

			} else {
				System.out.println(" Cursor is null or empty");
				chatRooms = new ArrayList<String>();
			}

		} catch (SQLiteException exception) {
			AppUtils.printMessage("Could not open events in database");
			chatRooms = new ArrayList<String>();
		} catch (SQLException exception) {
			AppUtils.printMessage("Could not getCategoryName data");
			AppUtils.printMessage("Exception:" + exception.getMessage());
			chatRooms = new ArrayList<String>();
		} finally {
			if (sqliteDatabase != null) {
				sqliteDatabase.close();
			}

			if (cursor != null)
				cursor.close();

		}
		return chatRooms;
	}

	/**
	 * True only when at least one row equals the given topic exactly; database errors are logged
	 * and give false.
	 */
	public boolean isSuscribedTo(String suscription) {
		Cursor cursor = null;
		boolean isSuscribed = false;
		try {
			sqliteDatabase = dbHelper.getWritableDatabase();

			String selectQuery = "SELECT  " + "suscription" + " " + "FROM firebaseSubscribed " + "WHERE "
					+ "suscription" + " = ?";
			// A null topic is bound as the text "null", as in deleteSubscription.
			cursor = sqliteDatabase.rawQuery(selectQuery, new String[] { String.valueOf(suscription) });

			if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {

				isSuscribed = true;

			}
		} catch (SQLiteException exception) {
			AppUtils.printMessage("Could not open chat in database");
		} catch (SQLException exception) {
			AppUtils.printMessage("Could not getCategoryName data");
			AppUtils.printMessage("Exception:" + exception.getMessage());
		} finally {
			if (sqliteDatabase != null) {
				sqliteDatabase.close();
			}

			if (cursor != null)
				cursor.close();
		}

		return isSuscribed;
	}
}
