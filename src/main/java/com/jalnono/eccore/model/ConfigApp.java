/*
 * Holds app-wide settings that Gson reads from JSON: primary and secondary colors, a private flag
 * kept as text, and the list of EventConfig entries. It answers lookups over that list by position
 * or by event id. Position lookups index straight into the list and throw
 * IndexOutOfBoundsException for a bad position. Id lookups scan the list.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConfigApp {

  @SerializedName("color_main")
  String mainPrimaryColor;
  @SerializedName("color_secondary")
  String mainSecondColor;
  @SerializedName("private_app")
  String mainPrivateApp;
  /**
   * The initializer and the no-argument constructor both start with an empty list. The
   * four-argument constructor replaces it with whatever is passed, including null.
   */
  @SerializedName("events")
  ArrayList<EventConfig> event = new ArrayList<>();

  public ConfigApp() {
    this.event = new ArrayList<>();
  }

  public ConfigApp(ArrayList<EventConfig> event, String mainPrimaryColor, String mainSecondColor, String mainPrivateApp) {
    this.event = event;
    this.mainPrimaryColor = mainPrimaryColor;
    this.mainSecondColor = mainSecondColor;
    this.mainPrivateApp = mainPrivateApp;
  }


  public ArrayList<EventConfig> getEvent() {
    return event;
  }

  public String getEventId(int pos) {
    return event.get(pos).getEventId();
  }

  public String getEventIsPrivate(int pos) {
    return event.get(pos).getIsprivate();
  }

  /**
   * Returns the first matching event's flag, or null with no match, including an empty list.
   */
  public String getEventIsPrivateEventId(String event_id) {
    // equals is called on each entry's eventId, so a null id met before a match throws
    // NullPointerException. The scan stops at the first match.
    int rowPos = 0;
    while (rowPos < event.size()) {
      if(!event.get(rowPos).getEventId().equals(event_id)) {
        rowPos++;
        continue;
      }
      return event.get(rowPos).getIsprivate();
    }
    return null;
  }

  /**
   * One id per entry, in list order, with duplicates kept; an empty list gives an empty result.
   */
  public ArrayList<String> getEventsIds() {
    ArrayList<String> ids = new ArrayList<>();
    for (EventConfig events : event) {
      ids.add(events.getEventId());
    }
    return ids;
  }

  public String getMainPrimaryColor() {
    return mainPrimaryColor;
  }

  public String getMainPrivateApp() {
    return mainPrivateApp;
  }

  public String getMainSecondColor() {
    return mainSecondColor;
  }

  /**
   * Unlike the id scan above, this loop never stops early. With duplicate ids, the last match's
   * menu url wins, and no match leaves "".
   */
  public String getMenuFromEvent(String event_id) {
    String menuurl = "";
    for (int i = 0; i < event.size(); i++) {
      if (event.get(i).eventId.equals(event_id)) {
        menuurl = event.get(i).getMenuurl();
      }
    }

    return menuurl;
  }

  public String getMenuURLatEvent(int pos) {
    return getEvent().get(pos).getMenuurl();
  }

  /**
   * True only for two or more events; a null list or a list with one entry gives false.
   */
  public boolean isMultieventApp() {
    return event != null && event.size() > 1 ? true : false;
  }

  public void setEvent(ArrayList<EventConfig> event) {
    this.event = event;
  }

  public void setMainPrimaryColor(String mainPrimaryColor) {
    this.mainPrimaryColor = mainPrimaryColor;
  }

  public void setMainPrivateApp(String mainPrivateApp) {
    this.mainPrivateApp = mainPrivateApp;
  }

  public void setMainSecondColor(String mainSecondColor) {
    this.mainSecondColor = mainSecondColor;
  }

}
