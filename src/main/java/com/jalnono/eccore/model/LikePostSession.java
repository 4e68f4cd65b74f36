/*
 * Wraps a single session id that Gson writes and reads under the "session_id" key, unlike the
 * "event_session_id" key that LikeSession uses for the same value.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

public class LikePostSession {

  @SerializedName("session_id")
  String event_session_id;

  public LikePostSession(String event_session_id) {
    this.event_session_id = event_session_id;
  }

  public String getEventSessionId() {
    return event_session_id;
  }

  public void setEventSessionId(String event_session_id) {
    this.event_session_id = event_session_id;
  }
}
