/*
 * Pairs an exhibitor id with a user id. The id is read from "exhibitor_id" into a field named
 * event_speaker_id and exposed as getEventSpeakerId. The class also holds a list of its own type
 * under "likes", so one parsed object can carry the list while each element carries an id.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LikeExhibitors {

    @SerializedName("exhibitor_id")
    String event_speaker_id;

    /**
     * Not annotated, so Gson maps it under the name user_id.
     */
    String user_id;

    @SerializedName("likes")
    ArrayList<LikeExhibitors> list;

    /**
     * Leaves user_id and list null; getList returns null until the list is set or parsed.
     */
    public LikeExhibitors(String event_speaker_id){

        this.event_speaker_id = event_speaker_id;
    }

    public LikeExhibitors(String event_speaker_id, String user_id) {
        this.event_speaker_id = event_speaker_id;
        this.user_id = user_id;
    }

    public String getEventSpeakerId() {
        return event_speaker_id;
    }

    public ArrayList<LikeExhibitors> getList() {
        return list;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setEventSpeakerId(String event_speaker_id) {
        this.event_speaker_id = event_speaker_id;
    }

    public void setList(ArrayList<LikeExhibitors> list) {
        this.list = list;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
