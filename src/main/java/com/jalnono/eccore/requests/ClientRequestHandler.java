/*
 * Queues the client request on RequestManager with both listeners from ClientDao. There is no
 * cache check, so each call sends a new request.
 */
package com.jalnono.eccore.requests;

import android.content.Context;

import com.jalnono.eccore.request.ClientRequests;
import com.jalnono.eccore.database.ClientDao;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;

public class ClientRequestHandler {

    public static void HandleRequestClient(Context context, final BaseResponseListener listener) {
        // An empty string fills the id argument that the request builder takes.
        RequestManager.getInstance(context).addToRequestQueue(ClientRequests.getClientRequest(
                ClientDao.getInstance(context).insertClientSuccessListener(listener),
                ClientDao.getInstance(context).createErrorListener(listener), context, ""));
    }
}
