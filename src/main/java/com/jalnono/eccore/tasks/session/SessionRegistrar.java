package com.jalnono.eccore.tasks.session;

import android.content.Context;

import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.callbacks.ApiCallback;
import com.jalnono.eccore.callbacks.SessionRegistrationDataSource;
import com.jalnono.eccore.model.JsonAPIError;
import com.jalnono.eccore.model.Session;

/**
 * Task to register (assist) a user to an {@link Session}
 *
 * @see SessionRegistrationDataSource
 */
public class SessionRegistrar {

	private SessionRegistrationDataSource sessionApi;
	private String eventId;
	private Context context;

	/**
	 * SessionRegistrar Class constructor
	 *
	 * @param context    Activity context to load the strings
	 * @param eventId    Event identifier
	 * @param sessionApi Sessions API calls
	 */
	public SessionRegistrar(Context context, String eventId, SessionRegistrationDataSource sessionApi) {
		this.sessionApi = sessionApi;
		this.eventId = eventId;
		// The context is used only to load the rejection message.
		this.context = context;
	}

	/**
	 * Register a user to a specific session
	 *
	 * @param apiCallback callback to be executed after the api responded
	 * @param userId      user id obtained in the login
	 * @param session     session that will be updated
	 */
	public void execute(Session session, String userId, ApiCallback apiCallback) {

		// A session that is not registrable is rejected locally with a resource message, and the
		// API is never called.
		if(!session.isRegistrable())
			apiCallback.onError(context.getResources().getString(ResourceIds.sessionNotRegistrableMessage));
		else {
			this.sessionApi.doRegistrerOnSession(session, this.eventId, userId, new ApiCallback() {
				@Override
				public void onError(JsonAPIError apiError) {
					// Structured API errors are forwarded to the caller as they are.
					apiCallback.onError(apiError);
				}

				@Override
				public void onError(String errorMsg) {
					apiCallback.onError(errorMsg);
				}

				@Override
				public void onResponse(Object object, int responseCode) {
					// Responses pass through with their original code.
					apiCallback.onResponse(object, responseCode);
				}
			});
		}
	}
}
