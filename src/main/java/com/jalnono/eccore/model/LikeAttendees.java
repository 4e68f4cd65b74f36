/*
 * Names an attendee by id for a like, with an optional status. Gson reads the id from "user2_id",
 * so the field's name does not match the JSON key, and the unannotated status field is mapped by
 * its own name.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

public class LikeAttendees {

    @SerializedName("user2_id")
    String event_attendee_id;

    String status;

    /**
     * Leaves status null.
     */
    public LikeAttendees(String event_attendee_id){

        this.event_attendee_id = event_attendee_id;
    }

    public LikeAttendees(String event_attendee_id, String status) {
        this.event_attendee_id = event_attendee_id;
        this.status = status;
    }

    public String getEventAttendeeId() {
        return event_attendee_id;
    }

    public String getStatus() {
        return status;
    }

    public void setEventAttendeeId(String event_attendee_id) {
        this.event_attendee_id = event_attendee_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
