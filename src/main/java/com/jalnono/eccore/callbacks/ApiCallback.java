/*
 * Reports a response with its request code, or an error as text or as a JsonAPIError.
 */
package com.jalnono.eccore.callbacks;

import com.jalnono.eccore.model.JsonAPIError;

public interface ApiCallback {

    void onResponse(Object response, int requestCode);

    void onError(String message);

    void onError(JsonAPIError jsonAPIError);
}
