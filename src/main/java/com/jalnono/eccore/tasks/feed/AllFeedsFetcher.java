/*
 * Fetches every feed by handing the caller's callback straight to the feed data source, which
 * delivers the result or error.
 */
package com.jalnono.eccore.tasks.feed;

import com.jalnono.eccore.callbacks.FeedDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;

/**
 * Task to return all the feeds
 */
public class AllFeedsFetcher {

	private FeedDataSource feedApi;

	public AllFeedsFetcher(FeedDataSource feedApi) {
		this.feedApi = feedApi;
	}

	public void execute(ResponseCallback callback) {
		this.feedApi.getAllFeeds(callback);
	}
}
