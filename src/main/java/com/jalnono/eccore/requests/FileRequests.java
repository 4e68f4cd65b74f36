/*
 * Builds a GET request for the files attached to one sponsor, speaker, session or exhibitor of an
 * event. The parsed Files list is saved through MediaDao together with the owner id, category type
 * and event id, and then passed to the listener. Headers come from AppUtils.getHeaders using the
 * user read at build time, and any parse, storage or network failure reaches onError as a string.
 */
package com.jalnono.eccore.requests;

import android.content.Context;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.DialogHelper;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.database.MediaDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.Files;
import com.jalnono.eccore.network.ParamsStringRequest;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileRequests extends DialogHelper {


    /**
     * categoryType picks the owner collection in the path: 0 sponsors, 1 speakers, 2 sessions, 3
     * exhibitors. For example, eventId "e1", id "7" and categoryType 2 give
     * .../events/e1/sessions/7/files.
     */
    public static ParamsStringRequest getRequest(final Context context, final BaseResponseListener listener, final String eventId, final String id, final int categoryType) {
        String basePath;
        if (categoryType == 0)
            basePath = String.format("https://www.conference.example/api/v2/events/%s/sponsors/%s/files", eventId, id);
        else if (categoryType == 1)
            basePath = String.format("https://www.conference.example/api/v2/events/%s/speakers/%s/files", eventId, id);
        else if (categoryType == 2)
            basePath = String.format("https://www.conference.example/api/v2/events/%s/sessions/%s/files", eventId, id);
        else if (categoryType == 3)
            basePath = String.format("https://www.conference.example/api/v2/events/%s/exhibitors/%s/files", eventId, id);
        else
            basePath = "";
        final com.jalnono.eccore.model.User user = UserDao.getInstance(context).getUser();
        Map<String, String> mapParams = new HashMap<>();
        ParamsStringRequest request = new ParamsStringRequest(context, Request.Method.GET, basePath, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    Gson gson = new Gson();
                    java.lang.reflect.Type type = new TypeToken<List<Files>>() {
                    }.getType();
                    ArrayList<Files> files = gson.fromJson(response.toString(), type);
                    // The files are stored with the same id and categoryType that built the URL,
                    // so later reads can match them to the owner they were fetched for.
                    MediaDao.getInstance(context).insertMediaList(files, id, categoryType, eventId);
                    listener.onResponse(files, 25);
                } catch (Exception e) {
                    // Any exception from parsing or storing skips onResponse and is reported here
                    // instead.
                    listener.onError(e.toString());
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
                // The user captured at build time supplies the authentication headers, so a login
                // change after building does not affect this request.
                Map<String, String> params = AppUtils.getHeaders(user, context);
                return params;
            }
        };


        request.setParams(mapParams);
        return request;
    }
}
