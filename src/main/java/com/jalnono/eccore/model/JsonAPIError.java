/*
 * Wraps the list of error details that Gson reads from an error response's "errors" key; the list
 * stays null when that key is absent.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JsonAPIError {

    @SerializedName("errors")
    ArrayList<JsonAPIErrorDetail> error;

    public JsonAPIError() {
    }


    public JsonAPIError(ArrayList<JsonAPIErrorDetail> error){
        this.error = error;

    }

    public ArrayList<JsonAPIErrorDetail> getError() {
        return error;
    }

    public void setError(ArrayList<JsonAPIErrorDetail> error) {
        this.error = error;
    }
}
