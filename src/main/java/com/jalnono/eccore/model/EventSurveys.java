/*
 * EventSurveys holds three switches for post-event, speaker and session surveys. It can be built
 * either from booleans or from text flags.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

public class EventSurveys {
    @SerializedName("post_event")
    boolean postEvent;
    @SerializedName("speakers")
    boolean speakers;
    @SerializedName("sessions")
    boolean sessions;

    /**
     * The argument order is speakers, sessions, postEvent, which differs from the field order.
     */
    public EventSurveys(boolean speakers, boolean sessions, boolean postEvent) {
        this.postEvent = postEvent;
        this.speakers = speakers;
        this.sessions = sessions;
    }
    public EventSurveys(String speakers, String sessions, String postEvent) {
        // Only exactly "1" counts as true. "0", "true" and "" all give false, and a null argument
        // throws NullPointerException.
        this.postEvent = postEvent.equals("1");
        this.speakers = speakers.equals("1");
        this.sessions = sessions.equals("1");
    }

    public boolean getPostEvent() {
        return postEvent;
    }

    public void setPostEvent(boolean postEvent) {
        this.postEvent = postEvent;
    }

    public boolean getSpeakers() {
        return speakers;
    }

    public void setSpeakers(boolean speakers) {
        this.speakers = speakers;
    }

    public boolean getSessions() {
        return sessions;
    }

    public void setSessions(boolean sessions) {
        this.sessions = sessions;
    }
}
