/*
 * Sends a Volley JSON object request whose URL can be extended with query parameters and which
 * inspects error responses. On a 401 whose decoded body contains "Invalid token", it records
 * asktodatus = 1 through PreferencesUtils. Volley's normal error handling then continues, and the
 * error object is passed on unchanged.
 */
package com.jalnono.eccore.network;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.preferences.PreferencesUtils;

import java.util.Map;

import org.json.JSONObject;

public class  AuthJsonObjectRequest extends JsonObjectRequest {
    private BaseResponseListener listener;
    private Context context;
    private String url;

    public AuthJsonObjectRequest(Context context, int method, String url, JSONObject body,
                                 BaseResponseListener listener, Response.Listener<JSONObject> response, Response.ErrorListener errorListener) {
        super(method, url, body, response, errorListener);
        this.url = url;
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

        return super.parseNetworkResponse(response);


    }



    /**
     * Volley reads the request URL through this override, so parameters added by setParams take
     * effect even though the superclass still holds the original URL.
     */
    @Override
    public String getUrl() {
        return url;
    }

    public void setPriority(Priority priority) {

    }

    /**
     * Appends "?" and then "&key=value&" for each entry without encoding, e.g. "/a" with {x=1}
     * becomes "/a?&x=1&". Call it once before queueing, since each call appends another "?".
     */
    public void setParams(Map<String, String> params) {
        url = url + "?";
        if(params != null)
            for (Map.Entry<String, String> entry : params.entrySet()) {
                url = url + "&"+entry.getKey() + "=" + entry.getValue() + "&";
            }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError networkError){
        NetworkResponse response = networkError.networkResponse;


        if( response != null && response.statusCode == 401){
            // If the body is not JSON, parseNetworkResponse yields a null result, String.valueOf
            // turns it into "null", and no flag is stored.
            if(String.valueOf(parseNetworkResponse(response).result).contains("Invalid token")){
                // remember that the server rejected the token
                PreferencesUtils.put("asktodatus",1, context);
            }

        }else if( response != null && response.statusCode == 403){
            if(String.valueOf(parseNetworkResponse(response).result).contains("Incorrect details")){
            }

        }

        super.parseNetworkError(networkError);
        return networkError;
    }

}
