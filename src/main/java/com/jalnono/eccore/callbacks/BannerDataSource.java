/*
 * Extends the list data source with a lookup that takes an event id and answers through a
 * ResponseCallback.
 */
package com.jalnono.eccore.callbacks;

public interface BannerDataSource<T> extends ListDataSource<T>
{
    void getBannerById(String eventID,ResponseCallback listener);
}
