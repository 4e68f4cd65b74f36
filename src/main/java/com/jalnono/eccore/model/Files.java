/*
 * Describes a downloadable file by id, title, link and MIME type, filled by Gson from the
 * annotated keys or by the constructor.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

public class Files {

    @SerializedName("id")
    String id;

    @SerializedName("title")
    String title;

    @SerializedName("url")
    String url;

    @SerializedName("mime_type")
    String mime;

    @SerializedName("event_id")
    String event_id;


    /**
     * Sets four of the fields; event_id stays null unless Gson fills it from "event_id".
     */
    public Files(String id_, String title_, String url_, String mime_) {
        this.id = id_;
        this.title = title_;
        this.url = url_;
        this.mime = mime_;
    }

    public String getId() {
        return id;
    }

    public String getMime() {
        return mime;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * With a user, appends "&user_id=" and the user's id to url, so "file?id=5" and a user with id
     * 42 give "file?id=5&user_id=42"; the stored url must already hold a query string for this to
     * read as one. A null user returns url as is.
     */
    public String getUrl(User user) {
        if(user == null){
            return url;
        }else{
            return url+"&user_id="+user.getId();
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
