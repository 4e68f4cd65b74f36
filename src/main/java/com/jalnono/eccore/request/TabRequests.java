/*
 * Builds, without sending, a Volley request that fetches an event's additional tabs as a list of
 * Tabs objects. The caller queues it and gets the list or the error through the given listeners.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.Response;

import com.jalnono.eccore.callbacks.ErrorListener;
import com.jalnono.eccore.model.Tabs;
import com.jalnono.eccore.network.GsonGenericRequest;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TabRequests {

    public static GsonGenericRequest<ArrayList<Tabs>> getTabListRequest(Response.Listener<ArrayList<Tabs>> listener,
                                                                        ErrorListener errorListener,
                                                                        Context context,
                                                                        String eventId){

        String urlString = String.format("https://www.api-host.example/api/v2/apps/%s/additional_tabs/%s", "YOUR_APP_ID", eventId);

        // Generic types are erased at runtime, so the element type is captured by an anonymous
        // TypeToken subclass and handed to the request for Gson.
        Type listType = new TypeToken<List<Tabs>>(){}.getType();

        GsonGenericRequest<ArrayList<Tabs>> request = new GsonGenericRequest<ArrayList<Tabs>>(urlString, null, null, listener,errorListener, context, listType);

        return request;
    }




}
