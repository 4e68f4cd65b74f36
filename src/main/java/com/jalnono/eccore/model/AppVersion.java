/*
 * Holds the version requirement parsed from JSON. Gson fills the single versionRequiredInfo object
 * from the "android" key, and the getter and setter give direct access to that same object.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import com.jalnono.eccore.base.StringHelper;

import java.io.Serializable;

public class AppVersion extends StringHelper implements Serializable {

    @SerializedName("android")
    VersionRequiredInfo versionRequiredInfo;

    public AppVersion(VersionRequiredInfo versionRequiredInfo) {
        this.versionRequiredInfo = versionRequiredInfo;
    }

    public VersionRequiredInfo getVersionRequiredInfo() {
        return versionRequiredInfo;
    }

    public void setVersionRequiredInfo(VersionRequiredInfo versionRequiredInfo) {
        this.versionRequiredInfo = versionRequiredInfo;
    }
}
