/*
 * Sends a Volley GET whose query string is built from a parameter map and whose headers come from
 * the stored user, then turns the JSON reply into T. Volley calls getUrl and getHeaders when
 * sending, parseNetworkResponse to build the result and deliverResponse with the parsed value. A
 * reply whose first value is an object is read into clazz, and one whose first value is an array
 * is read into responseType. A failed call has its body decoded into an ECError, which goes
 * straight to the error listener.
 */
package com.jalnono.eccore.network;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.callbacks.ErrorListener;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.ECError;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Generic GET Request for get any JSON object
 */

public class GsonGetRequest<T> extends Request<T> {
    private final Gson gson = new Gson();
    private Class<T> clazz;
    private final Response.Listener<T> listener;
    private String url = "";
    private final Map<String, String> headers;
    private final Context context;
    /**
     * Replaced by the constructor argument, which may be null; getUrl then adds no pairs.
     */
    Map<String, String> params = new HashMap<>();
    private ErrorListener errorListener;
    /**
     * Gson target type, read only when the reply body is a JSON array.
     */
    Type responseType;

    public GsonGetRequest(String url, Class<T> clazz, Map<String, String> headers, Map<String, String> params, Response.Listener<T> listener, ErrorListener errorListener,
                          Context context) {
        super(Method.GET, url, errorListener);

        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;
        this.context = context;
        this.params = params;
        this.url = url;
        this.errorListener = errorListener;
    }

    @Override
    protected void deliverResponse(T response) {
        // With no listener the parsed value is dropped.
        if (listener != null)
            listener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The headers given to the constructor are not used; headers are rebuilt from the user
        // loaded through UserDao each time Volley asks.
        return AppUtils.getHeaders(UserDao.getInstance(context).getUser(), context);
    }

    @Override
    public String getUrl() {
        String requestParams = "";
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Each pair is prefixed with "&" and only the value is encoded, so {q: "a b"}
                // gives "&q=a%20b".
                requestParams += "&" + entry.getKey() + "=" + Uri.encode(entry.getValue());
            }
        }
        return url + "?" + requestParams;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        AppUtils.printMessage("GsonGETRequest parseNetworkError " + volleyError.getMessage());
        ECError myECError = null;
        try {
            // With no networkResponse, as after a timeout, this throws and is caught by the
            // general catch below.
            String json = new String(volleyError.networkResponse.data, HttpHeaderParser.parseCharset(volleyError.networkResponse.headers));
            myECError = new Gson().fromJson(json, ECError.class);
        } catch (UnsupportedEncodingException e) {
            if (errorListener != null) {
                // With an unknown charset the listener gets null and the method returns early,
                // skipping the super call.
                errorListener.onErrorResponse((ECError) null);
                return volleyError;
            }
        } catch (Exception e) {
            // A missing or unreadable error body leaves the error null
        }

        if (errorListener != null) {
            // The listener gets the decoded ECError, or null when the body could not be read.
            errorListener.onErrorResponse(myECError);
        }
        // The result of the super call is discarded and the original error is returned.
        super.parseNetworkError(volleyError);
        return volleyError;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        T object = null;
        String json = "";
        ArrayList<T> listObject = null;
        try {
            json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Reads only the first JSON value to choose between the object and array targets
            // before Gson parses the whole text.
            Object jsonObject = new JSONTokener(json).nextValue();
            if (jsonObject instanceof JSONObject) {
                object = gson.fromJson(json, clazz);
            } else if (jsonObject instanceof JSONArray) {
                listObject = gson.fromJson(json, responseType);
            }
        } catch (UnsupportedEncodingException e) {
            AppUtils.printMessage("GsonGETRequest UnsupportedEncodingException " + e);
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            AppUtils.printMessage("GsonGETRequest JsonSyntaxException " + e + " -- " + json);
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            AppUtils.printMessage("GsonGETRequest JSONException " + e);
            AppUtils.printMessage(e.getMessage());
        }
        Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
        // When the object is null the list is delivered instead, and it is also null for a bare
        // JSON value or unparseable text, so the listener can receive null.
        if (object == null)
            return Response.success((T) listObject, cacheEntry);
        else
            return Response.success(object, cacheEntry);
    }
}
