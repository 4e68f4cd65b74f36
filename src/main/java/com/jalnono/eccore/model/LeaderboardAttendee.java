/*
 * Holds one leaderboard row: an attendee's id, names, photo URL, points, rank and user id, read by
 * Gson from the snake_case keys. The no-argument constructor sets empty strings and -1 for points
 * and rank, so a row parsed from JSON that lacks those keys holds those values rather than null.
 * It extends StringHelper, and its getEntity(Cursor) returns null, so it builds no row from a
 * cursor. getInitials builds a short label from the trimmed names.
 */
package com.jalnono.eccore.model;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

import com.jalnono.eccore.base.StringHelper;

import java.io.Serializable;

public class LeaderboardAttendee extends StringHelper implements Serializable {


    @SerializedName("id")
    String id;

    @SerializedName("first_name")
    String first_name;

    @SerializedName("last_name")
    String last_name;

    @SerializedName("photo_url")
    String photo_url;

    @SerializedName("points")
    Integer points;

    @SerializedName("rank")
    Integer rank;

    @SerializedName("user_id")
    String user_id;

    /**
     * A boxed Boolean, so it can become null, for example through setFromClassification(null);
     * getFromClassification turns null back into false.
     */
    Boolean isFromClassification = false;



    /**
     * Set only by the full constructor; the no-argument constructor leaves it as "".
     */
    String eventId = "";

    public LeaderboardAttendee() {
        id = "";
        first_name = "";
        last_name = "";
        photo_url = "";
        points = -1;
        rank = -1;
    }

    /**
     * user_id is not among the parameters and stays null; isFromClassification is set to false,
     * and only setFromClassification changes it afterwards.
     */
    public LeaderboardAttendee(String id, String first_name, String last_name, String photo_url, Integer points, Integer rank, String eventId, Integer isFromClassification) {
        this.id = id;
        this.first_name = first_name;
        this.last_name = last_name;
        this.photo_url = photo_url;
        this.points = points;
        this.rank = rank;
        this.eventId = eventId;
        this.isFromClassification = false;
    }

    /**
     * Returns null, so this class builds nothing from the cursor.
     */
    @Override
    public Object getEntity(Cursor cursor) {
        return null;
    }

    public String getFirst_name() {
        return first_name;
    }

    /**
     * Stores false in place of a null flag before returning it, so the result is never null.
     */
    public Boolean getFromClassification() {
        if(isFromClassification==null){
            isFromClassification = false;
        }
        return isFromClassification;
    }

    public String getId() {
        return id;
    }

    /**
     * First letter of each trimmed name, e.g. " Ana " and "Ruiz" give "AR". A blank first name
     * gives just the last initial, and two blank names give "". A null name is treated like a
     * blank one.
     */
    public String getInitials(){

        // Trimming before taking the first character keeps a leading space from becoming the
        // initial.
        String f = getFirst_name() != null ? getFirst_name().trim() : null;
        String l = getLast_name() != null ? getLast_name().trim() : null;

        String initial = "";
        if(f!=null){
            if(f.length()>0) {
                initial = f.substring(0, 1);
            }
        }
        if(l!=null){
            if(l.length()>0) {
                initial = initial+l.substring(0, 1);
            }
        }
        return initial;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public Integer getPoints() {
        return points;
    }

    /**
     * Uses String.valueOf(Object) on the boxed value, so null gives "null" and the default -1
     * gives "-1".
     */
    public String getPointsAsString() {
        return String.valueOf(points);
    }

    public Integer getRank() {
        return rank;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setFromClassification(Boolean fromClassification) {
        isFromClassification = fromClassification;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
