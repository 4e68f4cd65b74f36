/*
 * Describes one event map: its id, its owning event id and an image path that the getter turns
 * into an absolute address.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

public class Maps {
  @SerializedName("id")
  String id;
  @SerializedName("image")
  String image;
  @SerializedName("event_id")
  String event_id;

  public Maps(String id, String image, String event_id) {
    this.id = id;
    this.image = image;
    this.event_id = event_id;
  }

  public String getEvent_id() {
    return event_id;
  }

  public String getId() {
    return id;
  }

  /**
   * A null image yields the fixed site root; a value containing "http" anywhere is returned
   * unchanged; anything else is appended to the root, so "/m.png" becomes the root followed by
   * "/m.png".
   */
  public String getImage() {
    return image == null
        ?
        "https://www.congress.international"
        :
        image.contains("http")
            ?
            image
            :
            "https://www.congress.international"+image;
  }

  public void setEvent_id(String event_id) {
    this.event_id = event_id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setImage(String image) {
    this.image = image;
  }
}
