/*
 * Saves one comment under a feed by passing the feed key, the comment and the caller's callback to
 * the comment data source, which reports the outcome.
 */
package com.jalnono.eccore.tasks.feed;

import com.jalnono.eccore.callbacks.CommentDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.model.FeedComments;

/**
 * Task to save a comment in a specific feed
 */
public class CommentSaver {

	private CommentDataSource commentApi;

	public CommentSaver(CommentDataSource commentApi) {
		this.commentApi = commentApi;
	}

	public void execute(String feedKey, FeedComments comment, ResponseCallback callback) {
		this.commentApi.saveComment(feedKey, comment, callback);
	}

}
