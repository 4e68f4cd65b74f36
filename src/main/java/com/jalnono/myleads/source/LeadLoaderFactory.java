/*
 * Creates a new single-use loader on each call, each one sharing the factory's query, data sources
 * and listener as that loader requires.
 */
package com.jalnono.myleads.source;

import com.jalnono.eccore.database.AttendeeApi;
import com.jalnono.eccore.callbacks.ListDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.myleads.repository.LeadRepository;

public class LeadLoaderFactory {
    private LeadRepository repository;
    private ListDataSource api;
    private ResponseCallback listener;
    private String query;

    public LeadLoaderFactory(String query, LeadRepository leadRepository, ListDataSource api, ResponseCallback listener) {
        this.repository = leadRepository;
        this.api = api;
        this.listener = listener;
        this.query= query;
    }

    /**
     * The string s becomes the QR code to resolve; the callback source and the factory's listener
     * are passed through.
     */
    public LeadLoader checkQRLead(AttendeeApi attendeeApi, ListDataSource callback, String s) {
        return new QrLeadLoader(attendeeApi, callback, s, listener);
    }

    public LeadLoader fetchLeads() {
        return new LeadFetcher(query, this.repository, this.api, listener);
    }

    /**
     * Uses only the api source and the stored query; the repository is not involved.
     */
    public LeadLoader getLeads() {
        return new LeadListLoader(query, this.api);
    }

    public LeadLoader getLeadsBySearchWord(String themeKey, String s) {
        return new LeadSearchLoader(themeKey, s, api);
    }
}
