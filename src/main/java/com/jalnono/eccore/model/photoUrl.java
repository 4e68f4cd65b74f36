/*
 * Holds one photo_url from JSON and resolves it, with no placeholder check, unlike
 * User.getPhoto_url. The getter returns the site base for null, the value itself when it contains
 * "http", and otherwise the base with the path appended.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

public class photoUrl {

    @SerializedName("photo_url")
    String photo_url;

    public photoUrl(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getPhoto_url() {
        if(photo_url == null)
            return "https://www.eventsite.example";
        if(photo_url.contains("http"))
            return photo_url ;
        else
            return "https://www.eventsite.example" + photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }
}
