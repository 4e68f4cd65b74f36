/*
 * Carries the server's answer to a version check, filled by Gson from the annotated keys: a
 * required flag kept as a string, a message and a link.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

public class VersionRequiredInfo {

    @SerializedName("required")
    String required;
    @SerializedName("message")
    String message;

    @SerializedName("link")
    String link;

    public VersionRequiredInfo() {
    }

    public VersionRequiredInfo(String required, String message, String link) {
        this.required = required;
        this.message = message;
        this.link = link;
    }

    /**
     * Only the link is null-guarded; getMessage and getRequired may return null when their keys
     * are absent from the JSON.
     */
    public String getLink() {
        return link == null ? "" : link;
    }

    public String getMessage() {
        return message;
    }

    public String getRequired() {
        return required;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequired(String required) {
        this.required = required;
    }
}
