/*
 * Runs a search by handing its two stored strings and the caller's callback to the source's
 * getListBySearchwordAndEventid; execute returns null.
 */
package com.jalnono.myleads.source;

import com.jalnono.eccore.callbacks.ListDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.model.Lead;
import com.jalnono.main.banner.data.BannerLoader;

import java.util.ArrayList;

class LeadSearchLoader implements LeadLoader<ArrayList<Lead>> {

    private String eventId;
    private String searchWord;
    private ListDataSource api;

    /**
     * The first argument is stored as searchWord and the second as eventId.
     */
    public LeadSearchLoader(String s, String theme, ListDataSource api) {
        this.eventId= theme;
        this.searchWord = s;
        this.api = api;
    }

    @Override
    public BannerLoader execute(ResponseCallback listener) {
        api.getListBySearchwordAndEventid(searchWord, eventId, listener);
        return null;
    }

}
