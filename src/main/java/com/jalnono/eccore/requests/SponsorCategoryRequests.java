/*
 * Builds a high-priority GET for an event's sponsor categories. The JSON array response is parsed
 * into SponsorCategory objects, saved through SponsorTable and passed to the callback with code
 * 36. Unlike the share requests, every use of the callback is null-checked, so a null callback
 * still stores the data.
 */
package com.jalnono.eccore.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.jalnono.eccore.base.DialogHelper;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.database.SponsorTable;
import com.jalnono.eccore.model.SponsorCategory;
import com.jalnono.eccore.network.ParamsJsonArrayRequest;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SponsorCategoryRequests extends DialogHelper {

    public static ParamsJsonArrayRequest getSponsorCategoriesRequest(final Context context, final BaseResponseListener callback,
                                                                     final String eventId){
        // This stays empty; nothing is put into it before it is handed to the request.
        JSONObject jsonPayload = new JSONObject();

        String urlString = String.format("https://www.api-host.example/api/v2/events/%s/sponsors_categories", eventId);

        ParamsJsonArrayRequest jsonRequest = new ParamsJsonArrayRequest(context, Request.Method.GET,
                urlString,jsonPayload,callback, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {
                try{
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<SponsorCategory>>(){}.getType();
                    // The response already arrives as a JSONArray, so it is turned back into text
                    // for Gson with the TypeToken element type.
                    ArrayList<SponsorCategory> data = gson.fromJson(response.toString(), type);

                    SponsorTable.getInstance(context).insertSponsorCatListWithDefaultCategory(data, eventId);

                    if(callback != null){
                        callback.onResponse(data, 36);
                    }

                }catch (Exception e){
                    if(callback != null){
                        callback.onError(e.toString());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(callback != null){
                    callback.onError(error.toString());
                }
            }
        });
        // Volley takes higher-priority requests from its queue before lower ones, so this one can
        // be dispatched ahead of NORMAL requests queued with it.
        jsonRequest.setPriority(Request.Priority.HIGH);
        return  jsonRequest;
    }




}
