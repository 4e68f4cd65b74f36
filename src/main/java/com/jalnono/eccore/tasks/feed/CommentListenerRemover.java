/*
 * Removes the comment value listener held by the comment data source; execute takes no callback
 * and returns nothing.
 */
package com.jalnono.eccore.tasks.feed;

import com.jalnono.eccore.callbacks.CommentDataSource;

/**
 * Class to remove all the comment's listeners
 */
public class CommentListenerRemover {

	private CommentDataSource commentApi;

	public CommentListenerRemover(CommentDataSource commentApi) {
		this.commentApi = commentApi;
	}

	public void execute() {
		commentApi.deleteCommentValueListener();
	}
}
