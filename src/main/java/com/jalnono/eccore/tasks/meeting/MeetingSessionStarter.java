/*
 * Builds a video session manager for an activity, starts its session with a fixed meeting
 * configuration and the stored user's first name, and returns the manager.
 */
package com.jalnono.eccore.tasks.meeting;

import android.app.Activity;

import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.VideoSessionManager;
import com.jalnono.eccore.callbacks.PublisherLayoutListener;
import com.jalnono.eccore.model.MeetConfig;

public class MeetingSessionStarter {

	private MeetConfig meetConfig = new MeetConfig();
	private Activity activity;
	private PublisherLayoutListener listener;

	/**
	 * The key, session id and token are set once here and reused by every execute call.
	 */
	public MeetingSessionStarter(Activity activity, PublisherLayoutListener listener) {

		meetConfig.setApikey("YOUR_API_KEY");
		meetConfig.setSessionId("YOUR_SESSION_ID");
		meetConfig.setToken("YOUR_SESSION_TOKEN");

		this.activity = activity;
		this.listener = listener;
	}

	public VideoSessionManager execute() {
		VideoSessionManager videoSessionManager = new VideoSessionManager(this.activity, this.listener);
		// The session is started before the manager is returned; a null user from UserDao would
		// throw NullPointerException here.
		videoSessionManager.initSession(this.meetConfig, UserDao.getInstance(activity).getUser().getFirst_name());
		return videoSessionManager;
	}

}
