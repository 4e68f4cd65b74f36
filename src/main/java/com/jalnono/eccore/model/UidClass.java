package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the firebase_uid endpoint: the Firebase uid of a user.
 */
public class UidClass {
    @SerializedName("uid")
    String uid;

    public String getUid() {
        return uid;
    }
}
