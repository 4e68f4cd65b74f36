/*
 * Holds speaker likes exchanged as JSON through Gson: one instance names a speaker and optionally
 * a user, and a container instance carries a nested list of such entries under the "likes" key.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LikePonents {

  @SerializedName("likes")
  ArrayList<LikePonents> list;
  @SerializedName("speaker_id")
  String event_speaker_id;
  /**
   * This field has no annotation, so Gson uses the field name "user_id" as its JSON key.
   */
  String user_id;

  public LikePonents(String event_speaker_id) {
    this.event_speaker_id = event_speaker_id;
  }

  public LikePonents(String event_speaker_id, String user_id) {
    this.event_speaker_id = event_speaker_id;
    this.user_id = user_id;
  }

  public String getEventSpeakerId() {
    return event_speaker_id;
  }

  public ArrayList<LikePonents> getList() {
    return list;
  }

  public String getUser_id() {
    return user_id;
  }

  public void setEventSpeakerId(String event_speaker_id) {
    this.event_speaker_id = event_speaker_id;
  }

  public void setList(ArrayList<LikePonents> list) {
    this.list = list;
  }

  public void setUser_id(String user_id) {
    this.user_id = user_id;
  }
}
