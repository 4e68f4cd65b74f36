/*
 * Asks the feed data source for the last feed, delivering the result or error to the caller's
 * callback.
 */
package com.jalnono.eccore.tasks.feed;

import com.jalnono.eccore.callbacks.FeedDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;

public class LastFeedFetcher {
	private FeedDataSource feedApi;

	public LastFeedFetcher(FeedDataSource feedApi) {
		this.feedApi = feedApi;
	}
	public void execute(ResponseCallback callback) {
		feedApi.getLastFeed(callback);
	}
}
