/*
 * Builds, but does not queue, a GET request for the event category list, so the caller must add it
 * to a queue. On success Gson parses the JSON array into EventCategory objects, which are stored
 * through EventDatabase and then passed to the listener with code 6. Parse and storage failures,
 * like network errors, end in listener.onError.
 */
package com.jalnono.eccore.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.jalnono.eccore.base.DialogHelper;
import com.jalnono.eccore.database.EventDatabase;
import com.jalnono.eccore.model.EventCategory;
import com.jalnono.eccore.network.ParamsStringRequest;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EventCategoryRequestHandler extends DialogHelper {

    public static ParamsStringRequest getEventCategoryListRequest(final Context context, final BaseResponseListener listener){
        String url = String.format("https://www.backend.example/api/v2/categories_events");
        return new ParamsStringRequest(context, Request.Method.GET, url, new Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic List<EventCategory> type
                    // at runtime, which Gson needs in order to build typed elements.
                    Type listType = new TypeToken<List<EventCategory>>(){}.getType();
                    ArrayList<EventCategory> categories = gson.fromJson(response.toString(), listType);
                    // Storage runs before the callback. If storing throws, onResponse is skipped
                    // and onError is called instead.
                    EventDatabase.getInstance(context).insertCategoryEventsList(categories);
                    listener.onResponse(categories, 6);
                }catch (Exception e){
                    listener.onError(e.toString());
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error.toString());
            }
        });
    }

}
