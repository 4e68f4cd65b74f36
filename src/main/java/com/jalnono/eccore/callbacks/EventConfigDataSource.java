package com.jalnono.eccore.callbacks;

/**
 * Interface for an event configuration data source that contains a list of objects
 * @param T the type of objects in the list
 */


public interface EventConfigDataSource<T> extends ListDataSource<T> {
    /**
     * Retrieves the eventConfig of a specific event.
     * @param eventId the event id.
     * @param listener the listener that will receive the asynchronous notification
     */
    void getEventConfiguration(String eventId, ResponseCallback listener);
}
