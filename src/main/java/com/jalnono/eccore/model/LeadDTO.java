package com.jalnono.eccore.model;

/**
 * A lead as edited on screen, before it is posted. The rate is kept as text, as the request sends
 * it; the float constructor takes the rating bar's value.
 */
public class LeadDTO {
    String eventId;
    String userId;
    String attendeeId;
    String note;
    String rate;
    Boolean shareContact;

    public LeadDTO(String eventId, String userId, String attendeeId, String note, String rate, Boolean shareContact) {
        this.eventId = eventId;
        this.userId = userId;
        this.attendeeId = attendeeId;
        this.note = note;
        this.rate = rate;
        this.shareContact = shareContact;
    }

    public LeadDTO(String eventId, String userId, String attendeeId, String note, float rate, Boolean shareContact) {
        this(eventId, userId, attendeeId, note, String.valueOf(rate), shareContact);
    }

    public String getEventId() {
        return eventId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAttendeeId() {
        return attendeeId;
    }

    public String getNote() {
        return note;
    }

    public String getRate() {
        return rate;
    }

    public Boolean getShareContact() {
        return shareContact;
    }
}
