/*
 * Callbacks for a screen that posts a feed message: binding views, showing a chosen image bitmap,
 * sending a message with an image, handling permissions and closing.
 */
package app.feed.view;

import android.graphics.Bitmap;
import android.view.View;

import com.jalnono.eccore.callbacks.BannerView;
import com.jalnono.eccore.model.FeedImage;

public interface FeedPostView extends BannerView{
    void bindViews();

    void sendMessageWithImage(FeedImage feedImage);

    void updateImageView(Bitmap bitmap);

    void onSendMessageClicked(View view);

    void showImageSelected(Bitmap b);

    void checkForPermissions();

    void finishActivity();

    void ensurePermissions(String... permissions);
}
