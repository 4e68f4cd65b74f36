/*
 * Records a user's like on a feed by passing the feed, the user and the caller's callback to the
 * feed data source, which reports the outcome.
 */
package com.jalnono.eccore.tasks.feed;

import com.jalnono.eccore.callbacks.FeedDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.model.FeedMessage;
import com.jalnono.eccore.model.User;

/**
 * Task to save a feed like
 */
public class FeedLikeSaver {

	private FeedDataSource feedApi;

	public FeedLikeSaver(FeedDataSource feedApi) {
		this.feedApi = feedApi;
	}

	public void execute(FeedMessage feed, User user, ResponseCallback callback) {
		feedApi.saveFeedLike(feed, user, callback);
	}
}
