/*
 * Queues the speaker list request for an id on RequestManager when CacheTable reports that the
 * "C_SPEAKERS" entry needs refreshing, with SpeakerDao building both listeners.
 */
package com.jalnono.eccore.requests;

import android.content.Context;

import com.jalnono.eccore.request.SpeakerRequests;
import com.jalnono.eccore.database.CacheTable;
import com.jalnono.eccore.database.SpeakerDao;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;

public class SpeakerRequestHandler {

    public static void handleRequestShortList(Context context, String id, final BaseResponseListener listener) {
        boolean doRefresh = CacheTable.getInstance(context).doRefreshTable("C_SPEAKERS",id);
        // A false result queues nothing and leaves the listener uncalled.
        if ( doRefresh) {
            RequestManager.getInstance(context).addToRequestQueue(SpeakerRequests.getSpeakerListRequest(
                    SpeakerDao.getInstance(context).insertSpeakerListSuccessListener(listener),
                    SpeakerDao.getInstance(context).createErrorListener(listener), context, id));
        }
    }

}
