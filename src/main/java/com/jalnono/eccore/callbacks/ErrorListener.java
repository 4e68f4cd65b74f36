/*
 * Extends Volley's error listener with an overload that receives the app's ECError type.
 */
package com.jalnono.eccore.callbacks;

import com.jalnono.eccore.model.ECError;

public interface ErrorListener extends com.android.volley.Response.ErrorListener {


	void onErrorResponse(ECError error);

}
