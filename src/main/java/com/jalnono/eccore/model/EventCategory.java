/*
 * Holds an event category's id, status and name, filled by the constructor or by Gson from the
 * keys id, status and name.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * Category of events, parsed from the categories list and stored in eventsCategoryTable.
 */
public class EventCategory {
    @SerializedName("id")
    String id;
    /**
     * Status stays a String, so no value is checked or converted here.
     */
    @SerializedName("status")
    String status;
    @SerializedName("name")
    String name;

    public EventCategory(String id, String status, String name) {
        this.id = id;
        this.status = status;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }
}
