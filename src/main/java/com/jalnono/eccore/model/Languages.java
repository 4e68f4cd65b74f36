package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * A language an event is available in, e.g. "es".
 */
public class Languages {
    @SerializedName("id")
    String id;

    public String getId() {
        return id;
    }
}
