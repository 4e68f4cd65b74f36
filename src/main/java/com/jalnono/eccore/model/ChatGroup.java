/*
 * Describes a chat group by id, name and image URL parsed from JSON, plus eventId and attendeeId,
 * which have no @SerializedName. The id, imageUrl and name getters pass their values through
 * checkforNull inherited from StringHelper. eventId and attendeeId are returned as stored.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import com.jalnono.eccore.base.StringHelper;

import java.io.Serializable;

public class ChatGroup  extends StringHelper  implements Serializable {
    @SerializedName("id")
    String id;
    @SerializedName("name")
    String name;
    @SerializedName("imageUrl")
    String imageUrl;

    String eventId;
    String attendeeId;

    public ChatGroup(String id, String name, String imageUrl, String eventId, String attendeeId) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.eventId = eventId;
        this.attendeeId = attendeeId;
    }


    public String getAttendeeId() {
        return attendeeId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getId() {
        return checkforNull(id);
    }

    public String getImageUrl() {
        return checkforNull(imageUrl);
    }

    public String getName() {
        return checkforNull(name);
    }

    public void setAttendeeId(String attendeeId) {
        this.attendeeId = attendeeId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
