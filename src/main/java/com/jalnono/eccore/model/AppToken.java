/*
 * Holds five strings that Gson writes as a JSON object whose keys come from the @SerializedName
 * annotations, not from the field names.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * Details of this app, sent as JSON in the X-App-Details header.
 */
public class AppToken {
    @SerializedName("package_name")
    String packageName;
    @SerializedName("app_id")
    String appId;
    @SerializedName("version")
    String version;
    @SerializedName("platform")
    String platform;
    @SerializedName("type")
    String type;

    /**
     * Arguments are positional and all Strings, so swapped values still compile.
     */
    public AppToken(String packageName, String appId, String version, String platform, String type) {
        this.packageName = packageName;
        this.appId = appId;
        this.version = version;
        this.platform = platform;
        this.type = type;
    }
}
