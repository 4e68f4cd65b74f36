/*
 * Wraps the online-status API so that each call to execute asks it for every user currently
 * online, passing the caller's callback straight through to it.
 */
package com.jalnono.eccore.network.tasks;

import com.jalnono.eccore.activities.UserOnlineStatusResources;
import com.jalnono.eccore.callbacks.ResponseCallback;

public class AllUsersOnlineCommand  {

    private UserOnlineStatusResources api;

    public AllUsersOnlineCommand(UserOnlineStatusResources api) {
        this.api = api;
    }


    public void execute(ResponseCallback callback) {
        this.api.getAllUsersOnline(callback);
    }

}
