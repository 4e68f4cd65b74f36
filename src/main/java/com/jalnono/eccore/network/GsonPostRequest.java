/*
 * Sends a Volley POST with form parameters, turns the JSON reply into T and reports progress
 * around the call. The authenticated flag picks between two modes: when true, headers come from
 * the stored user, only the user and password parameters are sent and "?" is appended to the URL.
 * When false, the caller's headers, full parameter map and URL are used as given. A progress
 * listener is started in the constructor and ended once the reply is parsed or the error is
 * decoded. Errors are decoded into an ECError for the error listener.
 */
package com.jalnono.eccore.network;

import android.content.Context;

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
import com.jalnono.eccore.callbacks.ProgressListener;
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
 * Generic POST Request for get any JSON object
 */
public class GsonPostRequest<T> extends Request<T> {
    private final Gson gson = new Gson();
    private Class<T> clazz;
    private final Response.Listener<T> listener;
    private String url = "";
    private final Map<String, String> headers;
    private final Context context;
    Map<String, String> params = new HashMap<>();
    ErrorListener errorListener;
    /**
     * Stays true when the constructor without the flag is used.
     */
    private Boolean authenticated = true;
    private ProgressListener progressListener;
    /**
     * Gson target type, read only when the reply body is a JSON array.
     */
    Type listType;

    public GsonPostRequest(boolean authenticated, String url, Class<T> clazz, Map<String, String> headers,
                           Map<String, String> params, Response.Listener<T> listener, ErrorListener errorListener,
                           Context context, ProgressListener progressListener) {
        super(Request.Method.POST, url, errorListener);
        this.authenticated = authenticated;
        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;
        this.context = context;
        this.params = params;
        this.url = url;
        this.errorListener = errorListener;
        this.progressListener = progressListener;

        if (progressListener != null) {
            // Progress starts when the request is built, before Volley sends it.
            progressListener.OnStartProgressContext();
        }

    }

    /**
     * Leaves authenticated at its default of true.
     */
    public GsonPostRequest(String url, Class<T> clazz, Map<String, String> headers,
                           Map<String, String> params, Response.Listener<T> listener, ErrorListener errorListener,
                           Context context, ProgressListener progressListener) {
        super(Request.Method.POST, url, errorListener);

        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;
        this.context = context;
        this.params = params;
        this.url = url;
        this.errorListener = errorListener;
        this.progressListener = progressListener;

        if (progressListener != null) {
            progressListener.OnStartProgressContext();
        }

    }

    @Override
    protected void deliverResponse(T response) {
        // The listener is called without a null check, so it must be non-null.
        listener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (authenticated) {
            return AppUtils.getHeaders(UserDao.getInstance(context).getUser(), context);
        } else {
            // In unauthenticated mode the caller's header map is sent exactly as given.
            return headers;
        }
    }

    @Override
    protected Map<String, String> getParams() {
        if (authenticated) {
            // Only these two keys are sent, so this.params must be non-null here, and a missing
            // key is sent with a null value.
            Map<String, String> params = new HashMap<>();
            params.put("user", this.params.get("user"));
            params.put("password", this.params.get("password"));
            return params;
        } else {
            return this.params;
        }
    }

    @Override
    public String getUrl() {
        if (authenticated) {
            return url + "?";
        } else {
            return url;
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        ECError myECError = null;
        // With no response, the listener gets an ECError holding only Volley's message.
        if (volleyError.networkResponse != null) {
            try {
                String json = new String(volleyError.networkResponse.data, HttpHeaderParser.parseCharset(volleyError.networkResponse.headers));
                // A body that cannot be decoded leaves myECError null after the message is logged.
                myECError = new Gson().fromJson(json, ECError.class);
            } catch (UnsupportedEncodingException | JsonSyntaxException e) {
                AppUtils.printMessage(e.getMessage());
            }
        } else {
            myECError = new ECError("", "", volleyError.getMessage(), "");
        }

        if (progressListener != null) {
            // Ends progress with the decoded error so the caller can show it.
            progressListener.OnEndProgressContext(myECError);
        }
        // Called without a null check, so an error listener must be supplied.
        errorListener.onErrorResponse(myECError);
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
            // Reads only the first JSON value to pick the object or array target before Gson
            // parses the full text.
            Object jsonObject = new JSONTokener(json).nextValue();
            if (jsonObject instanceof JSONObject) {
                object = gson.fromJson(json, clazz);
            } else if (jsonObject instanceof JSONArray) {
                listObject = gson.fromJson(json, listType);
            }
        } catch (UnsupportedEncodingException e) {
            if (progressListener != null) {
                // Every return path ends progress once, with null on the parse-error and success
                // paths.
                progressListener.OnEndProgressContext(null);
            }
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            if (progressListener != null) {
                progressListener.OnEndProgressContext(null);
            }
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            // Content that is not JSON gives an empty success
        }
        if (progressListener != null) {
            progressListener.OnEndProgressContext(null);
        }
        Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
        // A bare JSON value or non-JSON text leaves both results null, so success carries null.
        if (object == null)
            return Response.success((T) listObject, cacheEntry);
        else
            return Response.success(object, cacheEntry);
    }
}
