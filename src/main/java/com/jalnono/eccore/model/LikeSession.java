/*
 * Wraps a single session id that Gson maps to the "event_session_id" key; LikePostSession carries
 * the same value under "session_id" instead.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

public class LikeSession {

  @SerializedName("event_session_id")
  String event_session_id;

  public LikeSession(String event_session_id) {
    this.event_session_id = event_session_id;
  }

  public String getEventSessionId() {
    return event_session_id;
  }

  public void setEventSessionId(String event_session_id) {
    this.event_session_id = event_session_id;
  }
}
