/*
 * Builds a high-priority GET for one map, identified by idMap under a fixed app identifier rather
 * than an event. The JSON array response is mapped to Maps objects, stored through MapsDao with no
 * event key, and then passed to the listener. Errors from parsing, storing or the network all
 * reach onError as strings.
 */
package com.jalnono.eccore.requests;

import android.content.Context;

import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.MapsDao;
import com.jalnono.eccore.model.Maps;
import com.jalnono.eccore.network.ParamsJsonArrayRequest;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapRequests {
    public static ParamsJsonArrayRequest getRequest(final Context context, final BaseResponseListener listener, final String idMap) {
        JSONObject params = new JSONObject();
        final EventDao eventDao = new EventDao(context);
        // The maps path is scoped by this constant app identifier, so every call queries the same
        // app and differs only by idMap.
        String eventId = "YOUR_APP_ID";
        String uri = String.format("https://www.conference.example/api/v2/apps/%s/maps/%s", eventId, idMap);
        ParamsJsonArrayRequest request = new ParamsJsonArrayRequest(context, Request.Method.GET, uri, params, listener, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    Gson gson = new Gson();
                    java.lang.reflect.Type type = new TypeToken<List<Maps>>() {
                    }.getType();
                    ArrayList<Maps> maps = gson.fromJson(response.toString(), type);
                    // Saving happens before the listener is called, so a listener that reads
                    // MapsDao sees the maps just fetched.
                    MapsDao.getInstance(context).insertMapsList(maps);
                    listener.onResponse(maps, 8);
                } catch (Exception e) {
                    // The exception text is also printed to standard output before the listener is
                    // told.
                    System.out.println(e.toString());
                    listener.onError(e.toString());
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error.toString());
            }
        });
        request.setPriority(com.android.volley.Request.Priority.HIGH);
        return request;
    }
}
