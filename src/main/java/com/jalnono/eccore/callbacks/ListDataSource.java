package com.jalnono.eccore.callbacks;

import java.util.ArrayList;

/**
 * Interface for a data source that contains a list of objects
 * @param T the type of objects in the list
 */
public interface ListDataSource<T> {

    /**
     * Used to save a list of elements.
     * @param list the list of elements to save
     */
    void saveList(ArrayList<T> list, ResponseCallback listener);

    /**
     * Method to get the elements list.
     * @param listener the listener that will receive the asynchronous notification
     */
    void getList(String eventId, ResponseCallback listener);

    /**
     *
     * @param search string value
     * @param eventId
     * @param listener the listener that will receive the asynchronous notification
     */
    void getListBySearchwordAndEventid(String search,String eventId, ResponseCallback listener);

}
