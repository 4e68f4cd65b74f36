package com.jalnono.eccore.model;

/**
 * Entry written under "users/<uid>" the first time a user signs in to Firebase.
 */
public class DataFirebaseUser {
    private String userId;
    private long time;
    private String fcmToken;
    private String uid;

    public DataFirebaseUser(String userId, long time, String fcmToken, String uid) {
        this.userId = userId;
        this.time = time;
        this.fcmToken = fcmToken;
        this.uid = uid;
    }

    public String getUserId() {
        return userId;
    }

    public long getTime() {
        return time;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public String getUid() {
        return uid;
    }
}
