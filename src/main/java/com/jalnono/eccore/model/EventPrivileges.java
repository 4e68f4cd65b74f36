/*
 * EventPrivileges holds on/off switches for favourites, rating and notes read from JSON keys, plus
 * an event id and a hasLinkendin flag. The last two carry no @SerializedName, so Gson matches them
 * by field name. Because the fields are primitive booleans, a missing key reads as false.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

public class EventPrivileges {
    @SerializedName("favs")
    boolean favs ;
    @SerializedName("rate")
    boolean rate;
    @SerializedName("note")
    boolean note;
    String  eventId;
    boolean hasLinkendin;

    /**
     * The parameter order puts hasLinkendin before eventId, unlike the field order, so positional
     * callers must follow this signature.
     */
    public EventPrivileges(boolean favs, boolean rate, boolean note, boolean hasLinkendin, String eventId) {
        this.favs = favs;
        this.rate = rate;
        this.note = note;
        this.eventId = eventId;
        this.hasLinkendin = hasLinkendin;
    }

    public boolean getFavs() {
        return favs;
    }

    public void setFavs(boolean favs) {
        this.favs = favs;
    }

    public boolean getRate() {
        return rate;
    }

    public void setRate(boolean rate) {
        this.rate = rate;
    }

    public boolean getNote() {
        return note;
    }

    public void setNote(boolean note) {
        this.note = note;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public boolean gethasLinkendin() {
        return hasLinkendin;
    }

    public void setHasLinkendin(boolean hasLinkendin) {
        this.hasLinkendin = hasLinkendin;
    }
}
