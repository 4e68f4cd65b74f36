/*
 * Builds a request for one app menu by id, parsed into a Menu, with an empty params map. The
 * caller must queue it.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.Response;

import com.jalnono.eccore.callbacks.ErrorListener;
import com.jalnono.eccore.model.Menu;
import com.jalnono.eccore.network.GsonGenericRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class MenuRequests
{


    public static GsonGenericRequest<Menu> getMenuListRequest(Response.Listener<Menu> responseHandler, ErrorListener errorListener, Context context, String menuId)
    {
        // menuId fills the last path segment, after a fixed app identifier.
        String url = String.format("https://www.backend.example/api/v2/apps/YOUR_APP_ID/menu/%s",menuId);
        Type listType = new com.google.gson.reflect.TypeToken<Menu>(){}.getType();
        Map<String, String> params = new HashMap<>();
        GsonGenericRequest getRequest = new GsonGenericRequest<Menu>(url, Menu.class,null, params,responseHandler,errorListener,context);
        return getRequest;
    }


}
