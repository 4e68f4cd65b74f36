/*
 * Fetches the configuration of one event by asking the data source with the stored event id, then
 * relaying its error or response to the caller's callback unchanged.
 */
package com.jalnono.eccore.tasks.event;

import com.jalnono.eccore.callbacks.EventConfigDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.model.User;

/**
 * Task to return the event configuration
 */
public class EventConfigurationFetcher {

    private EventConfigDataSource eventApi;
    private String eventId;

    public EventConfigurationFetcher(String eventId, EventConfigDataSource<User> eventApi) {
        this.eventApi = eventApi;
        this.eventId = eventId;
    }

    /**
     * The anonymous callback forwards both outcomes as they arrive, so the caller sees the same
     * message, object and response code the data source produced.
     */
    public void execute(final ResponseCallback callback) {
        eventApi.getEventConfiguration(eventId, new ResponseCallback() {
            @Override
            public void onError(String errorMsg) {
                callback.onError(errorMsg);
            }

            @Override
            public void onResponse(Object object, int responseCode) {
                callback.onResponse(object, responseCode);
            }
        });
    }
}
