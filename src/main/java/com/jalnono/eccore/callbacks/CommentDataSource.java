package com.jalnono.eccore.callbacks;

import com.jalnono.eccore.model.FeedComments;

/**
 * Interface for a feed comments data source that contains a list of objects
 * @param T the type of objects in the list
 */
public interface CommentDataSource<T> extends ListDataSource<T>
{

    /**
     * Used retrieve all comments for a feed.
     * @param feedId the feed id for ask for the comments.
     */
    public void getAllComments(String feedId, ResponseCallback listener);


    /**
     * Save a new comment for a feed.
     * @param feedId the feed id where write the comment.
     * @param comment the comment to save.
     */
    public void saveComment(String feedId, FeedComments comment, ResponseCallback listener);

    /**
     * Method to stop a value event listener
     */
    public void deleteCommentValueListener();
}
