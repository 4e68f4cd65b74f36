/*
 * Loads all leads for one query by passing the query and the caller's callback straight to the
 * data source; execute returns null.
 */
package com.jalnono.myleads.source;

import com.jalnono.eccore.callbacks.ListDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.model.Lead;
import com.jalnono.main.banner.data.BannerLoader;

import java.util.ArrayList;

public class LeadListLoader implements LeadLoader<ArrayList<Lead>> {
    private ListDataSource api;
    private String query;

    public LeadListLoader(String eventId, ListDataSource api) {
        this.query = eventId;
        this.api = api;
    }

    @Override
    public BannerLoader execute(ResponseCallback listener) {
        api.getList(query, listener);
        return null;
    }
}
