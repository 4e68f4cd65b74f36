/*
 * Holds an error reply read by Gson, with status, code, message and description, all as strings.
 * getMsg falls back to the description when the message is null, so it returns null only when both
 * are null.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class ECError implements Serializable {

    @SerializedName("status")
    String status;
    @SerializedName("code")
    String code;
    @SerializedName("msg")
    String msg;
    @SerializedName("error_description")
    String error_description;

    /**
     * Static list of four code strings shared by all instances. Codes are text, so a numeric code
     * has to be turned into a string before it is looked up here; nothing in this class checks
     * code against the list.
     */
    public final static ArrayList<String> allowedECErrorCodes = new ArrayList<>(Arrays.asList("401", "402", "403", "404"));

    public ECError(String status, String code, String msg, String error_description) {
        this.status = status;
        this.code = code;
        this.msg = msg;
        this.error_description = error_description;
    }

    public String getCode() {
        return code;
    }

    public String getError_description() {
        return error_description;
    }

    public String getMsg() {
        if (msg == null) {
            return getError_description();
        }
        return msg;
    }

    public String getStatus () {
        return status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus (String status) {
        this.status = status;
    }
}
