/*
 * Static methods that queue attendee requests on the shared RequestManager. Each method builds its
 * request with AttendeeRequests. It takes the success and error listeners from the matching DAO
 * singleton and passes the caller's listener into both, so the result reaches the caller after the
 * DAO step. The list and info methods first ask CacheTable about the "C_ATTENDEES" entry for the
 * event. When no refresh is due they do nothing, and the listener is not called either.
 */
package com.jalnono.eccore.requests;

import android.content.Context;

import com.jalnono.eccore.request.AttendeeRequests;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.AttendeeHighlightDao;
import com.jalnono.eccore.database.AttendeeQuestionDao;
import com.jalnono.eccore.database.AttendeeResponseDao;
import com.jalnono.eccore.database.AttendeeStarredDao;
import com.jalnono.eccore.database.CacheTable;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;

public class AttendeeRequestHandler {

    /**
     * The request is queued only when doRefreshTable returns true for this id. When it returns
     * false, the method returns and the listener is never called.
     */
    public static void handleRequestAttendeeList(Context context, String id, final BaseResponseListener listener) {
        boolean doRefresh = CacheTable.getInstance(context).doRefreshTable("C_ATTENDEES",id);
        if ( doRefresh) {
            RequestManager.getInstance(context).addToRequestQueue(AttendeeRequests.getAttendeeListRequest(
                    AttendeeDao.getInstance(context).insertAttendeeListSuccessListener(listener),
                    AttendeeDao.getInstance(context).createErrorListener(listener), context, id));
        }
    }

    /**
     * The cache check uses the same "C_ATTENDEES" key and event id as the list, so a fresh list
     * cache also blocks this fetch. attendeeId selects the record but plays no part in the check.
     */
    public static void handleRequestAttendeeInfo(Context context, String eventId, String attendeeId, final BaseResponseListener listener) {
        boolean doRefresh = CacheTable.getInstance(context).doRefreshTable("C_ATTENDEES",eventId);
        if ( doRefresh) {
            RequestManager.getInstance(context).addToRequestQueue(AttendeeRequests.getAttendeeInfoRequest(
                    AttendeeDao.getInstance(context).updateAttendeeSuccessListener(listener),
                    AttendeeDao.getInstance(context).createErrorListener(listener), context, eventId, attendeeId));
        }
    }

    /**
     * There is no cache check, so every call sends the request for the current user's attendee
     * record in event_id.
     */
    public static void handleRequestGetUserAttendeeInfo(Context context, String event_id, final BaseResponseListener listener) {
        RequestManager.getInstance(context).addToRequestQueue(AttendeeRequests.getUserAttendeeInfoRequest(
                AttendeeDao.getInstance(context).attendeeListSuccessListener(listener),
                AttendeeDao.getInstance(context).createErrorListener(listener), context, event_id));
    }

    /**
     * user_id goes both to the request and to the success listener, so the listener knows which
     * attendee the Firebase data belongs to.
     */
    public static void handleRequestAttendeeFirebaseInfo(Context context, String evet_id, String user_id, final BaseResponseListener listener) {
        RequestManager.getInstance(context).addToRequestQueue(AttendeeRequests.getAttendeeFirebaseInfoRequest(
                AttendeeDao.getInstance(context).updateAttendeeWithFirebaseTokenSuccessListener(user_id, listener),
                AttendeeDao.getInstance(context).createErrorListener(listener), context, evet_id, user_id));
    }

    public static void handleRequestAttendeeFirebaseInfoIfNeeded(Context context, String evet_id, Attendee attendee, final BaseResponseListener responseListener) {
        // A non-empty uid means nothing needs fetching, so the listener is called at once with
        // (null, 0) and no request is made. A null or empty uid leads to a fetch keyed by the
        // attendee's user id. attendee itself must not be null.
        if (attendee.getUid() != null && !attendee.getUid().equals("")) {
            responseListener.onResponse(null, 0);
        } else {
            handleRequestAttendeeFirebaseInfo(context, evet_id, attendee.getUser_id(), responseListener);
        }
    }


    /**
     * Questions, responses and starred requests skip the cache check and take both listeners from
     * their own DAO.
     */
    public static void handleRequestAttendeeQuestions(Context context, String id, final BaseResponseListener listener){

        RequestManager.getInstance(context).addToRequestQueue(AttendeeRequests.getAttendeeQuestionRequest(
                AttendeeQuestionDao.getInstance(context).insertAtendeeQuestionSuccessListener(listener),
                AttendeeQuestionDao.getInstance(context).createErrorListener(listener), context, id));

    }

    public static void handleRequestAttendeeQuestionsResponse(Context context, String id, final BaseResponseListener listener){

        RequestManager.getInstance(context).addToRequestQueue(AttendeeRequests.getAttendeeQuestionResponsesRequest(
                AttendeeResponseDao.getInstance(context).insertAtendeeQuestionResponseSuccessListener(listener),
                AttendeeResponseDao.getInstance(context).createErrorListener(listener), context, id));
    }

    public static void handleRequestAttendeeStarred(Context context, String id, final BaseResponseListener listener){

        RequestManager.getInstance(context).addToRequestQueue(AttendeeRequests.getAttendeeStarredRequest(
                AttendeeStarredDao.getInstance(context).insertAttendeeListStarredSuccessListener(listener),
                AttendeeStarredDao.getInstance(context).createErrorListener(listener), context, id));
    }

    /**
     * remove is passed to both the request and the success listener, so the two sides agree on
     * whether the highlight is being added or removed.
     */
    public static void handleRequestAttendeeHightlighted(Context context, String id, final boolean remove, final BaseResponseListener listener){

        RequestManager.getInstance(context).addToRequestQueue(AttendeeRequests.getAttendeeHightlightedRequest(
                AttendeeHighlightDao.getInstance(context).insertAttendeeListHightlightedSuccessListener(listener,remove),
                AttendeeHighlightDao.getInstance(context).createErrorListener(listener), context, id, remove));

    }

    /**
     * Same as the overload above with remove set to false.
     */
    public static void handleRequestAttendeeHightlighted(Context context, String id, final BaseResponseListener listener){

        RequestManager.getInstance(context).addToRequestQueue(AttendeeRequests.getAttendeeHightlightedRequest(
                AttendeeHighlightDao.getInstance(context).insertAttendeeListHightlightedSuccessListener(listener,false),
                AttendeeHighlightDao.getInstance(context).createErrorListener(listener), context, id, false));

    }

    /**
     * Works like handleRequestAttendeeList when forceRefresh is false, except that userId goes to
     * insertAndMyAttendeeSuccessListener.
     */
    public static void handleRequestMyAttendeeAndInsertIfFound(Context context, String id, final BaseResponseListener listener, String userId, boolean forceRefresh){
        // The cache table is only consulted when no refresh is forced
        if ( forceRefresh || CacheTable.getInstance(context).doRefreshTable("C_ATTENDEES",id)) {
            RequestManager.getInstance(context).addToRequestQueue(AttendeeRequests.getAttendeeListRequest(
                    AttendeeDao.getInstance(context).insertAndMyAttendeeSuccessListener(listener, userId),
                    AttendeeDao.getInstance(context).createErrorListener(listener), context, id));
        }
    }

    public static void handleRequestAttendeeListWithNoCache(Context context, String id, final BaseResponseListener listener) {
        // The cache entry is deleted before delegating. The doRefreshTable check inside
        // handleRequestAttendeeList then runs with this event's "C_ATTENDEES" entry already gone.
        CacheTable.getInstance(context).deleteCache("C_ATTENDEES",id);
        handleRequestAttendeeList(context, id, listener);
    }

}
