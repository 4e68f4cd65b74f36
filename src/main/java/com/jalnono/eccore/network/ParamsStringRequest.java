/*
 * Sends a request with the given HTTP method and returns the raw response body as a string,
 * decoded with the charset named in the response headers. Parameters always travel in the query
 * string, because only getUrl reads them. Headers come from AppUtils with no user.
 */
package com.jalnono.eccore.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import com.jalnono.eccore.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Map;

public class ParamsStringRequest  extends Request<String> {

    private Response.Listener<String> listener;
    /**
     * Null until setParams is called; while null, getUrl returns the base URL followed by a lone
     * "?".
     */
    private Map<String, String> params;
    private String url;
    private Context context;


    public ParamsStringRequest(Context context, int method, String url,
                               Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.context = context;
        listener = responseListener;
        this.url = url;
        Date date = new Date();
        long timeMilli = date.getTime();
    }



    @Override
    protected void deliverResponse(String response) {
        // The listener is called without a null check, so every request must be built with a
        // response listener.
        listener.onResponse(response);
    }
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        Map<String, String> headers = AppUtils.getHeaders(null,context);
        return headers;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public String getUrl() {
        String getParams = "";
        if(params != null)
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Values are appended without encoding, e.g. {id="5"} gives url + "?&id=5".
                getParams += "&"+entry.getKey() + "=" + entry.getValue();
            }
        return url +"?"+ getParams;
    }


    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }


        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
