/*
 * Names a room of an event by its id, display name and owning event id, each bound by Gson to the
 * JSON key of the same name.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

public class Room {
  @SerializedName("id")
  String id;
  @SerializedName("name")
  String name;
  @SerializedName("event_id")
  String event_id;

  public Room(String id, String name, String event_id) {
    this.id = id;
    this.name = name;
    this.event_id = event_id;
  }

  public String getEvent_id() {
    return event_id;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public void setEvent_id(String event_id) {
    this.event_id = event_id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }
}
