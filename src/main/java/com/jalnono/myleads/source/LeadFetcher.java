/*
 * Fetches the leads for a query from one data source and hands the list to a second source to
 * store. It then returns the list to the caller.
 */
package com.jalnono.myleads.source;

import com.jalnono.eccore.callbacks.ListDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.model.Lead;
import com.jalnono.main.banner.data.BannerLoader;

import java.util.ArrayList;

public class LeadFetcher implements LeadLoader<ArrayList<Lead>> {
    private String query;
    private ListDataSource api;
    private ListDataSource leadStore;
    /**
     * Receives the result of the store's saveList, separate from the listener given to execute.
     */
    private ResponseCallback listener;

    public LeadFetcher(String eventId, ListDataSource api, ListDataSource repository, ResponseCallback listener) {
        this.query = eventId;
        this.api = api;
        this.leadStore = repository;
        this.listener = listener;
    }

    @Override
    public BannerLoader execute(ResponseCallback listener) {
        api.getList(query, new ResponseCallback() {
            @Override
            public void onError(String message) {
                listener.onError(message);
            }

            @Override
            public void onResponse(Object o, int id) {
                ArrayList<Lead> entity = (ArrayList<Lead>)o;
                // Uses the constructor's listener explicitly, since the execute parameter shadows
                // the field; the caller's listener is notified right after, without waiting for
                // the store.
                leadStore.saveList(entity, LeadFetcher.this.listener);
                listener.onResponse(entity, id);
            }
        });
        return null;
    }
}
