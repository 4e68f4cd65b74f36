/*
 * Base list adapter that gates item actions on the user's access level, which callers set through
 * the public fields. isUserAllowed passes only level 2; otherwise it shows a login prompt or a
 * not-allowed alert.
 */
package com.jalnono.eccore.base;

import android.content.Context;
import android.widget.BaseAdapter;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.model.EventPrivileges;
import com.jalnono.eccore.database.PrivilegesDao;
import com.jalnono.eccore.callbacks.UserRegistrationListener;

public abstract class UserAccessAdapter extends BaseAdapter {

    public int accessLevel;
    public String filterText = "";
    public UserRegistrationListener user;

    public EventPrivileges getEventPrivileges(String eventId, Context context) {

        return PrivilegesDao.getInstance(context).getPrivilegesList(eventId);
    }

    /**
     * Returns true only for level 2. Any other level shows the login prompt when a listener is
     * set, otherwise the not-allowed message, and returns false.
     */
    public boolean isUserAllowed(Context context) {
        if (accessLevel == 2) {
            return true;
        }
        if (user != null) {
            showUserAlertForLogin(user, context);
        } else {
            AppUtils.showAlert(context.getString(ResourceIds.userNotAllowedMessage), context);
        }
        return false;
    }


    public void showUserAlertForLogin(UserRegistrationListener userLogin, Context context) {
        AppUtils.showAlertUserLogged(
                context.getString(ResourceIds.userLoginMessage),
                userLogin,
                context);
    }
}
