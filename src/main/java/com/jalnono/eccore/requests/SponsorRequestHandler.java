/*
 * Queues the sponsor list request for an id on RequestManager when CacheTable reports that the
 * "C_SPON" entry needs refreshing, with SponsorTable building both listeners.
 */
package com.jalnono.eccore.requests;

import android.content.Context;

import com.jalnono.eccore.request.SponsorRequests;
import com.jalnono.eccore.database.CacheTable;
import com.jalnono.eccore.database.SponsorTable;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;

public class SponsorRequestHandler {

    public static void handleRequestSponsorList(Context context, String id, final BaseResponseListener listener) {
        boolean doRefresh = CacheTable.getInstance(context).doRefreshTable("C_SPON",id);
        // A false result queues nothing and leaves the listener uncalled.
        if ( doRefresh) {
            RequestManager.getInstance(context).addToRequestQueue(SponsorRequests.getSponsorListRequest(
                    SponsorTable.getInstance(context).insertSponsorListSuccessListener(listener),
                    SponsorTable.getInstance(context).createErrorListener(listener), context, id));
        }
    }
}
