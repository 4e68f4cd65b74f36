/*
 * Handles user login by passing the user id, the event id and the clientUuid fixed at construction
 * to UserDataRequests. The caller supplies clientUuid instead of this class reading it, so each
 * instance serves one client. The other UserDataSource methods are empty.
 */
package com.jalnono.eccore.datasource.remote;

import android.content.Context;

import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.UserDataSource;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.model.UserInfo;
import com.jalnono.eccore.requests.UserDataRequests;

import java.util.ArrayList;

public class UserLoginRepository implements UserDataSource<User> {

    private Context context;
    private String clientUuid;

    public UserLoginRepository(Context context, String clientUuid)
    {
        this.context = context;
        this.clientUuid = clientUuid;
    }


    @Override
    public void doLogin(String user_id, String event_id, ResponseCallback callback) {

        // Results arrive only through the callback given to the request handler.
        UserDataRequests.handleRequestUser(context,user_id,event_id,clientUuid ,callback);
    }

    @Override
    public void getList(String id,ResponseCallback callback) {

    }

    @Override
    public void saveList(ArrayList<User> o, ResponseCallback callback) {

    }

    @Override
    public void saveUser(UserInfo userInfo, ResponseCallback callback) {

    }


    @Override
    public void getListBySearchwordAndEventid(String serachword, String eventid, ResponseCallback callback) {

    }
}
