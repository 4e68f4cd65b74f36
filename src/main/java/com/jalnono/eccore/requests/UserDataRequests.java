/*
 * Queues the user request built from an email, a password and a registration id on RequestManager,
 * with UserDao supplying both listeners. The method returns once the request is queued.
 */
package com.jalnono.eccore.requests;

import android.content.Context;

import com.jalnono.eccore.request.UserRequests;
import com.jalnono.eccore.base.DialogHelper;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;

public class UserDataRequests extends DialogHelper {

    public static void handleRequestUser(final Context context,
                                         String email,
                                         String password,
                                         String registrationId,
                                         final BaseResponseListener listener){

        // The credentials go straight to UserRequests.getUserRequest and are neither checked nor
        // kept here.
        RequestManager.getInstance(context).addToRequestQueue(UserRequests.getUserRequest(
                UserDao.getInstance(context).insertUserSuccessListener(listener),
                UserDao.getInstance(context).createErrorListener(listener),context,email,password,registrationId));
    }

}
