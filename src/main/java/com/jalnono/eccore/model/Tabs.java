package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Additional tab of an event: a name, a header image and HTML content. It travels between
 * activities as a Serializable extra.
 */
public class Tabs implements Serializable {
    @SerializedName("id")
    String id;
    @SerializedName("event_id")
    String eventId;
    @SerializedName("name")
    String name;
    @SerializedName("header_image")
    String headerImage;
    @SerializedName("content")
    String content;

    public Tabs(String id, String eventId, String name, String headerImage, String content) {
        this.id = id;
        this.eventId = eventId;
        this.name = name;
        this.headerImage = headerImage;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public String getContent() {
        return content;
    }
}
