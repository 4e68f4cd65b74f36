/*
 * ExhibitorGroup names one exhibitor group within an event, holding its event id, group id and
 * name as text read from JSON.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

public class ExhibitorGroup {
        @SerializedName("event_id")
        String eventId;

        /**
         * The JSON key "id" fills groupId, so raw JSON carries "id" while Java code calls
         * getGroupId.
         */
        @SerializedName("id")
        String groupId;

        @SerializedName("name")
        String name;

    public ExhibitorGroup(String eventId, String groupId, String name) {
        this.eventId = eventId;
        this.groupId = groupId;
        this.name = name;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
