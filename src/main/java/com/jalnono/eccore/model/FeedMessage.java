/*
 * Describes one feed post: title and text, an optional image, the author's id and display names, a
 * list of user ids that liked it, and its comments keyed by string. Gson reads the fields from the
 * annotated keys, and @IgnoreExtraProperties makes the Firebase Realtime Database mapper skip
 * stored keys that have no matching property. The getters for message and title pass through
 * checkForNull and so return "" instead of null. Every other getter returns its field as stored,
 * so callers must still handle null lists, maps and names.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

@IgnoreExtraProperties
public class FeedMessage implements Serializable {

    @SerializedName("userId")
    private long userId;

    @SerializedName("message")
    private String message;

    @SerializedName("timeStamp")
    private long timeStamp;

    /**
     * Gson reads this under "reference", while a bean-style mapper that goes through the getter
     * and setter sees the property as commentReference.
     */
    @SerializedName("reference")
    String reference;

    @SerializedName("id")
    private String id;

    @SerializedName("image")
    FeedImage image;

    @SerializedName("title")
    private String title;

    /**
     * Both isHidden() and isisHidden() return this flag, so a bean-style mapper can find it under
     * "hidden" or "isHidden"; setHidden writes it.
     */
    @SerializedName("isHidden")
    private boolean isHidden;

    @SerializedName("likes")
    private ArrayList<String> likes;

    @SerializedName("comments")
    private HashMap<String, FeedComments> comments;

    @SerializedName("userFirstName")
    private String userFirstName;

    @SerializedName("userLastName")
    private String userLastName;

    @SerializedName("userPhotoUrl")
    private String userPhotoUrl;

    /**
     * Not set by the constructor, so it stays 0 until setPosition runs or a mapper fills it.
     */
    @SerializedName("position")
    private int position;

    public FeedMessage() {
    }

    /**
     * Leaves id, reference, comments and position unset, so they hold null or 0 until setters or a
     * mapper fill them.
     */
    public FeedMessage(String title, long userId, String message, long timeStamp, FeedImage image,
                       boolean isHidden, ArrayList<String> likes, String userFirstName,
                       String userLastName, String userPhotoUrl) {
        this.userId = userId;
        this.message = message;
        this.timeStamp = timeStamp;
        this.image = image;
        this.title = title;
        this.isHidden = isHidden;
        this.likes = likes;
        this.userFirstName = userFirstName;
        this.userLastName = userLastName;
        this.userPhotoUrl = userPhotoUrl;
    }

    /**
     * Turns null into "" and returns any other value, "" included, unchanged.
     */
    public String checkForNull(String value){
        return (value==null)?"":value;
    }

    public String getCommentReference() {
        return reference;
    }

    public HashMap<String, FeedComments> getComments() {
        return comments;
    }

    public String getId() {
        return id;
    }

    public FeedImage getImage() {
        return image;
    }

    public ArrayList<String> getLikes() {
        return likes;
    }

    /**
     * A post stored with a null message reads as "", but setMessage(null) still stores null in the
     * field.
     */
    public String getMessage() {
        return checkForNull(message);
    }

    public int getPosition() {
        return position;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Same null-to-"" rule as getMessage.
     */
    public String getTitle() {
        return checkForNull(title);
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public boolean isisHidden() {
        return isHidden;
    }

    public void setCommentReference(String reference) {
        this.reference = reference;
    }

    public void setComments(HashMap<String, FeedComments> comments) {
        this.comments = comments;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(FeedImage image) {
        this.image = image;
    }

    public void setLikes(ArrayList<String> likes) {
        this.likes = likes;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }
}
