/*
 * Holds the result of a token request as read by Gson: a numeric code, a message, a status flag,
 * and an access and refresh token pair, all exposed through plain getters and setters.
 */
package com.jalnono.eccore.model;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

import com.jalnono.eccore.base.StringHelper;

import java.io.Serializable;

public class Token extends StringHelper implements Serializable {

    /**
     * code is an int and status a boolean, so Gson leaves them at 0 and false when their keys are
     * absent, while the string fields stay null.
     */
    @SerializedName("code")
    int code;

    @SerializedName("msg")
    String msg;

    @SerializedName("status")
    boolean status;

    @SerializedName("access_token")
    String access_token;

    @SerializedName("refresh_token")
    String refresh_token;

    public Token(int code, String msg, boolean status, String access_token, String refresh_token){

        this.code = code;
        this.msg = msg;
        this.status = status;
        this.access_token = access_token;
        this.refresh_token = refresh_token;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }



    @Override
    public Object getEntity(Cursor cursor) {
        return null;
    }


}
