/*
 * Runs an OpenTok video session for one activity. initSession builds and connects the session and
 * starts a local camera preview through the publisher. When the session connects, the publisher
 * view goes to the layout callbacks and the publisher is published. Session or publisher errors
 * show an alert and then finish the activity. disconnectSession unsubscribes the subscribers,
 * unpublishes, removes the publisher view and disconnects. After that, the publisher controls do
 * nothing.
 */
package com.jalnono.eccore.manager;

import android.app.Activity;
import android.view.View;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.callbacks.EmptyTag;
import com.jalnono.eccore.callbacks.PublisherLayoutListener;
import com.jalnono.eccore.callbacks.SimpleRefreshListener;
import com.jalnono.eccore.model.MeetConfig;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoSessionManager {


    Activity activity;
    PublisherLayoutListener callbacks;

    public VideoSessionManager(Activity activity, PublisherLayoutListener callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;
    }

    /**
     * Null until initSession runs. Every method that uses it checks for null first, except the
     * session listener.
     */
    private Session session;
    private Publisher publisher;
    private ArrayList<Subscriber> subscribers = new ArrayList<Subscriber>();
    private HashMap<String, OpentokError> subscriberStats = new HashMap<String, OpentokError>();


    /**
     * onConnected reads publisher, so the preview started here must exist before the connection
     * callback arrives.
     */
    public void initSession(final MeetConfig config, String username) {
        // Initialize session and start the publisher preview.

        Session.Builder builder = new Session.Builder(activity, config.getApikey(), config.getSessionId());
        // Asks OpenTok to render video with texture views rather than surface views.
        builder.sessionOptions(new Session.SessionOptions() {
            @Override
            public boolean useTextureViews() {
                return true;
            }
        });

        session = builder.build();
        session.setSessionListener(sessionListener);
        session.connect(config.getToken());
        startPublisherPreview(username);
    }

    private PublisherKit.PublisherListener publisherListener = new PublisherKit.PublisherListener() {
        @Override
        public void onStreamCreated(PublisherKit publisherKit, Stream stream) {

        }

        @Override
        public void onStreamDestroyed(PublisherKit publisherKit, Stream stream) {

        }

        @Override
        public void onError(PublisherKit publisherKit, OpentokError opentokError) {
            finishWithMessage("PublisherKit error: " + opentokError.getMessage());
        }
    };

    /**
     * The alert shows the resource string ResourceIds.errorMessage. The error text passed in is
     * not displayed. The activity finishes when the alert calls back.
     */
    private void finishWithMessage(String error) {
        AppUtils.showAlertWithOnBack(activity.getResources().getString(ResourceIds.errorMessage), activity, new SimpleRefreshListener() {
            @Override
            public void onRefreshRequest() {
                activity.finish();
            }
        });
    }

    public void disconnectSession() {
        // Returns early when no session was ever started.
        if (session == null) {
            return;
        }

        if (subscribers.size() > 0) {
            for (Subscriber subscriber : subscribers) {
                if (subscriber != null) {
                    session.unsubscribe(subscriber);

                }
            }
        }

        // Clearing publisher makes getPublisherView return null and the audio and video setters
        // no-op after disconnecting.
        if (publisher != null) {
            session.unpublish(publisher);
            callbacks.onPublisherViewRemoved(publisher.getView());
            publisher = null;
        }
        session.disconnect();
    }



    private Session.SessionListener sessionListener = new Session.SessionListener() {
        @Override
        public void onConnected(Session session) {
            // The view is handed to the layout before publishing starts.
            callbacks.onPublisherViewReady(publisher.getView());
            session.publish(publisher);
        }

        @Override
        public void onDisconnected(Session session) {

        }

        @Override
        public void onStreamReceived(Session session, Stream stream) {

        }

        @Override
        public void onStreamDropped(Session session, Stream stream) {

        }

        @Override
        public void onError(Session session, OpentokError opentokError) {
            finishWithMessage("Session error: " + opentokError.getMessage());
        }
    };

    private void startPublisherPreview(String username) {
        Publisher.Builder builder = new Publisher.Builder(activity);
        builder.name(username);
        publisher = builder.build();
        publisher.setPublisherListener(publisherListener);
        // Sets the video scale style to fill mode through OpenTok's string style key.
        publisher.setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FILL");
        publisher.startPreview();
    }

    public View getPublisherView() {
        if (publisher == null) {
            return null;
        }
        return publisher.getView();
    }

    /**
     * true sends microphone audio and false mutes it. Before initSession or after
     * disconnectSession this does nothing.
     */
    public void setAudioOnPublisher(boolean audio) {
        if (publisher != null) {
            publisher.setPublishAudio(audio);
        }

    }

    public void setVideoSuscriberListener(EmptyTag empty) {
    }

    /**
     * Turns sending of camera video on or off. Without a publisher this does nothing.
     */
    public void setVideoVisibility(boolean visible) {
        if (publisher != null) {
            publisher.setPublishVideo(visible);
        }
    }

    /**
     * Returns the number of entries currently in the subscribers list, and 0 when the list is
     * null.
     */
    public int getSuscribersOnConnection() {
        if(subscribers == null) {
            return 0;
        }
        return subscribers.size();
    }


}
