/*
 * Pairs a sponsor id, bound to the "sponsor_id" JSON key, with an optional status string.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

public class LikeSponsor {
  @SerializedName("sponsor_id")
  String sponsor_id;
  /**
   * This field is unannotated, so Gson uses "status" as its key; the one-argument constructor
   * leaves it null.
   */
  String status;

  public LikeSponsor(String sponsor_id) {
    this.sponsor_id = sponsor_id;
  }

  public LikeSponsor(String sponsor_id, String status) {
    this.sponsor_id = sponsor_id;
    this.status = status;
  }

  public String getSponsorId() {
    return sponsor_id;
  }

  public String getStatus() {
    return status;
  }

  public void setSponsorId(String sponsor_id) {
    this.sponsor_id = sponsor_id;
  }

  public void setStatus(String status) {
    this.status = status;
  }


}
