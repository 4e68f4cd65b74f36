/*
 * Performs a GET whose query string is rebuilt from a parameter map and whose headers come from
 * the user stored through UserDao, then decodes the JSON body with Gson. The first JSON token
 * decides the shape. An object is decoded with clazz and an array with type, so the first
 * constructor suits object responses and the second suits array responses. On a network error the
 * body is decoded into an ECError and handed to the ErrorListener. That same listener is also
 * given to Volley's Request, so it can later receive Volley's own error callback as well.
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
import com.jalnono.eccore.model.User;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GsonGenericRequest<T> extends Request<T> {
    private final Gson gson = new Gson();
    private Class<T> clazz;
    private final Map<String, String> headers;
    private final Response.Listener<T> listener;
    private String url = "";
    Map<String, String> params = new HashMap<>();
    private ErrorListener errorListener;
    private final Context context;

    /**
     * type is set only by the second constructor and clazz only by the first; the object path
     * needs clazz and the array path needs type, so it must describe a list such as an ArrayList
     * of the element class.
     */
    Type type;
    /**
     * Make a GET request and return a parsed object from JSON.
     *
     * @param url URL of the request to make
     * @param clazz Relevant class object, for Gson's reflection
     * @param headers Map of request headers
     */
    public GsonGenericRequest(String url, Class<T> clazz, Map<String, String> headers, Map<String, String> params,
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

    public GsonGenericRequest(String url, Map<String, String> headers, Map<String, String> params,
                              Response.Listener<T> listener, ErrorListener errorListener, Context ctx, Type type ) {
        super(Method.GET, url, errorListener);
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
        // Looks up the stored user on every call, so the headers reflect the login state at the
        // moment Volley sends the request rather than when the request was built.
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
                // Example: url "/s" with {q="a b"} gives "/s?&q=a%20b"; only values are encoded,
                // keys are inserted as they are.
                params += "&"+entry.getKey() + "=" + Uri.encode(entry.getValue());
            }
        return this.url + "?" + params;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError networkError) {

        // error stays null when the body is missing or is not a parsable ECError. A timeout with
        // no networkResponse makes the read below throw, the generic catch swallows it, and the
        // listener receives null.
        ECError error = null;
        AppUtils.printMessage("GsonGETRequest parseNetworkError " + networkError.getMessage());


        try {
            error = new Gson().fromJson(new String(networkError.networkResponse.data, HttpHeaderParser.parseCharset(networkError.networkResponse.headers)), ECError.class);

        } catch (UnsupportedEncodingException ex) {
            if(errorListener != null)
                errorListener.onErrorResponse((ECError) null);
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
        T obj = null;
        ArrayList<T> array = null;
        try {
            try {
                json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

                // nextValue reads only the first value. A body starting with "{" takes the object
                // branch and "[" the array branch, while a bare string or number matches neither,
                // and the request then succeeds with a null result.
                Object objExample = new JSONTokener(json).nextValue();
                if(objExample instanceof JSONObject){
                    // actual is an object
                    obj = gson.fromJson(json, clazz);
                }else if (objExample instanceof JSONArray){
                    // actual is an array
                    array = (ArrayList<T>) gson.fromJson(json, type);
                }

            } catch (UnsupportedEncodingException e) {
                AppUtils.printMessage("GsonGETRequest UnsupportedEncodingException " + e);
                return Response.error(new ParseError(e));
            } catch ( JsonSyntaxException e) {
                AppUtils.printMessage("GsonGETRequest JsonSyntaxException " + e + " -- " + json);
                return Response.error(new ParseError(e));
            }catch ( JSONException e) {
                // A tokenizer JSONException is only logged; execution continues past the catch and
                // the request succeeds with a null result.
                AppUtils.printMessage("GsonGETRequest JSONException " + e);
                AppUtils.printMessage(e.getMessage());
            }



        } catch ( Exception e) {
            AppUtils.printMessage("GsonGETRequest Exception " + e);
            // Any other exception becomes a ParseError. If the failing body was exactly "[]", the
            // ErrorListener is first told with an ECError whose last two fields read "empty".
            if(json.equals("[]")){
                if(errorListener != null)
                    errorListener.onErrorResponse(
                            new ECError(
                                    "123123",
                                    "code123123",
                                    "empty",
                                    "empty"
                            ));
            }
            return Response.error(new ParseError(e));
        }

        // obj takes priority: an object body returns obj, otherwise array is returned cast to T,
        // and it is null when no array was decoded.
        Cache.Entry cacheHeaders = HttpHeaderParser.parseCacheHeaders(response);
        if(obj == null)
            return Response.success((T) array, cacheHeaders);
        else
            return Response.success(obj, cacheHeaders);
    }
}
