package com.jalnono.eccore.manager;

import android.content.Context;

import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.UserDao;

public class UserStatusManager {

    private static UserStatusManager instance = new UserStatusManager();
    private static Context appContext;

    /**
     * Each call replaces the shared static context, so userStatus always uses the application context
     * from the most recent getInstance call.
     */
    public static UserStatusManager getInstance(Context context) {
        // Instantiated only for its constructor's side effects
        new EventDao(context);
        UserStatusManager.appContext=context.getApplicationContext();
        return instance;
    }

    /**
     * Call getInstance first. Until then appContext is null when it is passed on.
     */
    public int userStatus(String userId) {
        return UserDao.getInstance(appContext).statusOfUserForThisEvent(userId,appContext);

    }

}
