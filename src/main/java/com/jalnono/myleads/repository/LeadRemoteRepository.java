/*
 * Remote lead source: LeadRequests builds list requests for a query, they are queued on the shared
 * RequestManager, and results are relayed unchanged to the caller's callback.
 */
package com.jalnono.myleads.repository;

import android.content.Context;

import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.requests.LeadRequests;

import java.util.ArrayList;

public final class LeadRemoteRepository implements LeadRepository {
    private Context context;

    public LeadRemoteRepository(Context context) {
        this.context= context;
        // The returned instance is discarded; the call is made only to obtain the RequestManager
        // for this context before the first request.
        RequestManager.getInstance(context);
    }

    @Override
    public void getList(String query, ResponseCallback callback) {
        RequestManager.getInstance(this.context).addToRequestQueue(LeadRequests.getRequest(this.context, query, new ResponseCallback() {
           @Override
           public void onError(String message) {
               callback.onError(message);
           }

           @Override
           public void onResponse(Object entity, int position) {
               callback.onResponse(entity, position);
           }
       }));
    }

    @Override
    public void getListBySearchwordAndEventid(String s, String theme, ResponseCallback listener) {

    }

    @Override
    public void saveList(ArrayList list, ResponseCallback listener) {
    }
}
