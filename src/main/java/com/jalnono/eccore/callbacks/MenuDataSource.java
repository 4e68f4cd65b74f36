package com.jalnono.eccore.callbacks;

import com.jalnono.eccore.model.Menu;

/**
 * Provides access to the menu data source through asynchronous methods supported by the
 * ResponseCallback interface.
 */
public interface MenuDataSource<T> extends ListDataSource<T>
{
    /**
     * Retrieves the menu from the data source.
     * @param eventId the event id.
     * @param listener the listener that will receive the asynchronous notification
     */
    void getMenu(String eventId, ResponseCallback listener);

    /**
     * Saves a menu in the data source.
     * @param menu the menu to save
     * @param eventKey the event key
     * @param listener the listener that will receive the asynchronous notification
     */
    void saveMenu(Menu menu, String eventKey, ResponseCallback listener);
}
