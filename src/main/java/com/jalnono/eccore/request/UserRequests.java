/*
 * Builds, without sending, the login POST that exchanges a username and password for a UserInfo
 * object passed to the listener.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.Response;

import com.jalnono.eccore.callbacks.ErrorListener;
import com.jalnono.eccore.model.UserInfo;
import com.jalnono.eccore.network.GsonPostRequest;

import java.util.HashMap;
import java.util.Map;

public class UserRequests {

    /** This Url brings the logged user object
     *
     *
     * @param listener which return the logged user object
     * @param errorListener which returns the formatted volley error
     * @return
     */
    public static GsonPostRequest<UserInfo> getUserRequest(Response.Listener<UserInfo> listener,
                                                           ErrorListener errorListener,
                                                           Context context,
                                                           String username,
                                                           String password,
                                                           String appID){

        String urlString = String.format("https://www.api-host.example/api/v2/users/login", appID);
        // This class is given to the request as the type to build from the response.
        Class classToGetResponse = UserInfo.class;

        //PARAMS
        Map<String, String> params = new HashMap<>();
        // The credentials are sent as the form parameters "user" and "password", not as headers.
        params.put("user", username);
        params.put("password", password);

        // Headers are null here, so no auth headers built from a stored user go with the login
        // call.
        GsonPostRequest<UserInfo> postRequest = new GsonPostRequest<>(urlString, classToGetResponse, null, params, listener, errorListener, context, null);
        return postRequest;
    }

}
