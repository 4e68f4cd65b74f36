/*
 * Callbacks a comments screen implements to bind its views and display feed comments.
 */
package app.feed.view;

import com.jalnono.eccore.callbacks.BannerView;
import com.jalnono.eccore.model.FeedComments;

import java.util.ArrayList;

public interface FeedCommentsView extends BannerView {

    void bindingViews();

    void fillWithComments(ArrayList<FeedComments> comments);
}
