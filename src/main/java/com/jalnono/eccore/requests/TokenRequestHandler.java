/*
 * Queues token and refresh-token requests on RequestManager, both built from context alone, with
 * AuthManager supplying the listeners. The two methods differ only in the request and the success
 * listener they use.
 */
package com.jalnono.eccore.requests;

import android.content.Context;

import com.jalnono.eccore.request.TokenRequests;
import com.jalnono.eccore.database.AuthManager;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;

public class TokenRequestHandler {

    public static void handleRequestToken(Context context, final BaseResponseListener listener) {
        RequestManager.getInstance(context).addToRequestQueue(TokenRequests.getTokenRequest(
                AuthManager.getInstance(context).insertTokenSuccessListener(listener),
                AuthManager.getInstance(context).createErrorListener(listener), context));
    }

    /**
     * Uses insertRefreshTokenSuccessListener rather than insertTokenSuccessListener, so the
     * refresh result takes its own path in AuthManager.
     */
    public static void handleRequestRefreshToken(Context context, final BaseResponseListener listener) {
        RequestManager.getInstance(context).addToRequestQueue(TokenRequests.getRefreshTokenRequest(
                AuthManager.getInstance(context).insertRefreshTokenSuccessListener(listener),
                AuthManager.getInstance(context).createErrorListener(listener), context));
    }

}
