/*
 * EventConfig gathers an event's settings: the privacy flag, style colours, menu URL and stored
 * menu JSON, privileges and survey switches, with most fields mapped from JSON keys by Gson. The
 * constructor turns a textual id into an Integer, and getEventId turns it back into text.
 * getIsprivate folds several spellings of the privacy flag into "false" or "true". Nested
 * EventStyle, EventPrivileges and EventSurveys objects are held by reference and returned as is.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

public class EventConfig {

   @SerializedName("id")
    Integer eventId;

    @SerializedName("is_private")
    String isprivate;

    @SerializedName("style")
    EventStyle style;

    String hasBanners;

    @SerializedName("menu_url")
    String menuurl;


    String jsonmenu;
    String jsonmenuString;

    @SerializedName("privileges")
    EventPrivileges privileges;

    @SerializedName("wl")
    String wl;

    @SerializedName("surveys")
    EventSurveys surveys;



    public EventConfig(String isprivate, EventStyle style, String eventId, String menuurl, String jsonmenu, String hasBanners, String jsonmenuString, EventPrivileges privileges, String wl, EventSurveys surveys) {
        // Empty text becomes -1 and "42" becomes 42. Any other non-numeric text makes
        // Integer.valueOf throw NumberFormatException, and a null eventId throws
        // NullPointerException at equals.
        this.eventId = eventId.equals("") ? -1 : Integer.valueOf(eventId);
        this.isprivate = isprivate;
        this.menuurl = menuurl;
        this.style = style;
        this.jsonmenu = jsonmenu;
        this.hasBanners = hasBanners;
        this.jsonmenuString = jsonmenuString;
        this.privileges = privileges;
        this.wl = wl;
        this.surveys = surveys;

    }

    public String getHasBanners() {
        return hasBanners;
    }

    public void setHasBanners(String hasBanners) {
        this.hasBanners = hasBanners;
    }

    public EventStyle getStyle() {
        return style;
    }

    public void setStyle(EventStyle style) {
        this.style = style;
    }

    public String getIsprivate() {
        // Only "0" and "false" map to "false". Every other value, such as "1", "true" or "", maps
        // to "true".
        return isprivate.equals("0") || isprivate.equals("false") ? "false" : "true";
    }

    public void setIsprivate(String isprivate) {
        this.isprivate = isprivate;
    }

    // The multi-language flag is accepted but not stored
    public void setMultilanguage(String multilanguage) {
    }


    public String getMenuurl() {
        return menuurl;
    }

    public void setMenuurl(String menuurl) {
        this.menuurl = menuurl;
    }

    public String getJsonmenu() {
        return jsonmenu;
    }

    public void setJsonmenu(String jsonmenu) {
        this.jsonmenu = jsonmenu;
    }

    public String getJsonmenuString() {
        return jsonmenuString;
    }

    public void setJsonmenuString(String jsonmenuString) {
        this.jsonmenuString = jsonmenuString;
    }

    public EventPrivileges getPrivileges() {
        return privileges;
    }

    public void setPrivileges(EventPrivileges privileges) {
        this.privileges = privileges;
    }

    public String getWl() {
        return wl;
    }

    public void setWl(String wl) {
        this.wl = wl;
    }

    public String getEventId() {
        // String.valueOf gives "-1" for the empty-id case, and "null" if Gson left the Integer
        // unset.
        return String.valueOf(eventId) ;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public EventSurveys getSurveys() {
        return surveys;
    }

    public void setSurveys(EventSurveys surveys) {
        this.surveys = surveys;
    }
}
