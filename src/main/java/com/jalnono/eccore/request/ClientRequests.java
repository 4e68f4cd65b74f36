/*
 * Builds the request for the app's client record, parsed into a Client, with a very long timeout
 * and one retry. The caller must queue it.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.Response;

import com.jalnono.eccore.callbacks.ErrorListener;
import com.jalnono.eccore.model.Client;
import com.jalnono.eccore.network.GsonGenericRequest;

import java.lang.reflect.Type;

public class ClientRequests
{


    public static GsonGenericRequest<Client> getClientRequest(Response.Listener<Client> responseHandler, ErrorListener errorListener, Context context, String baseURL)
    {

        Type listType = new com.google.gson.reflect.TypeToken<Client>(){}.getType();
        GsonGenericRequest getRequest = new GsonGenericRequest<Client>("https://www.backend.example/api/v2/apps/YOUR_APP_ID",Client.class,null, null,responseHandler,errorListener,context);
        // 500 * 600000 = 300,000,000 ms, roughly 83 hours. This still fits in an int, whose limit
        // is 2,147,483,647.
        int iniMillis = 500 * 600000;
        // The arguments are the initial timeout, at most 1 retry and a backoff multiplier of 1.0,
        // so the single retry keeps the same timeout.
        getRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(iniMillis, 1, 1.0F));
        return getRequest;
    }


}
