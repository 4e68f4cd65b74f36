/*
 * Builds the request for banners, parsed as a list of Banner objects. The list type token makes
 * GsonGenericRequest read the reply as a JSON array rather than a single object. The caller must
 * queue the returned request.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.Response;

import com.jalnono.eccore.callbacks.ErrorListener;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.network.GsonGenericRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BannerRequests {


    public static GsonGenericRequest<ArrayList<Banner>> getBannerRequest(Response.Listener<ArrayList<Banner>> responseHandler, ErrorListener errorListener, Context context, String baseURL)
    {
        // The first slot takes a fixed app identifier and the second takes baseURL.
        String url = String.format("https://www.backend.example/api/v2/apps/%s/banners/%s","YOUR_APP_ID",baseURL);
        Type listType = new com.google.gson.reflect.TypeToken<List<Banner>>(){}.getType();
        GsonGenericRequest getRequest = new GsonGenericRequest<ArrayList<Banner>>(url,null, null,responseHandler,errorListener,context,listType);
        return getRequest;
    }


}
