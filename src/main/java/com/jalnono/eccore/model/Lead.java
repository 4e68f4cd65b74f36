/*
 * Links a user id to an attendee id with a rate and a note, all kept as strings. Gson fills them
 * from the annotated snake_case keys, or the five-argument constructor sets them directly. The
 * note getter turns null into "", but the other getters return their fields as stored.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

public class Lead{

    @SerializedName("id")
    String id;

    @SerializedName("user_id")
    String userId;

    @SerializedName("attendee_id")
    String attendeeId;

    @SerializedName("rate")
    String rate;

    @SerializedName("note")
    String note;

    /**
     * Not annotated, so Gson would map it under its own name; neither constructor sets it.
     */
    String eventId;

    public Lead() {

    }

    /**
     * Leaves eventId null.
     */
    public Lead(String id, String userId, String attendeeId, String rate, String note){

        this.id = id;
        this.userId = userId;
        this.attendeeId = attendeeId;
        this.rate = rate;
        this.note = note;
    }

    public String getAttendeeId() {
        return attendeeId;
    }

    public String getId() {
        return id;
    }

    /**
     * A lead without a note reads as "", while getRate has no such guard and may return null.
     */
    public String getNote() {
        return (note == null) ? "" : note;
    }

    public String getRate() {
        return rate;
    }

    public String getUserId() {
        return userId;
    }

    public void setAttendeeId(String attendeeId) {
        this.attendeeId = attendeeId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
