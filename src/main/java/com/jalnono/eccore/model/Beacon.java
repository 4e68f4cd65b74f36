/*
 * Holds a beacon's identity, its uuid, major and minor values, together with the place id and the
 * event it belongs to. getUuidmm builds a combined key from the three identity parts.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

public class Beacon {
    @SerializedName("uuid")
    String uuid;
    @SerializedName("major")
    String major;
    @SerializedName("minor")
    String minor;
    @SerializedName("placeId")
    String id;
    String eventId;
    String uuidmm;

    public Beacon(String uuid, String major, String minor, String id, String eventId, String uuidmm) {
        this.uuid = uuid;
        this.id = id;
        this.eventId = eventId;
        this.major = major;
        this.minor = minor;
        this.minor = minor;
        this.uuidmm = uuidmm;
    }

    public String getEventId() {
        return eventId;
    }

    public String getId() {
        return id;
    }

    public String getMajor() {
        return major;
    }

    public String getMinor() {
        return minor;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Computes the key on each call from uuid, major and minor joined by underscores, rather than
     * reading the uuidmm field: "u", "1" and "2" give "u_1_2". A null part appears as the text
     * "null".
     */
    public String getUuidmm() {
        return uuid+"_"+major+"_"+minor;

    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    /**
     * Sets id, the value parsed from "placeId".
     */
    public void setName(String id) {
        this.id = id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUuidmm(String uuidmm) {
        this.uuidmm = uuidmm;
    }
}
