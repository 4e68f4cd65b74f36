package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the share endpoints: the public URL of the shared resource.
 */
public class ShareUrl {
    @SerializedName("url")
    String url;

    public String getUrl() {
        return url;
    }
}
