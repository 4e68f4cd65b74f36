// Plain stand-in for com.opentok.android.PublisherKit (OpenTok video SDK: its video service and
// camera device can't run here). The view is a plain android View made from the builder's Context.
package com.opentok.android;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class PublisherKit {

    public interface PublisherListener {
        void onStreamCreated(PublisherKit publisherKit, Stream stream);
        void onStreamDestroyed(PublisherKit publisherKit, Stream stream);
        void onError(PublisherKit publisherKit, OpentokError opentokError);
    }

    private final String name;
    private final View view;
    private final Map<String, String> styles = new HashMap<String, String>();
    private PublisherListener listener;
    private boolean publishAudio = true;
    private boolean publishVideo = true;

    protected PublisherKit(Context context, String name) {
        this.name = name;
        this.view = new View(context);
        this.view.setBackgroundColor(Color.BLACK);
    }

    public void setPublisherListener(PublisherListener listener) {
        this.listener = listener;
    }

    public void setStyle(String key, String value) {
        styles.put(key, value);
    }

    /** There is no camera here: the preview is the plain view, shown while video is published. */
    public void startPreview() {
        view.setVisibility(publishVideo ? View.VISIBLE : View.INVISIBLE);
    }

    public View getView() {
        return view;
    }

    public void setPublishAudio(boolean publishAudio) {
        this.publishAudio = publishAudio;
    }

    public void setPublishVideo(boolean publishVideo) {
        this.publishVideo = publishVideo;
        view.setVisibility(publishVideo ? View.VISIBLE : View.INVISIBLE);
    }
}
