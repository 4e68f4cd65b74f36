/*
 * Pairs a ticket id with a category id under the "ticket_id" and "category_id" JSON keys; it
 * extends StringHelper and is Serializable, but calls none of the base class's methods.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import com.jalnono.eccore.base.StringHelper;

import java.io.Serializable;

public class MyAttendee extends StringHelper implements Serializable {
  @SerializedName("ticket_id")
  String ticketId;
  @SerializedName("category_id")
  String categoryId;

  public MyAttendee(String ticketId, String categoryId) {
    this.ticketId = ticketId;
    this.categoryId = categoryId;
  }

  public String getCategoryId() {
    return categoryId;
  }

  public String getTicketId() {
    return ticketId;
  }

  public void setCategoryId(String categoryId) {
    this.categoryId = categoryId;
  }

  public void setTicketId(String ticketId) {
    this.ticketId = ticketId;
  }
}
