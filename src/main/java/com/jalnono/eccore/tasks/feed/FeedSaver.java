/*
 * Saves a feed message through the feed data source; the caller's callback receives whatever
 * result or error the data source reports.
 */
package com.jalnono.eccore.tasks.feed;

import com.jalnono.eccore.callbacks.FeedDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.model.FeedMessage;

/**
 * Task to save a feed
 */
public class FeedSaver {

	private FeedDataSource feedApi;

	public FeedSaver(FeedDataSource feedApi) {
		this.feedApi = feedApi;
	}

	public void execute(FeedMessage feed, ResponseCallback callback) {
		feedApi.saveFeed(feed, callback);
	}
}
