package com.jalnono.eccore.callbacks;

/**
 * Listener used to get the result of the asynchronous operations.
 */
public interface BaseResponseListener
{
    /**
     * Called when the asynchronous operation is successful.
     * @param result the result of the operation
     */
    void onResponse(Object result, int requestCode);

    /**
     * Called when an error occurs during the asynchronous operation.
     * @param message the error message
     */
    void onError(String message);
}
