/*
 * Holds an exhibitor category's id, event id, group id and name; with no constructor or setters,
 * values come from Gson parsing the annotated keys or from code in this package writing the
 * fields.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * Exhibitor category of the filter. Each category belongs to one ExhibitorGroup.
 */
public class ExhibitorCategory {
    @SerializedName("id")
    String id;
    @SerializedName("event_id")
    String eventId;
    @SerializedName("group_id")
    String groupId;
    @SerializedName("name")
    String name;

    public String getId() {
        return id;
    }

    public String getEventId() {
        return eventId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }
}
