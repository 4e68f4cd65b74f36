/*
 * Wraps a login-style response that carries a refresh token, the nested user record and a Firebase
 * token, each decoded by Gson through the annotated key names.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

public class UserInfo  {



    /**
     * Mapped from the JSON key refresh_token despite the field name; User.getUser_token does not
     * read this value but asks AuthManager instead.
     */
    @SerializedName(value = "refresh_token")
    String user_token;

    @SerializedName(value = "user")
    User user;

    @SerializedName(value = "firebase_token")
    String firebaseToken;


    public UserInfo(User user) {
        this.user = user;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public User getUser() {
        return user;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }
}
