// Plain stand-in for com.opentok.android.Session (OpenTok video SDK: its video service and device
// can't run here). connect() reports onConnected and disconnect() onDisconnected, both posted on the
// main looper; no streams from others ever arrive.
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Session {

    public interface SessionListener {
        void onConnected(Session session);
        void onDisconnected(Session session);
        void onStreamReceived(Session session, Stream stream);
        void onStreamDropped(Session session, Stream stream);
        void onError(Session session, OpentokError opentokError);
    }

    public abstract static class SessionOptions {
        public boolean useTextureViews() {
            return false;
        }
    }

    public static class Builder {
        private final String apiKey;
        private final String sessionId;

        public Builder(Context context, String apiKey, String sessionId) {
            this.apiKey = apiKey;
            this.sessionId = sessionId;
        }

        /** Rendering options have no effect on the plain views here. */
        public Builder sessionOptions(SessionOptions options) {
            return this;
        }

        public Session build() {
            return new Session(apiKey, sessionId);
        }
    }

    private final String apiKey;
    private final String sessionId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SessionListener listener;
    private boolean connected;

    private Session(String apiKey, String sessionId) {
        this.apiKey = apiKey;
        this.sessionId = sessionId;
    }

    public void setSessionListener(SessionListener listener) {
        this.listener = listener;
    }

    /** Reports onConnected, or onError when the session has no key, id or token to connect with. */
    public void connect(final String token) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (apiKey == null || apiKey.isEmpty() || sessionId == null || sessionId.isEmpty()
                        || token == null || token.isEmpty()) {
                    if (listener != null) {
                        listener.onError(Session.this, new OpentokError("Invalid session credentials"));
                    }
                    return;
                }
                connected = true;
                if (listener != null) {
                    listener.onConnected(Session.this);
                }
            }
        });
    }

    /** Nothing is ever subscribed: no streams from others arrive. */
    public void unsubscribe(Subscriber subscriber) {
    }

    /** There is no service here to send the publisher's stream to. */
    public void publish(PublisherKit publisher) {
    }

    /** Nothing is published to the service here, so there is no stream to stop. */
    public void unpublish(PublisherKit publisher) {
    }

    public void disconnect() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    return;
                }
                connected = false;
                if (listener != null) {
                    listener.onDisconnected(Session.this);
                }
            }
        });
    }
}
