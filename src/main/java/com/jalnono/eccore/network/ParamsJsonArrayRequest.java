/*
 * Fetches a JSON array with Volley and builds its URL from a parameter map. Headers come from
 * AppUtils with no user, and the queue priority can be set, defaulting to NORMAL. The response and
 * error listeners go straight to JsonArrayRequest, which parses the body unchanged.
 */
package com.jalnono.eccore.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.callbacks.BaseResponseListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParamsJsonArrayRequest extends JsonArrayRequest {


    private Priority priority;
    /**
     * Starts as an empty map so getUrl works before setParams is called; with no entries the URL
     * just ends in "?".
     */
    private Map<String, String> params = new HashMap<>();
    private String url;
    private Context context;

    public ParamsJsonArrayRequest(Context context,int method, String url, JSONObject jsonRequest,
                                  BaseResponseListener listener,Response.Listener<JSONArray> responseListener, Response.ErrorListener errorListener) {
        // always sent as GET, the parameters go into the URL
        super(Method.GET, url, null, responseListener, errorListener);
        this.context = context;
        this.url = url;
    }

    @Override
    public void deliverError(VolleyError error)
    {
        super.deliverError(error);

    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        Map<String, String> headers = AppUtils.getHeaders(null,context);
        return headers;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return super.getRetryPolicy();
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public String getUrl() {
        String params = "";
        if(this.params != null)
            for (Map.Entry<String, String> entry : this.params.entrySet()) {
                // Values are not encoded, unlike the Gson requests: {page="2"} yields url +
                // "?&page=2", and several entries follow the map's iteration order.
                params += "&"+entry.getKey() + "=" + entry.getValue();
            }
        return this.url + "?" + params;
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {

        return super.parseNetworkResponse(response);

    }

    @Override
    public Priority getPriority() {
        // Volley dispatches higher priorities first; an unset priority counts as NORMAL.
        return priority == null ? Priority.NORMAL : priority;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

}
