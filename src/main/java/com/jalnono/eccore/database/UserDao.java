/*
 * Looks after the logged-in user, kept in the preferences through PreferencesUtils rather than in
 * SQLite, and decides whether that user may act for an event. getInstance must run first: it
 * rebinds the shared static context, builds a new database helper and query executor, rereads the
 * event id and returns the one shared instance. The status methods join the stored user with
 * AttendeeDao data: 0 means no user, and 1 means no stored attendees or a user not among them. The
 * dialog variant asks the server when none are stored. The SQLite side creates userTable,
 * memberTable and registrationTable and updates the QR column of userTable.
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
import com.jalnono.eccore.callbacks.CursorEntityMapper;
import com.jalnono.eccore.callbacks.RefreshRequestListener;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.UserDataSource;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.model.UserInfo;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.requests.AttendeeRequestHandler;

import java.util.ArrayList;

public class UserDao extends BaseDao implements EntityDao, CursorEntityMapper, UserDataSource<User> {

    /**
     * Built eagerly; the helper and executor are set only by getInstance.
     */
    private static UserDao ourInstance = new UserDao();
    private static SQLiteDatabase sqliteDatabase;
    /**
     * Hides BaseDao.dbHelper; updateUserQR uses this field.
     */
    private static EventDao.DatabaseHelper dbHelper;
    private static DatabaseOperationRequest<User> queryExecutor;

    public UserDao() {
    }

    /**
     * Sets the static context shared with every DAO.
     */
    public UserDao(Context context) {
        super.context = context;
    }

    /**
     * The context is shared, so passing null, as the token error handling does, leaves a null
     * context for later calls on any DAO until another getInstance supplies one.
     */
    public static UserDao getInstance(Context context) {
        UserDao.context = context;
        dbHelper = new EventDao(UserDao.context).getHelper();
        queryExecutor = new DatabaseOperationRequest<>();
        eventId = PreferencesUtils.getString("eventId", "", context);
        return ourInstance;
    }

    //0: no user logged, 1: the user is not an attendee of the event, 2: the user is an attendee of the event
    public int statusOfUserForThisEvent(String cacheEventId, Context context) {
        // Going through getInstance also rebinds the shared context to the one passed in.
        User user = UserDao.getInstance(context).getUser();
        if (user == null) {
            return 0;
        }
        try {
            if (AttendeeDao.getInstance(context).getAttendeeCount(cacheEventId) == 0) {//No attendee for this
            }
        } catch (Exception ex) {
            AppUtils.printMessage("IOException " + ex.getLocalizedMessage());
        }
        // A null or empty id gives 1 before the count in this test is reached, as does an event
        // with no stored attendees.
        if (cacheEventId == null || cacheEventId.equals("") || AttendeeDao.getInstance(context).getAttendeeCount(cacheEventId) == 0) {
            return 1;
        } else {//If there is some attendee synchronized already
            //We check first if we have the user
            if (Boolean.TRUE.equals(AttendeeDao.getInstance(context).isUserAttendee(user.getId(), cacheEventId))) {
                return 2;
            } else {
                //This is not an user
                return 1;
            }
        }
    }

    /**
     * Reports through the handler instead of a return value. No user gives
     * onRefreshRequestIsNotUser(0), and no stored attendees or a user who is not one gives
     * onRefreshRequestIsNotUser(1). A stored attendee gives onRefreshRequest(true). Unlike the int
     * variant, the event id is not checked for null or empty.
     */
    public void offlineStatusOfUserForThisEvent(String cacheEventId, Context context, final RefreshRequestListener handler, final int requestCode, final Object listOriginal) {
        User user = UserDao.getInstance(context).getUser();
        if (user == null) {
            //User not logged in
            handler.onRefreshRequestIsNotUser(0, context);
        } else if (AttendeeDao.getInstance(context).getAttendeeCount(cacheEventId) == 0) {//No attendee for this
            handler.onRefreshRequestIsNotUser(1, context);
        } else {//If there is some attendee synchronized already
            //We check first if we have the user
            if (Boolean.TRUE.equals(AttendeeDao.getInstance(context).isUserAttendee(user.getId(), cacheEventId))) {
                handler.onRefreshRequest(true, requestCode, listOriginal);
            } else {
                //This is not an user
                handler.onRefreshRequestIsNotUser(1, context);
            }
        }
    }


    //Notifies the handler whether the user may go on with the request for this event
    public void statusOfUserForThisEvent(User user, boolean isIsDialogApproach, final String cacheEventId, final Context context, final RefreshRequestListener handler, final int requestCode, final Object listOriginal) {
        // With isIsDialogApproach false, no check is made and the handler goes straight to
        // onRefreshRequest(true) at the end.
        if (isIsDialogApproach) {
            if (user == null) {
                //User not logged in
                handler.onRefreshRequestIsNotUser(0, context);
                return;
            }

            // With no attendees stored for the event, the server is asked whether the user is one.
            // The method returns here, so only the server answer or its error can reach onRefreshRequest.
            if (AttendeeDao.getInstance(context).getAttendeeCount(cacheEventId) == 0) {//No attendee for this
                if (AttendeeDao.getInstance(context).getAttendeeCount(cacheEventId) == 0) {//No attendee for this
                    // The server's answer object is cast to Boolean and passed on, while a failed
                    // request counts as false.
                    AttendeeRequestHandler.handleRequestMyAttendeeAndInsertIfFound(context, cacheEventId, new BaseResponseListener() {
                        @Override
                        public void onResponse(Object object, int typeClassId) {
                            handler.onRefreshRequest((Boolean) object, requestCode, listOriginal);
                        }

                        @Override
                        public void onError(String errorMessage) {
                            handler.onRefreshRequest(false, requestCode, listOriginal);
                        }
                    }, user.getId(), false);
                }
                return;
            }else{//There are attendees already synched
                // If isUserAttendee gives null, this test passes but the inner one fails, so the
                // method returns without calling the handler at all.
                if (!Boolean.TRUE.equals(AttendeeDao.getInstance(context).isUserAttendee(user.getId(), cacheEventId))) {
                    if (Boolean.FALSE.equals(AttendeeDao.getInstance(context).isUserAttendee(user.getId(), cacheEventId))) {
                        handler.onRefreshRequestIsNotUser(1, context);
                    }
                    return;
                }
            }
        }
        // Reached when the dialog approach is off or the user is a stored attendee of the event.
        handler.onRefreshRequest(true, requestCode, listOriginal);
    }

    /**
     * Uses the given context rather than the shared one, and gives "" when no user is stored.
     */
    public String getUserId(Context mContext) {
        User user = PreferencesUtils.getUser(mContext);
        if (user != null) {
            return user.getId();
        } else {
            return "";
        }
    }

    /**
     * Rewrites only the photo url of the stored user; the result is always true.
     */
    public boolean updatePictureUser(String photo_url) {
        User user = PreferencesUtils.getUser(context);
        user.setPhoto_url(photo_url);
        PreferencesUtils.putUser(user, context);
        return true;
    }

    public void getObjectById(String entityId, ResponseCallback responseCallback) {
        //Do nothing
    }

    @Override
    public void printErrorLog(String message) {
    }

    /**
     * Goes through update, so the ticket id and delegate type already stored win over those in
     * user.
     */
    public boolean updateUser(final User user) {
        update(user);
        return true;
    }

    public void updateUserInfo(String attendeeId) {
        // Looks the attendee up by id in AttendeeDao; a null result leaves the stored user
        // unchanged.
        updateUserInfo(AttendeeDao.getInstance(context).getAttendeeInfo(attendeeId));
    }

    /**
     * Only the ticket id and the category id, stored as delegate type, are copied onto the stored
     * user. The result is true whether or not anything changed.
     */
    public boolean updateUserInfo(Attendee attendeeDb) {
        User user = PreferencesUtils.getUser(context);
        if (attendeeDb != null) {
            user.setTicketId(attendeeDb.getTicket_id());
            user.setDelegateType(attendeeDb.getCategory_id());
            PreferencesUtils.putUser(user, context);
        }
        return true;
    }

    /**
     * The user is saved before the caller hears of it, with type id 18; the listener must not be
     * null, as it is called without a check.
     */
    public Response.Listener<UserInfo> insertUserSuccessListener(final BaseResponseListener listener) {
        return new Response.Listener<UserInfo>() {
            @Override
            public void onResponse(UserInfo response) {
                // The event id is the one read at the last getInstance, not one taken from the
                // response.
                insertUser(response, eventId);
                listener.onResponse(response, 18);
            }
        };
    }

    /**
     * Tags the user with the event it logged in to, then stores the user and the "firebaseToken"
     * value from the same response.
     */
    public void insertUser(UserInfo response, String eventId) {
        User user = response.getUser();
        user.setEventLoggedIn(eventId);
        PreferencesUtils.putUser(user, context);
        PreferencesUtils.put("firebaseToken", response.getFirebaseToken(), context);
    }

    @Override
    public void saveUser(UserInfo userAuthResponse, ResponseCallback callback) {
        // Stores with the event id read at the last getInstance.
        insertUser(userAuthResponse, eventId);
    }

    public void deleteUser() {
        // Removes the logged user by storing null in its place.
        PreferencesUtils.putUser(null, context);
    }

    @Override
    public void getList(String searchCriteria, ResponseCallback responseCallback) {
        //Do nothing
    }

    public void getListBySearchword(String searchCriteria, ResponseCallback responseCallback) {
        //Do nothing
    }

    public User getUser(final ResponseCallback responseCallback) {
        return getUser();
    }

    @Override
    public Object getBySearchword(String searchWord) {

        return null;
    }

    @Override
    public ArrayList<Object> getListExecSQL(String execSql) {
        return null;
    }

    @Override
    public void saveList(ArrayList<User> mobileConfiguration, ResponseCallback responseCallback) {
        //Do nothing

    }

    //The logged user is kept in the preferences
    public User getUser() {
        return PreferencesUtils.getUser(context);
    }

    @Override
    public Integer countByField() {
        return null;
    }

    @Override
    public Integer countByEventByField(String eventId, String searchBy) {
        return null;
    }

    @Override
    public boolean deleteById(Object object, long id) {
        return false;
    }

    @Override
    public boolean delete(Object mobileConfiguretion) {
        return false;
    }

    @Override
    public boolean insertList(Object object) {
        return false;
    }

    @Override
    public boolean insert(Object object) {
        return false;
    }

    @Override
    public void doLogin(String userEmail, String password, ResponseCallback userListener) {

    }

    /**
     * Copies the ticket id and delegate type of the stored user onto the given User before saving
     * it, so a new profile keeps them. object must be a User, and a user must already be stored,
     * since getUser can give null and this line would then throw.
     */
    @Override
    public boolean update(Object object) {
        User user = getUser();
        ((User) object).setTicketId(user.getTicketId());
        ((User) object).setDelegateType(user.getDelegateType());
        PreferencesUtils.putUser((User) object, UserDao.context);
        return true;
    }

    @Override
    public Object getEntity(Cursor cursor) {
        // Reads userTable columns in the User constructor's argument order; each name must match a
        // column in create.
        return new User(cursor.getString(cursor.getColumnIndex("us_id")), cursor.getString(cursor.getColumnIndex("us_username")), cursor.getString(cursor.getColumnIndex("us_email")), cursor.getString(cursor.getColumnIndex("us_forgotten_password_time")),
                cursor.getString(cursor.getColumnIndex("us_created_on")), cursor.getString(cursor.getColumnIndex("us_active")), cursor.getString(cursor.getColumnIndex("us_linkedin_id")), cursor.getString(cursor.getColumnIndex("us_linkedin_id")),
                cursor.getString(cursor.getColumnIndex("us_twitter_id")), cursor.getString(cursor.getColumnIndex("us_moderate")), cursor.getString(cursor.getColumnIndex("us_user_alias")),
                cursor.getString(cursor.getColumnIndex("us_first_name")), cursor.getString(cursor.getColumnIndex("us_last_name")), cursor.getString(cursor.getColumnIndex("us_role")),
                cursor.getString(cursor.getColumnIndex("us_company")), cursor.getString(cursor.getColumnIndex("us_linkedin_url")), cursor.getString(cursor.getColumnIndex("us_twitter_user")),
                cursor.getString(cursor.getColumnIndex("us_public_account")), cursor.getString(cursor.getColumnIndex("us_facebook_url")), cursor.getString(cursor.getColumnIndex("us_googleplus_url")),
                cursor.getString(cursor.getColumnIndex("us_site_url")), cursor.getString(cursor.getColumnIndex("us_photo_url")), cursor.getString(cursor.getColumnIndex("us_motto")),
                cursor.getString(cursor.getColumnIndex("us_longitude")), cursor.getString(cursor.getColumnIndex("us_latitude")), cursor.getString(cursor.getColumnIndex("us_long_bio")),
                cursor.getString(cursor.getColumnIndex("us_user_token")), cursor.getString(cursor.getColumnIndex("us_user_qr")), cursor.getString(cursor.getColumnIndex("us_phone")),
                cursor.getString(cursor.getColumnIndex("us_eventid")), cursor.getString(cursor.getColumnIndex("us_ticketId")), cursor.getString(cursor.getColumnIndex("us_delegateId")));
    }

    @Override
    public void getListBySearchwordAndEventid(String searchWord, String event_id, ResponseCallback handler) {

    }

    @Override
    public Object getById(String entityId) {
        return null;
    }


    @Override
    public ContentValues getContentValues(Object object) {
        // object must be a User, otherwise the cast throws ClassCastException.
        User user = (User) object;

        ContentValues values = new ContentValues();

        values.put("us_id", user.getId());
        values.put("us_username", user.getUsername());
        values.put("us_email", user.getEmail());
        values.put("us_created_on", user.getCreated_on());
        values.put("us_active", user.getActive());
        values.put("us_linkedin_id", user.getLinkedin_id());
        values.put("us_twitter_id", user.getTwitter_id());
        values.put("us_moderate", user.getModerate());
        values.put("us_user_alias", user.getUser_alias());
        values.put("us_first_name", user.getFirst_name());
        values.put("us_last_name", user.getLast_name());
        values.put("us_role", user.getRole());
        values.put("us_company", user.getCompany());
        values.put("us_linkedin_url", user.getLinkedin_url());
        values.put("us_twitter_user", user.getTwitter_user());
        values.put("us_public_account", user.getPublic_account());
        values.put("us_facebook_url", user.getFacebook_url());
        values.put("us_googleplus_url", user.getGoogleplus_url());
        values.put("us_site_url", user.getSite_url());
        values.put("us_photo_url", user.getPhoto_url());
        values.put("us_motto", user.getMotto());
        values.put("us_longitude", user.getLongitude());
        values.put("us_latitude", user.getLatitude());
        values.put("us_long_bio", user.getLong_bio());
        values.put("us_user_qr", user.getQr());
        values.put("us_phone", user.getPhone());
        // The event column is always written empty; us_forgotten_password_time, us_last_login and
        // us_user_token are not written at all.
        values.put("us_eventid", "");
        values.put("us_ticketId", user.getTicketId());
        values.put("us_delegateId", user.getDelegateType());

        return values;
    }

    /**
     * The id is bound to the ? placeholder rather than joined into the SQL, so any text is matched
     * literally against us_id.
     */
    public void updateUserQR(String qr, String id) {
        sqliteDatabase = dbHelper.getWritableDatabase();
        ContentValues args = new ContentValues();
        args.put("us_user_qr", qr);
        String selection = "us_id=?";
        String[] selectionArgs = {id};
        queryExecutor.update(User.class, sqliteDatabase, "userTable", selection, selectionArgs, args);
    }

    @Override
    public Object[] getValuesAsArray(Object object) {
        return null;
    }

    @Override
    public void create(SQLiteDatabase db) {
        // A failure creating userTable is only logged, so the other two tables are still created;
        // their own failures propagate to the caller.
        try {
            db.execSQL("create table userTable (us_id VARCHAR,us_username VARCHAR,us_email VARCHAR,us_forgotten_password_time VARCHAR,us_created_on VARCHAR,us_last_login VARCHAR,us_active VARCHAR,us_linkedin_id VARCHAR,us_twitter_id VARCHAR,us_moderate VARCHAR,us_user_alias VARCHAR,us_first_name VARCHAR,us_last_name VARCHAR,us_role VARCHAR,us_company VARCHAR,us_linkedin_url VARCHAR,us_twitter_user VARCHAR,us_public_account VARCHAR,us_facebook_url VARCHAR,us_googleplus_url VARCHAR,us_site_url VARCHAR,us_photo_url VARCHAR,us_motto VARCHAR,us_longitude VARCHAR,us_latitude VARCHAR,us_long_bio VARCHAR,us_user_token VARCHAR,us_user_qr VARCHAR,us_phone VARCHAR,us_eventid VARCHAR,us_ticketId VARCHAR,us_delegateId VARCHAR)");
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        }

        db.execSQL("create table memberTable (me_meetingId VARCHAR,me_firstName VARCHAR,me_lastName VARCHAR,me_userIs VARCHAR,me_company VARCHAR,me_role VARCHAR,me_photo VARCHAR)");

        db.execSQL("create table registrationTable (re_id VARCHAR,re_question VARCHAR,re_type VARCHAR,re_language VARCHAR,re_response VARCHAR,re_attendeId VARCHAR)");

    }
}
