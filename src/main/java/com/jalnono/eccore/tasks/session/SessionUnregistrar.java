package com.jalnono.eccore.tasks.session;

import com.jalnono.eccore.callbacks.ApiCallback;
import com.jalnono.eccore.callbacks.SessionRegistrationDataSource;
import com.jalnono.eccore.model.JsonAPIError;
import com.jalnono.eccore.model.JsonAPIErrorDetail;
import com.jalnono.eccore.model.Session;

/**
 * Task to unregister (cancel assistance) from a {@link Session}
 *
 * @see SessionRegistrationDataSource
 */
public class SessionUnregistrar {

	private SessionRegistrationDataSource sessionApi;
	private String eventId;

	/**
	 * SessionUnregistrar Class constructor
	 *
	 * @param eventId    Event identifier
	 * @param sessionApi Sessions API calls
	 */
	public SessionUnregistrar(String eventId, SessionRegistrationDataSource sessionApi) {
		this.sessionApi = sessionApi;
		this.eventId = eventId;
	}

	/**
	 * Cancels user's assistance to a specific session
	 *
	 * @param apiCallback callback to be executed after the api responded
	 * @param userId      user id obtained in the login
	 * @param session     session that will be updated
	 */
	public void execute(Session session, String userId, ApiCallback apiCallback) {
		this.sessionApi.doUnRegisrerOnSession(session, this.eventId, userId, new ApiCallback() {
			@Override
			public void onError(JsonAPIError apiError) {

				// Expects at least one entry in the error list; only the first entry's detail text
				// is passed on, through the string form of onError.
				JsonAPIErrorDetail details = (JsonAPIErrorDetail) apiError.getError().get(0);

				apiCallback.onError(details.getDetail());
			}

			@Override
			public void onError(String errorMsg) {
				apiCallback.onError(errorMsg);
			}

			@Override
			public void onResponse(Object object, int responseCode) {
				// Successful responses pass through with their original code.
				apiCallback.onResponse(object, responseCode);
			}
		});
	}

}
