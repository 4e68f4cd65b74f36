/*
 * Asks the online-status API for the online state of the user with the given id; the API's answer
 * goes straight to the caller's callback.
 */
package com.jalnono.eccore.network.tasks;

import com.jalnono.eccore.activities.UserOnlineStatusResources;
import com.jalnono.eccore.callbacks.ResponseCallback;

public class UserOnlineCommand {

    private UserOnlineStatusResources api;

    public UserOnlineCommand(UserOnlineStatusResources api) {
        this.api = api;
    }

    public void execute(String userId, ResponseCallback callback) {
        this.api.getUserOnline(userId,callback);
    }
}
