/*
 * Callbacks a messages screen implements to bind its views and display feed messages.
 */
package app.feed.view;

import com.jalnono.eccore.callbacks.BannerView;
import com.jalnono.eccore.model.FeedMessage;

import java.util.ArrayList;

public interface FeedMessagesView extends BannerView {

    void bindingViews();

    void fillWithMessages(ArrayList<FeedMessage> messages);

}
