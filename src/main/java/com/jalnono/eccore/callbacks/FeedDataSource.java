package com.jalnono.eccore.callbacks;

import com.jalnono.eccore.model.FeedMessage;
import com.jalnono.eccore.model.User;

/**
 * Interface for a feed data source that contains a list of objects
 * @param T the type of objects in the list
 */
public interface FeedDataSource<T> extends ListDataSource<T> {

    /**
     * Used to save fee in list feeds.
     * @param feedMessage the feed to save
     */
    public void saveFeed(FeedMessage feedMessage, ResponseCallback listener);


    /**
     * Like a feed.
     * @param feed the feed to like.
     * @param user the user who likes
     */
    public void saveFeedLike(FeedMessage feed, User user, ResponseCallback listener);


    /**
     * Used to get all the feeds.
     */
    public void getAllFeeds(ResponseCallback listener);

    /**
     * Used to get the last feed.
     */
    public void getLastFeed(ResponseCallback listener);

    /**
     * Method to stop value Listener
     */
    public void deleteFeedsValueListener();

    /**
     * Method to stop last value Listener
     */
    public void deleteGetLastFeedsValueListener();
}
