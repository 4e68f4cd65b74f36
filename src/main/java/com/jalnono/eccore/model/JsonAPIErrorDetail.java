package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a JSON:API "errors" list.
 */
public class JsonAPIErrorDetail {
    @SerializedName("detail")
    String detail;

    public String getDetail() {
        return detail;
    }
}
