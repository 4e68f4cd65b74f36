/*
 * Caches an event's leaderboard in leaderBoardTable. Volley success listeners from
 * insertClassificationSuccessListener and insertMyClassificationSuccessListener write each
 * response through the shared DatabaseOperationRequest, together with a delete clause, and stamp
 * CacheTable. Rows with ld_isFromClassification = 1 hold the general ranking and rows with 0 hold
 * the user's own ranking; the query methods read each group back for a given event id. getInstance
 * must run first, because it sets the static context, helper, genericDao and the eventId that
 * getContentValues and the listeners use.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.CursorEntityMapper;
import com.jalnono.eccore.model.LeaderboardAttendee;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.android.volley.Response;

import java.util.ArrayList;

public class LeaderboardDao extends BaseDao implements EntityDao, CursorEntityMapper {

	/**
	 * Shared across all calls; each method reopens it from dbHelper just before use.
	 */
	private static SQLiteDatabase sqliteDatabase;
	private static EventDao.DatabaseHelper dbHelper;
	private static LeaderboardDao ourInstance = new LeaderboardDao();
	/**
	 * Runs the batch inserts, raw queries and counts, mapping rows through this class's getEntity;
	 * a new one is made on every getInstance call.
	 */
	protected static DatabaseOperationRequest<LeaderboardAttendee> genericDao;

	public static LeaderboardDao getInstance(Context context) {
		dbHelper = new EventDao(context).getHelper();
		LeaderboardDao.context = context;
		genericDao = new DatabaseOperationRequest<LeaderboardAttendee>();
		// eventId is captured from the preference at this moment, so rows written later are tagged
		// with the event that was current when getInstance last ran, not with the id passed to the
		// query methods.
		eventId = PreferencesUtils.getString("eventId", "", LeaderboardDao.context);
		return ourInstance;
	}

	private LeaderboardDao() {
	}

	/**
	 * Reports success without writing anything; rows reach the table only through the listeners.
	 */
	@Override
	public boolean insert(Object object) {
		return true;
	}

	@Override
	public boolean update(Object object) {
		return true;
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
		// @formatter:off
		ContentValues postValues = new ContentValues();
		/**
		 * insert the fields int the content values
		 */
		LeaderboardAttendee leaderBoardPost = (LeaderboardAttendee) object;

		// The event column takes the static eventId rather than a value carried by the attendee.
		postValues.put(StaticResources.B_LEADERBOARD_EVENT_ID, eventId);
		postValues.put("ld_attendeeId", leaderBoardPost.getId());

		postValues.put("ld_photo", leaderBoardPost.getPhoto_url());
		postValues.put("ld_firstName", leaderBoardPost.getFirst_name());
		postValues.put("ld_lastName", leaderBoardPost.getLast_name());
		postValues.put("ld_points", leaderBoardPost.getPoints());
		postValues.put("ld_rank", leaderBoardPost.getRank());
		// This flag decides which of the two groups the row joins, and so which query methods
		// return it.
		postValues.put("ld_isFromClassification", leaderBoardPost.getFromClassification());
		// @formatter:on
		return postValues;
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
	 * this method create the table leaderBoard
	 *
	 * @param db
	 */
	@Override
	public void create(SQLiteDatabase db) {
		// @formatter:off
		db.execSQL("create table " + "leaderBoardTable" + " (" + StaticResources.B_LEADERBOARD_EVENT_ID + " VARCHAR," + "ld_attendeeId" + " VARCHAR," + "ld_lastName" + " VARCHAR," + "ld_firstName" + " VARCHAR,"
				+ "ld_rank" + " INTEGER," + "ld_points" + " INTEGER," + "ld_photo" + " VARCHAR," + "ld_isFromClassification" + " INTEGER)");
		// @formatter:on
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
		// Columns are read by name, so their order in the table does not matter; a missing column
		// makes getColumnIndex return -1.
		String eventId = cursor.getString(cursor.getColumnIndex(StaticResources.B_LEADERBOARD_EVENT_ID));
		String attendeeId = cursor.getString(cursor.getColumnIndex("ld_attendeeId"));
		String firstname = cursor.getString(cursor.getColumnIndex("ld_firstName"));
		String lastname = cursor.getString(cursor.getColumnIndex("ld_lastName"));
		String photo = cursor.getString(cursor.getColumnIndex("ld_photo"));
		int points = cursor.getInt(cursor.getColumnIndex("ld_points"));
		int rank = cursor.getInt(cursor.getColumnIndex("ld_rank"));
		int fromClassification = cursor.getInt(cursor.getColumnIndex("ld_isFromClassification"));

		// The constructor takes eventId after rank, not first as in the row.
		LeaderboardAttendee leaderboardAttendee = new LeaderboardAttendee(attendeeId, firstname, lastname, photo, points, rank, eventId, fromClassification);
		return leaderboardAttendee;
	}

	/**
	 * this method returns a listener that stores the received classification
	 * in the database
	 */

	public Response.Listener<ArrayList<LeaderboardAttendee>> insertClassificationSuccessListener(final BaseResponseListener responseListener) {
		// @formatter:off
		Response.Listener<ArrayList<LeaderboardAttendee>> successListener;
		successListener = new Response.Listener<ArrayList<LeaderboardAttendee>>() {
			@Override
			public void onResponse(ArrayList<LeaderboardAttendee> array) {
				// The "leaderclassification" preference holds how many ranked places earlier pages
				// already covered; 0 marks the first page, which makes insertClassificationList
				// clear the old ranking. After storing, it grows by a fixed 20 whatever the page
				// size, so pages of 20 at offsets 0, 20 and 40 get ranks 1–20, 21–40 and 41–60.
				int offset = PreferencesUtils.getInt("leaderclassification", 0, context);
				insertClassificationList(array,offset);
				offset = offset+20;
				PreferencesUtils.put("leaderclassification", offset, context);
				// Records the fetch time for this event under the C_LEADERBOARD cache key.
				CacheTable.getInstance(context).inserTimestampActual("C_LEADERBOARD", eventId);

				if (responseListener != null) {
					// Passes 44 as the code for this request type; the own-ranking listener passes
					// 45.
					responseListener.onResponse(array, 44);
				}
			}
		};
		return successListener;
		// @formatter:on
	}
	// @formatter:off
	public Response.Listener<ArrayList<LeaderboardAttendee>> insertMyClassificationSuccessListener(final BaseResponseListener responseListener) {
		// @formatter:off
		Response.Listener<ArrayList<LeaderboardAttendee>> successListener;
		successListener = new Response.Listener<ArrayList<LeaderboardAttendee>>() {
			@Override
			public void onResponse(ArrayList<LeaderboardAttendee> array) {
				// No offset is kept here, and the delete clause is built on every call, so each
				// response replaces all earlier own-ranking rows for the event.
				insertMyClassificationList(array);

				CacheTable.getInstance(context).inserTimestampActual("C_MY_LEADERBOARD", eventId);
				if (responseListener != null) {
					responseListener.onResponse(array, 45);
				}
			}
		};
		return successListener;
		// @formatter:on
	}
	/**
	 * Marks every attendee as classification data and numbers ranks from offset + 1 in list order,
	 * overwriting any incoming rank; for example, offset 20 with three entries gives ranks 21, 22
	 * and 23.
	 */
	private void insertClassificationList(ArrayList<LeaderboardAttendee> array, int offset) {
		int position =1;
		for(LeaderboardAttendee attendee : array){
			attendee.setFromClassification(true);
			attendee.setRank(position+offset);
			position++;
		}
		String deleteClause = "";
		// A delete clause is built only at offset 0, so later pages add to the earlier ones;
		// otherwise an empty string is passed.
		if(offset==0){
			deleteClause = "delete" + " from " + "leaderBoardTable" + " where ( " + "ld_isFromClassification" + "=1  and " + StaticResources.B_LEADERBOARD_EVENT_ID + "="
					+ sqlLiteral(eventId) + ")";
		}

		sqliteDatabase = dbHelper.getWritableDatabase();

		genericDao.insertlist(array, LeaderboardAttendee.class, sqliteDatabase, "leaderBoardTable", deleteClause, this);
	}
	private void insertMyClassificationList(ArrayList<LeaderboardAttendee> array) {

		// Targets only the user's own rows (flag 0) for the event, leaving the classification rows
		// untouched.
		String deleteClause = "delete" + " from " + "leaderBoardTable" + " where ( " + "ld_isFromClassification" + "=0  and " + StaticResources.B_LEADERBOARD_EVENT_ID + "="
				+ sqlLiteral(eventId) + ")";

		sqliteDatabase = dbHelper.getWritableDatabase();

		genericDao.insertlist(array, LeaderboardAttendee.class, sqliteDatabase, "leaderBoardTable", deleteClause, this);

	}
	/**
	 * this method gets the top three of the classification of an event
	 * 
	 * @return
	 */
	public ArrayList<LeaderboardAttendee> getTopClassificationList(String eventId) {
		// Returns the classification rows with the three lowest ld_rank values for the given
		// event.
		String query = "SELECT  " + "*"
				+ "  " + "FROM leaderBoardTable " + "WHERE ("
				+ StaticResources.B_LEADERBOARD_EVENT_ID + " = " + sqlLiteral(eventId) + " AND " + "ld_isFromClassification"
				+ " = 1 "
				+ ") ORDER by " + "ld_rank" + " " + "COLLATE NOCASE ASC LIMIT 3";
		sqliteDatabase = dbHelper.getWritableDatabase();
		return genericDao.rawQuery(this, query, sqliteDatabase);
	}
	public ArrayList<LeaderboardAttendee> getClassificationList(String eventId) {
		// LIMIT 3,99999 skips three rows and takes up to 99999 more, ordered by points descending.
		// For this list and the top three to divide the same attendees, rank order must follow
		// point order, because the top list sorts by rank.
		String query = "SELECT  " + "*"
				+ "  " + "FROM leaderBoardTable " + "WHERE ("
				+ StaticResources.B_LEADERBOARD_EVENT_ID + " = " + sqlLiteral(eventId) + " AND " + "ld_isFromClassification"
				+ " = 1 "
				+ ") ORDER by " + "ld_points" + " " + "COLLATE NOCASE DESC LIMIT 3,99999";
		sqliteDatabase = dbHelper.getWritableDatabase();
		return genericDao.rawQuery(this, query, sqliteDatabase);
	}
	public ArrayList<LeaderboardAttendee> getMyClassificationList(String eventId) {
		// Returns the user's own rows (flag 0) by rank ascending, with no limit.
		String query = "SELECT  " + "*"
				+ "  " + "FROM leaderBoardTable " + "WHERE ("
				+ StaticResources.B_LEADERBOARD_EVENT_ID + " = " + sqlLiteral(eventId) + " AND " + "ld_isFromClassification"
				+ " = 0 "
				+ ") ORDER by " + "ld_rank" + " " + "COLLATE NOCASE ASC ";
		sqliteDatabase = dbHelper.getWritableDatabase();
		return genericDao.rawQuery(this, query, sqliteDatabase);
	}
	// @formatter:on
	public int getLeaderBoardCount(String eventId) {
		sqliteDatabase = dbHelper.getWritableDatabase();
		// No flag filter is applied, so the count includes both classification and own rows for
		// the event.
		String selectQuery = "SELECT COUNT " + " (*) " + " " + "FROM leaderBoardTable " + "WHERE " + StaticResources.B_LEADERBOARD_EVENT_ID + " = " + sqlLiteral(eventId);
		return genericDao.count(selectQuery,sqliteDatabase);
	}

	/**
	 * Quotes the value as an SQL string literal, so ab'c becomes 'ab''c'. A null becomes the bare
	 * keyword NULL, and since = NULL is never true in SQL, a null event id matches no rows in
	 * queries, counts or delete clauses.
	 */
	private static String sqlLiteral(String value) {
		return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
	}
}
