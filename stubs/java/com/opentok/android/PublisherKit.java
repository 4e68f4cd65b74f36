// Plain stand-in for com.opentok.android.PublisherKit (OpenTok video SDK: its video service and
// camera device can't run here). The view is a plain android View made from the builder's Context.
package com.opentok.android;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class PublisherKit {

    public interface PublisherListener {
        void onStreamCreated(PublisherKit publisherKit, Stream stream);
        void onStreamDestroyed(PublisherKit publisherKit, Stream stream);
        void onError(PublisherKit publisherKit, OpentokError opentokError);
    }

    private final View view;
    private boolean publishVideo = true;

    protected PublisherKit(Context context, String name) {
        this.view = new View(context);
        this.view.setBackgroundColor(Color.BLACK);
    }

    /** No stream is ever created here, so the listener is never called. */
    public void setPublisherListener(PublisherListener listener) {
    }

    public void setStyle(String key, String value) {
    }

    /** There is no camera here: the preview is the plain view, shown while video is published. */
    public void startPreview() {
        view.setVisibility(publishVideo ? View.VISIBLE : View.INVISIBLE);
    }

    public View getView() {
        return view;
    }

    /** There is no microphone here. */
    public void setPublishAudio(boolean publishAudio) {
    }

    public void setPublishVideo(boolean publishVideo) {
        this.publishVideo = publishVideo;
        view.setVisibility(publishVideo ? View.VISIBLE : View.INVISIBLE);
    }
}
