/*
 * Queues three term requests for an event on RequestManager: fetch the term lists, check which
 * terms still need accepting, and post an acceptance. TermDao supplies each success listener and
 * the error listener, and no method checks the cache.
 */
package com.jalnono.eccore.requests;

import android.content.Context;

import com.jalnono.eccore.request.TermsRequests;
import com.jalnono.eccore.model.Term;
import com.jalnono.eccore.database.TermDao;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;

public class TermsRequestHandler {

    public static void getTermsListsRequest(Context context, String eventId,final BaseResponseListener listener) {
        RequestManager.getInstance(context).addToRequestQueue(TermsRequests.getTermsListsRequest(
            TermDao.getInstance(context).insertTermListSuccessListener(listener),
                TermDao.getInstance(context).createErrorListener(listener), context,eventId));
    }

    public static void getTermsNeedToAccepRequest(Context context, String eventId,final BaseResponseListener listener) {
        // eventId is also given to evaluateTermListSuccessListener, so the evaluation is tied to
        // the event it was requested for.
        RequestManager.getInstance(context).addToRequestQueue(TermsRequests.getTermsNeedToAccepRequest(
            TermDao.getInstance(context).evaluateTermListSuccessListener(listener,eventId),
                TermDao.getInstance(context).createErrorListener(listener), context,eventId));
    }

    public static void postAcceptTermRequest(Context context, String eventId,Term term,String userId, final BaseResponseListener listener) {
        // The same Term object goes to the request builder and to
        // updateAcceptedTermSuccessListener, so the listener receives the term that was posted.
        RequestManager.getInstance(context).addToRequestQueue(TermsRequests.postAcceptTermRequest(
            TermDao.getInstance(context).updateAcceptedTermSuccessListener(term,listener),
                TermDao.getInstance(context).createErrorListener(listener), context,eventId,term,userId));
    }

}
