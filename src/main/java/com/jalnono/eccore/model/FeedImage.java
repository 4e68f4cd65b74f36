package com.jalnono.eccore.model;

import java.io.Serializable;

/**
 * Image attached to a feed post, with the pixel size it was uploaded with. Stored in the Firebase
 * database as part of the post.
 */
public class FeedImage implements Serializable {
    private String url;
    private int width;
    private int height;

    public FeedImage() {
    }

    public FeedImage(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
