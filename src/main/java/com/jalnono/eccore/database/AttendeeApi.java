/*
 * Declares data-access operations for attendees over element type T, building on ListDataSource.
 * Every method returns void and takes a ResponseCallback, so any result must come back through
 * that callback rather than as a return value.
 */
package com.jalnono.eccore.database;

import com.jalnono.eccore.callbacks.ListDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;

import java.util.ArrayList;

public interface AttendeeApi<T> extends ListDataSource<T> {


    public void getObjectById(String id, ResponseCallback responseCallback);

    /**
     * Redeclared from ListDataSource, with the list elements typed as this interface's T.
     */
    @Override
    public void saveList(ArrayList<T> dataList, ResponseCallback responseCallback);

    @Override
    public void getList(String key_text, ResponseCallback responseCallback);

    public void getListBySearchword(String key_text, ResponseCallback responseCallback);

    @Override
    public void getListBySearchwordAndEventid(String key_text, String eventId, ResponseCallback responseCallback);

    public void getAttendeeInfoFromQR(String key_text, ResponseCallback responseCallback);

    public void getAttendeeByUserId(String key_text, ResponseCallback responseCallback);
}
