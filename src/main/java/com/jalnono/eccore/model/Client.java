/*
 * Holds the client-level app configuration that Gson reads from JSON: colors, style, private flag,
 * app version, per-event options, reply code, message and status, category flag, default language
 * and client uuid. The explicit constructor copies five color strings out of an EventStyle into
 * flat fields but does not keep the style. For objects built that way, style, appVersion and
 * eventsConfig stay null until their setters run. The inner ListEventConfigDTO wraps a Client's
 * event option list.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Client implements Serializable {


  String mainColor;
  String secundaryColor;
  String backColor;
  String barTintColor;

  String barColor;
  @SerializedName("style")
  EventStyle style;
  @SerializedName("private_app")
  boolean privateApp;
  @SerializedName("app_version")
  AppVersion appVersion;
  @SerializedName("event_options")
  ArrayList<EventConfig> eventsConfig;
  int code;
  String msg;
  String status;
  @SerializedName("has_event_categories")
  boolean hasCategories;
  @SerializedName("defaultlanguage")
  String defaultlanguage;
  @SerializedName("client_uuid")
  String clientUuid;

  /**
   * The style must be non-null, since its getters run first; a null style throws
   * NullPointerException before any field is assigned.
   */
  public Client(EventStyle style, boolean isprivate,
                int code, String msg, String status, boolean hasCategories, String defaultlanguage, String clientUuid) {
    this.mainColor = style.getMainColor();
    this.secundaryColor = style.getSecondaryColor();
    this.backColor = style.getBackgroundColor();
    this.barTintColor = style.getBarTintColor();
    this.barColor = style.getBarColor();
    this.privateApp = isprivate;
    this.code = code;
    this.msg = msg;
    this.status = status;
    this.hasCategories = hasCategories;
    this.defaultlanguage = defaultlanguage;
    this.clientUuid = clientUuid;
  }


  public AppVersion getAppVersion() {
    return appVersion;
  }

  public String getBackColor() {
    return backColor;
  }

  public String getBarColor() {
    return barColor;
  }

  public String getBarTintColor() {
    return barTintColor;
  }

  public String getClientUuid() {
    return clientUuid;
  }

  public int getCode() {
    return code;
  }

  public String getDefaultlanguage() {
    return defaultlanguage;
  }

  public ArrayList<EventConfig> getEventsConfig() {
    return eventsConfig;
  }

  public String getMainColor() {
    return mainColor;
  }

  public String getMsg() {
    return msg;
  }

  public String getSecundaryColor() {
    return secundaryColor;
  }

  public EventStyle getStyle() {
    return style;
  }

  public boolean isHasCategories() {
    return hasCategories;
  }

  public boolean isPrivateApp() {
    return privateApp;
  }

  /**
   * Returns the stored status text unchanged.
   */
  public String isStatus() {
    return status;
  }

  public void setAppVersion(AppVersion appVersion) {
    this.appVersion = appVersion;
  }

  public void setBackColor(String backColor) {
    this.backColor = backColor;
  }

  public void setBarColor(String barColor) {
    this.barColor = barColor;
  }

  public void setBarTintColor(String barTintColor) {
    this.barTintColor = barTintColor;
  }

  public void setClientUuid(String clientUuid) {
    this.clientUuid = clientUuid;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setDefaultlanguage(String defaultlanguage) {
    this.defaultlanguage = defaultlanguage;
  }

  public void setEventsConfig(ArrayList<EventConfig> eventsConfig) {
    this.eventsConfig = eventsConfig;
  }

  public void setHasCategories(boolean hasCategories) {
    this.hasCategories = hasCategories;
  }

  public void setMainColor(String mainColor) {
    this.mainColor = mainColor;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public void setPrivateApp(boolean isprivate) {
    this.privateApp = isprivate;
  }

  public void setSecundaryColor(String secundaryColor) {
    this.secundaryColor = secundaryColor;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setStyle(EventStyle style) {
    this.style = style;
  }

  /**
   * A non-static inner class, so each instance needs an enclosing Client to be created. The
   * constructor takes the list from the Client argument, not the enclosing one, and holds the same
   * list object, so changes to the list show through both.
   */
  public class ListEventConfigDTO {

    ArrayList<EventConfig> eventConfigDTOList;

    public ListEventConfigDTO(Client client) {
      this.eventConfigDTOList = client.getEventsConfig();
    }

    public ArrayList<EventConfig> getEventConfigDTOList() {
      return eventConfigDTOList;
    }

    public HashMap getHashOfObjects(Class element) {
      return null;
    }

    /**
     * The class argument is not used; the result is the same list that getEventConfigDTOList
     * returns.
     */
    public ArrayList getListOfObjects(Class element) {
      return getEventConfigDTOList();
    }

    public void setEventConfigDTOList(ArrayList<EventConfig> eventConfigDTOList) {
      this.eventConfigDTOList = eventConfigDTOList;
    }
  }

}
