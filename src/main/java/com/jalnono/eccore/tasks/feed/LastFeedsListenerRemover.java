/*
 * Removes the feed data source's listener for the last feeds; it takes no callback and returns
 * nothing.
 */
package com.jalnono.eccore.tasks.feed;

import com.jalnono.eccore.callbacks.FeedDataSource;

public class LastFeedsListenerRemover {
	private FeedDataSource feedApi;

	public LastFeedsListenerRemover(FeedDataSource feedApi) {
		this.feedApi = feedApi;
	}

	public void execute() {
		feedApi.deleteGetLastFeedsValueListener();
	}
}
