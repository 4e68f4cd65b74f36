package com.jalnono.eccore.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.util.regex.Matcher;

/**
 * Holds the app's single Volley queue. When the system property "eventapp.backend" is set (e.g.
 * http://127.0.0.1:8089), requests for https://*.example/... are sent to that base URL instead.
 */
public class RequestManager {
    private static RequestManager instance;
    private final RequestQueue requestQueue;

    private RequestManager(Context context) {
        String backend = System.getProperty("eventapp.backend");
        if (backend == null || backend.isEmpty()) {
            requestQueue = Volley.newRequestQueue(context);
        } else {
            requestQueue = Volley.newRequestQueue(context, new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return rewrite(originalUrl);
                }
            }));
        }
    }

    /** The address a request for the given URL goes to (the same rewrite, for clients other than Volley). */
    public static String rewrite(String url) {
        String backend = System.getProperty("eventapp.backend");
        return backend == null || backend.isEmpty() ? url
                : url.replaceFirst("^https://[^/?#]+\\.example(?=[/?#]|$)", Matcher.quoteReplacement(backend.replaceAll("/+$", "")));
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context.getApplicationContext());
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /** Request builders return null when there is nothing to send; such a request is skipped. */
    public <T> void addToRequestQueue(Request<T> request) {
        if (request != null) {
            requestQueue.add(request);
        }
    }

    public void cancelPendingRequests() {
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }
}
