package com.jalnono.eccore.callbacks;

/**
 * Listener used to get the result of the asynchronous operations.
 *
 */
public interface ResponseWithTagListener {

	/**
	 * Called when the asynchronous operation is successful.
	 *
	 * @param result the result of the operation
	 * @param tag the tag of the operation
	 */
	public void onResponse(Object result, int requestCode, String tag);

	/**
	 * Called when an error occurs during the asynchronous operation.
	 *
	 * @param message the error message
	 */
	public void onError(String message);
}
