/*
 * Performs a GET like GsonGenericRequest but expects a top-level JSON object and decodes it key by
 * key into a HashMap. Values that are JSON arrays are decoded with type, and all others with
 * clazz. The map is returned cast to T, so T has to be a map type; the cast is unchecked, so a
 * mismatch shows up only in the listener. Headers come from the user stored through UserDao, and
 * the query string comes from the params map with percent-encoded values.
 */
package com.jalnono.eccore.network;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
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
import com.jalnono.eccore.model.User;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonMapRequest<T> extends Request<T> {
    private final Gson gson = new Gson();
    private Class<T> clazz;
    private final Map<String, String> headers;
    private final Response.Listener<T> listener;
    private String url = "";
    HashMap<String, String> params = new HashMap<>();
    private ErrorListener errorListener;
    private final Context context;

    /**
     * Used for every array value; only the second constructor sets it, so a response that may hold
     * arrays needs that constructor.
     */
    Type type;
    /**
     * Make a GET request and return a parsed object from JSON.
     *
     * @param url URL of the request to make
     * @param clazz Relevant class object, for Gson's reflection
     * @param headers Map of request headers
     */
    public GsonMapRequest(String url, Class<T> clazz, Map<String, String> headers, HashMap<String, String> params,
                          Response.Listener<T> listener, ErrorListener errorListener, Context ctx ) {
        super(Method.GET, url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;
        this.context = ctx;
        this.params = params;
        this.url = url;
        this.errorListener = errorListener;
    }

    public GsonMapRequest(String url, Class<T> clazz, Map<String, String> headers, HashMap<String, String> params,
                          Response.Listener<T> listener, ErrorListener errorListener, Context ctx, Type type ) {
        super(Method.GET, url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;
        this.context = ctx;
        this.params = params;
        this.url = url;
        this.type = type;
        this.errorListener = errorListener;
    }

    @Override
    protected void deliverResponse(T response) {
        if(listener != null)
            listener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        User user = UserDao.getInstance(context).getUser();
        return AppUtils.getHeaders(user, context);
    }



    @Override
    public String getUrl() {
        // Builds url + "?&k=v…" in HashMap order; with no params the URL ends in "?". Values are
        // percent-encoded.
        String params = "";
        if(this.params != null)
            for (Map.Entry<String, String> entry : this.params.entrySet()) {
                // Example: url "/m" with {id="7", t="x&y"} gives "/m?&id=7&t=x%26y", with the
                // pairs in the map's iteration order.
                params += "&"+entry.getKey() + "=" + Uri.encode(entry.getValue());
            }
        return this.url + "?" + params;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError networkError) {

        ECError error = null;
        AppUtils.printMessage("GsonGETRequest parseNetworkError " + networkError.getMessage());


        try {
             // Without a networkResponse, as after a timeout, this read throws, the generic catch
             // below swallows it, and the listener then receives a null ECError.
             error = new Gson().fromJson(new String(networkError.networkResponse.data, HttpHeaderParser.parseCharset(networkError.networkResponse.headers)), ECError.class);

        } catch (UnsupportedEncodingException ex) {
           // On an unknown charset the listener is told once with null, and the early return skips
           // the super call and the second notification below.
           if(errorListener != null)
               errorListener.onErrorResponse((ECError) null);
           return networkError;
        }catch ( Exception ex) {
           // the error body is not a parsable ECError
        }

        if(errorListener != null)
            errorListener.onErrorResponse(error);

        super.parseNetworkError(networkError);
        return networkError;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {

        String json = "";
        HashMap<String, Object> resultHashMap= new HashMap<>();
        try {
            json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

            // The body must be a JSON object; a top-level array or any other value throws
            // JSONException here and becomes a ParseError.
            JSONObject myJson = new JSONObject(json);
            Iterator<String> nameItr = myJson.keys();
            while(nameItr.hasNext()) {
                String name = nameItr.next();
                // The check compares the value's class name, so only org.json.JSONArray values
                // take the array path; nested objects, strings, numbers and booleans go through
                // clazz. Example: {"list":[...],"info":{...}} maps list to an ArrayList and info
                // to a clazz instance.
                boolean isArray = myJson.get(name).getClass().toString().contains("org.json.JSONArray");
                resultHashMap.put( (String) name,
                        isArray ? (ArrayList) gson.fromJson(myJson.get(name).toString(), type) :
                                gson.fromJson(myJson.get(name).toString(), clazz)
                );
            }

        } catch (UnsupportedEncodingException e) {
            AppUtils.printMessage("GsonGETRequest UnsupportedEncodingException " + e);
            return Response.error(new ParseError(e));
        } catch ( JsonSyntaxException e) {
           AppUtils.printMessage("GsonGETRequest JsonSyntaxException " + e + " -- " + json);
            return Response.error(new ParseError(e));
        }catch ( JSONException e) {
            AppUtils.printMessage("GsonGETRequest JSONException " + e);
            AppUtils.printMessage(e.getMessage());
            return Response.error(new ParseError(e));
        }


        // An empty object {} yields an empty map rather than null.
        return Response.success((T) resultHashMap, HttpHeaderParser.parseCacheHeaders(response));
    }
}
