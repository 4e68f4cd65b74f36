/*
 * Holds a chat participant's name, uid, userId and profile photo path. The @Exclude annotations on
 * getName, getPhoto_profile and getUid keep those properties out of Firebase's object mapping, so
 * only userId is written through a getter.
 */
package com.jalnono.eccore.model;

import com.google.firebase.database.Exclude;

public class ChatUser {

    private String name;
    private String uid;
    private String photo_profile;
    private String userId;

    public ChatUser() {}

    public ChatUser (String name, String photo_profile, String userId, String uid) {
        this.name = name;
        this.photo_profile = photo_profile;
        this.userId = userId;
        this.uid = uid;
    }

    @Exclude
    public String getName() {
        return name;
    }

    @Exclude
    public String getPhoto_profile() {
        if (photo_profile == null) {
            return "https://www.app-host.example";
        }
        if (photo_profile.contains("http")) {
            return photo_profile;
        }
        return "https://www.app-host.example" + photo_profile;
    }

    @Exclude
    public String getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto_profile(String photo_profile) {
        this.photo_profile = photo_profile;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
