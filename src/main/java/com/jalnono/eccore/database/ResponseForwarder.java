/*
 * Hands the success of a token refresh started by ErrorResponseHandler to that handler's listener,
 * if it has one, and drops the refresh's errors.
 */
package com.jalnono.eccore.database;

import com.jalnono.eccore.callbacks.BaseResponseListener;

class ResponseForwarder implements BaseResponseListener{

    final ErrorResponseHandler errorResponseHandler;

    ResponseForwarder(ErrorResponseHandler errorResponseHandler) {
        this.errorResponseHandler = errorResponseHandler;
    }

    @Override
    public void onResponse(Object object, int type) {
        BaseResponseListener baseResponseListener = errorResponseHandler.listener;
        if (baseResponseListener != null) {
            baseResponseListener.onResponse(object, type);
        }
    }

    @Override
    public void onError(String errorMessage) {
        // ErrorResponseHandler has already passed the original error to the listener.
    }
}
