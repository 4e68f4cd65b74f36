package com.jalnono.eccore.tasks.feed;

import com.jalnono.eccore.callbacks.FeedDataSource;

/**
 * Class to remove all the feeds listeners
 */
public class FeedsListenerRemover {

	private FeedDataSource feedApi;

	public FeedsListenerRemover(FeedDataSource feedApi) {
		this.feedApi = feedApi;
	}

	/**
	 * Detaches the feeds value listener; no callback reports the outcome.
	 */
	public void execute() {
		feedApi.deleteFeedsValueListener();
	}
}
