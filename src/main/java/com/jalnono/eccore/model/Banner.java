/*
 * Describes one banner: its image path, how long it shows, a rotation value, a type, and the ids
 * that tie it to an event. The durations arrive as strings, and getTimePreviewLong converts the
 * display duration to milliseconds. The static ListBannerDTO wraps a list of banners and hands
 * back that same list.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import com.jalnono.eccore.base.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class  Banner extends StringHelper {
    @SerializedName("image_android")
    String imagePath;
    @SerializedName("duration")
    String timePreview;
    @SerializedName("timeRotation")
    String timeRotation;
    @SerializedName("type")
    String type;
    @SerializedName("id")
    String id;
    @SerializedName("event_id")
    String eventId;
    public Banner(String imagePath, String timePreview , String timeRotation, String type, String id, String eventId) {
        this.imagePath = imagePath;
        this.timePreview = timePreview;
        this.timeRotation = timeRotation;
        this.type = type;
        this.id = id;
        this.eventId = eventId;
    }


    public String getEventId() {
        return eventId;
    }

    public String getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getTimePreview() {
        return timePreview;
    }

    /**
     * Reads timePreview as whole seconds and multiplies by 1000, so "5" gives 5000, and null or ""
     * gives 0. Any other non-numeric text, including "2.5" or " 5", makes Long.parseLong throw
     * NumberFormatException.
     */
    public Long getTimePreviewLong() {
        Long time=0l;
        if(timePreview!=null && !timePreview.equals("")){
            time = Long.parseLong(timePreview)*1000;
        }
        return time;
    }

    public String getTimeRotation() {
        return timeRotation;
    }

    public String getType() {
        return type;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setTimePreview(String timePreview) {
        this.timePreview = timePreview;
    }

    public void setTimeRotation(String timeRotation) {
        this.timeRotation = timeRotation;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * A static class, so it can be built without a Banner. The constructor stores the given list
     * itself, so later changes to that list show through getBannerList.
     */
    public static class ListBannerDTO {

        ArrayList<Banner> bannerList;

        public ListBannerDTO(ArrayList<Banner> bannerList) {
            this.bannerList =bannerList;
        }

        public ArrayList<Banner> getBannerList() {
            return bannerList;
        }

        public HashMap getHashOfObjects(Class classType) {

            return null;

        }

        public void setBannerList(ArrayList<Banner> bannerList) {
            this.bannerList = bannerList;
        }

        public ArrayList getListOfObjects(Class classType) {
            ArrayList listToReturn = getBannerList();
            return listToReturn;

        }
    }
}
