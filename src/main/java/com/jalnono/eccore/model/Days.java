/*
 * Holds one schedule day for an event: id, opening, closing, event id and the day, all strings
 * read by Gson. It also formats the day for display.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Days {

  @SerializedName("id")
  String id;
  @SerializedName("opening")
  String opening;
  @SerializedName("closing")
  String closing;
  @SerializedName("event_id")
  String event_id;
  @SerializedName("day")
  String day;

  public Days() {

  }

  public Days(String id, String opening, String closing, String event_id, String day) {
    this.id = id;
    this.opening = opening;
    this.closing = closing;
    this.event_id = event_id;
    this.day = day;
  }

  public String getClosing() {
    return closing;
  }

  public String getDay() {
    return day;
  }

  public String getEvent_id() {
    return event_id;
  }

  // day holds epoch milliseconds as text
  public String getFormattedDayMMMDD() {
    // Neither a locale nor a time zone is passed, so the defaults apply; for example, day "0"
    // formats as "Thu Jan 01 1970" under UTC and an English locale. A null or empty day gives "",
    // and non-numeric text throws NumberFormatException from Long.parseLong.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE MMM dd yyyy");
    String date = "";
    if (getDay() != null && !(getDay().equals(""))) {
      date = simpleDateFormat.format(new Date(Long.parseLong(getDay())));
    }
    return date;
  }

  public String getId() {
    return id;
  }

  public String getOpening() {
    return opening;
  }

  public void setClosing(String closing) {
    this.closing = closing;
  }

  public void setDay(String day) {
    this.day = day;
  }

  public void setEvent_id(String event_id) {
    this.event_id = event_id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setOpening(String opening) {
    this.opening = opening;
  }
}
