package com.jalnono.eccore.tasks.feed;

import com.jalnono.eccore.callbacks.CommentDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;

/**
 * Task to return all the comments belonging to a specific feed
 */
public class CommentsFetcher {

	private CommentDataSource commentApi;

	public CommentsFetcher(CommentDataSource commentApi) {
		this.commentApi = commentApi;
	}

	/**
	 * The feed key selects which comments are fetched; results come back only through the
	 * callback.
	 */
	public void execute(String feedKey, ResponseCallback callback) {
		this.commentApi.getAllComments(feedKey, callback);
	}

}
