/*
 * Receives a successful like save and switches the row's icon to the filled drawable. It reaches
 * the holder, context and event id through the listener that created it.
 */
package app.feed.adapter;

import app.feed.view.FeedLikeView;

import com.jalnono.ecfirebase.DrawableRes;

class LikeDoneCallback implements FeedLikeView {
    final LikeClickListener listener;

    LikeDoneCallback(LikeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLikeDone() {
        listener.holder.likeIcon.setImageDrawable(listener.adapter.context.getResources().getDrawable(DrawableRes.likeFull),listener.adapter.eventId);
    }
}
