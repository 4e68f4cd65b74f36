/*
 * Holds one comment on a feed post together with a copy of its author's id, names and photo URL,
 * so a comment carries everything needed to show it. Gson fills each field from the JSON key named
 * in its annotation, and the class is Serializable so it can go through Java serialization.
 * FeedMessage keeps these objects in a map from a string key to each comment.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedComments implements Serializable {

    @SerializedName("message")
    private String message;

    /**
     * A boxed Long, so it is null when the JSON lacks the key, whereas FeedMessage keeps its user
     * id as a primitive that defaults to 0.
     */
    @SerializedName("userId")
    private Long userId;

    @SerializedName("timeStamp")
    private Long timeStamp;

    /**
     * A primitive flag, so a missing key leaves it false.
     */
    @SerializedName("hidden")
    private boolean hidden;

    @SerializedName("userFirstName")
    private String userFirstName;

    @SerializedName("userLastName")
    private String userLastName;

    @SerializedName("userPhotoUrl")
    private String userPhotoUrl;

    public FeedComments() {
    }

    /**
     * The last three parameters fill userFirstName, userLastName and userPhotoUrl, in that order.
     */
    public FeedComments(String message, Long userId_long, Long timeStamp, boolean hidden, String firstName, String lastName, String photo) {
        this.message = message;
        this.userId = userId_long;
        this.timeStamp = timeStamp;
        this.hidden = hidden;
        this.userFirstName = firstName;
        this.userLastName = lastName;
        this.userPhotoUrl = photo;
    }

    public String getMessage() {
        return message;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }
}
