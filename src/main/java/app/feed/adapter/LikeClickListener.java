/*
 * Handles a tap on a row's like button. It reads the FeedMessage stored as the button's default
 * tag and asks the adapter's presenter to save the like, passing a callback that holds this
 * listener.
 */
package app.feed.adapter;

import android.view.View;

import com.jalnono.eccore.model.FeedMessage;

class LikeClickListener implements View.OnClickListener {

    final FeedAdapter adapter;
    final FeedAdapter.FeedViewHolder holder;

    LikeClickListener(FeedAdapter adapter, FeedAdapter.FeedViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

       FeedMessage msg = (FeedMessage) v.getTag();
       adapter.presenter.setFeedLikes(msg, new LikeDoneCallback(this));
    }}
