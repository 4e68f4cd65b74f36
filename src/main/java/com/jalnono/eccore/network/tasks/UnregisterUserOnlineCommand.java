/*
 * Removes the stored user's online registration. execute looks the user up once in UserDao. With
 * no user it reports "no user found" through the callback; otherwise it sends the user's id to the
 * online-status API, which answers through that callback.
 */
package com.jalnono.eccore.network.tasks;

import android.content.Context;

import com.jalnono.eccore.activities.UserOnlineStatusResources;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.User;

public class UnregisterUserOnlineCommand {

    private UserOnlineStatusResources api;

    public UnregisterUserOnlineCommand(UserOnlineStatusResources api) {
        this.api = api;
    }


    public void execute(Context context,ResponseCallback callback) {
        User user=UserDao.getInstance(context).getUser();
        // The early return keeps user.getId() from running on a null user.
        if(user==null){
            callback.onError("no user found");
            return;
        }
        this.api.unRegisterUserOnline(user.getId(),callback);
    }


}
