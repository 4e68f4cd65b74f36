/*
 * Marks the locally stored user as online. execute reads the user from UserDao and sends its id to
 * the online-status API, or reports "no user found" through the same callback when none is stored.
 */
package com.jalnono.eccore.network.tasks;

import android.content.Context;

import com.jalnono.eccore.activities.UserOnlineStatusResources;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.database.UserDao;

public class SaveUserOnlineCommand {

    private UserOnlineStatusResources api;

    public SaveUserOnlineCommand(UserOnlineStatusResources api) {
        this.api = api;
    }

    public void execute(Context context,ResponseCallback callback) {

        // Returning right after onError means the API is never called without a user.
        if(UserDao.getInstance(context).getUser()==null){
            callback.onError("no user found");
            return;
        }
        this.api.saveUserOnline(UserDao.getInstance(context).getUser().getId(),callback);
    }
}
