/*
 * Queues event list and user registration list requests on RequestManager, with success listeners
 * from EventDao2 and EventRegistrationDao.
 */
package com.jalnono.eccore.requests;

import android.content.Context;

import com.jalnono.eccore.request.EventRequests;
import com.jalnono.eccore.database.EventDao2;
import com.jalnono.eccore.database.EventRegistrationDao;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;

public class EventRequestHandler {

    /**
     * There is no cache check, so every call sends the list request for id.
     */
    public static void handleRequestEventList(Context context,String id,final BaseResponseListener listener){
        RequestManager.getInstance(context).addToRequestQueue(EventRequests.getEventListRequest(
                EventDao2.getInstance(context).insertEventListSuccessListener(listener),
                EventDao2.getInstance(context).createErrorListener(listener),context,id));

    }

    public static void handleRequestEventRegistrationList(Context context, String user_id, final BaseResponseListener listener){
        // A user_id of "-1" skips both the request and the listener. Otherwise user_id only
        // decides whether to send, since the request is built from context alone.
        if(!user_id.equals("-1")) {

            RequestManager.getInstance(context).addToRequestQueue(EventRequests.getUserRegistrationInfoRequest(
                    EventRegistrationDao.getInstance(context).insertUserEventRegistrationListSuccessListener(listener),
                    EventDao2.getInstance(context).createErrorListener(listener), context));
        }
    }

}
