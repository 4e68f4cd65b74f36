/*
 * Builds a Volley GET request for an event's exhibitor categories. When the response arrives it is
 * parsed with Gson into an ExhibitorFilter, saved through ExhibitorDao under the event id, and
 * only then handed to the listener. The user is read once, when the request is built, and both the
 * header and parameter overrides reuse that copy. Parse failures and network errors both reach the
 * listener's onError as strings, and nothing is sent until the caller queues the returned request.
 */
package com.jalnono.eccore.requests;

import android.content.Context;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.DialogHelper;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.database.ExhibitorDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.ExhibitorFilter;
import com.jalnono.eccore.network.ParamsStringRequest;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class ExhibitorCategories extends DialogHelper {
    public static ParamsStringRequest getRequest(final Context context, final BaseResponseListener listener, final String eventId) {
        String uri = String.format("https://www.conference.example/api/v2/events/%s/exhibitors/categories", eventId);
        final Map<String, String> mapHeader = new HashMap<>();
        Map<String, String> mapParams = new HashMap<>();
        // Captured at build time, so the headers and user_token reflect whoever was logged in when
        // the request was created, not when it is sent.
        final com.jalnono.eccore.model.User user = UserDao.getInstance(context).getUser();
        ParamsStringRequest request = new ParamsStringRequest(context, Request.Method.GET, uri, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Gson gson = new Gson();
                try {
                    // Only a JsonSyntaxException is caught here, and it skips both the database
                    // write and onResponse; other runtime exceptions thrown in this block are not
                    // turned into onError calls.
                    ExhibitorFilter exhibitorFilter = gson.fromJson(String.valueOf(response), ExhibitorFilter.class);
                    // Saving before notifying means a listener that reads ExhibitorDao in
                    // onResponse already sees the new categories.
                    ExhibitorDao.getInstance(context).insertExhibitorFilterList(exhibitorFilter, eventId);
                    if (listener != null) {
                        listener.onResponse(exhibitorFilter, 39);
                    }
                } catch (JsonSyntaxException e) {
                    if (listener != null) {
                        listener.onError(e.toString());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onError(error.toString());
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = AppUtils.getHeaders(user, context);
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Gson gson = new Gson();
                // user_token is added only when a user with a non-null id exists; otherwise the
                // request goes out with no body parameters from this override.
                if (user != null && user.getId() != null) {
                    params.put("user_token", user.getUser_token(context));
                }
                return params;
            }
        };
        // mapParams is still empty at this point; the parameters built by getParams above do not
        // pass through it.
        request.setParams(mapParams);
        return request;
    }

}
