/*
 * Represents a scheduled meeting read from JSON, with a name, start and end hours, a day string, a
 * table id and its MeetingMember list. It is Serializable, and so are its members. getId and
 * getTimeStamp derive their results instead of returning the stored fields.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import com.jalnono.eccore.AppUtils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class Meeting implements Serializable {
  @SerializedName("name")
  String name;
  @SerializedName("hour_start")
  String timeStart;
  @SerializedName("hour_end")
  String timeEnd;
  @SerializedName("members")
  ArrayList<MeetingMember> members;
  @SerializedName("day")
  String day;
  @SerializedName("id")
  String id;
  @SerializedName("table_id")
  String tableId;

  public Meeting(
      String name,
      String timeStart,
      String timeEnd,
      ArrayList<MeetingMember> members,
      String day,
      String id,
      String tableId
  ) {
    this.name = name;
    this.timeStart = timeStart;
    this.timeEnd = timeEnd;
    this.members = members;
    this.day = day;
    this.id = id;
    this.tableId = tableId;
  }

  public String getDay() {
    return day;
  }

  /**
   * Prefixes the stored id, so "42" becomes "MT42"; setId stores its argument unchanged, so
   * passing getId's result back into setId gives "MTMT42".
   */
  public String getId() {
    return "MT"+id;
  }

  public ArrayList<MeetingMember> getMembers() {
    return members;
  }

  public String getName() {
    return name;
  }

  public String getTableId() {
    return tableId;
  }

  public String getTimeEnd() {
    return timeEnd;
  }

  // Seconds since epoch of the meeting day at UTC midnight, or "" if the day can't be parsed
  public String getTimeStamp() {
    String timestamp = "";
    // A new formatter is made on each call, so no SimpleDateFormat instance is shared, because
    // that class is not thread-safe.
    DateFormat readFormat = new SimpleDateFormat("yyyy-MM-dd");
    try {
      // UTC is set before parsing so the result does not depend on the device time zone;
      // DateFormat.parse reads only the leading date, and dividing by 1000 truncates getTime's
      // milliseconds to whole seconds.
      readFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
      timestamp = String.valueOf(readFormat.parse(day).getTime() / 1000);
    } catch (ParseException e) {
      AppUtils.printMessage(e.getMessage());
    }
    return timestamp;
  }

  public String getTimeStart() {
    return timeStart;
  }

  public void setDay(String day) {
    this.day = day;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setMembers(ArrayList<MeetingMember> members) {
    this.members = members;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setTableId(String tableId) {
    this.tableId = tableId;
  }

  public void setTimeEnd(String timeEnd) {
    this.timeEnd = timeEnd;
  }

  public void setTimeStart(String timeStart) {
    this.timeStart = timeStart;
  }
}
