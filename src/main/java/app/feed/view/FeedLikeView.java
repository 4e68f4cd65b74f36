/*
 * Callback contract with one method, for when a like action is done.
 */
package app.feed.view;

public interface FeedLikeView{
    void onLikeDone();
}
