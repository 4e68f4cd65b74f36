package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * An id and its display value, e.g. an exhibitor category in the filter.
 */
public class Dupla {
    @SerializedName("id")
    String id;
    @SerializedName("value")
    String value;

    public Dupla(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
