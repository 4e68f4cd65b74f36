/*
 * Reads the "localized" JSON object into a string-keyed map whose values keep whatever shape Gson
 * gives untyped JSON.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

class LocalizedName {
    @SerializedName("localized")
    private Map<String, Object> localized;

    public Map<String, Object> getLocalized() {
        return localized;
    }

    public void setLocalized(Map<String, Object> localized) {
        this.localized = localized;
    }
}
