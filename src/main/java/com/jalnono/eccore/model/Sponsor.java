/*
 * Holds one sponsor record, either mapped from JSON by Gson or built by hand as a full sponsor or
 * as a title-only section entry flagged by isSection. Most text getters route through checknull,
 * so callers get empty strings instead of null. getImage turns the stored image path into an
 * absolute address by the same rules the speaker photo uses. A sponsor can also carry a
 * SponsorCategory object and an event id, and neither has a @SerializedName mapping.
 */
package com.jalnono.eccore.model;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Sponsor implements Serializable {

    @SerializedName("id")
    private String id;

    /**
     * Unlike getTitle and the link getters, returns the raw id, so a section entry built by the
     * two-argument constructor reports null.
     */
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @SerializedName("title")
    String title;

    public String getTitle() {
        return checknull(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @SerializedName("image")
    String image;

    /**
     * Null or exactly "/img/user2.png" yields the bare base host, and a value containing "http" is
     * returned as is. Any other value is appended to the base host, so "/logos/x.png" becomes the
     * base host plus "/logos/x.png".
     */
    public String getImage() {
        if (image == null) return "https://www.app-host.example";
        if (image.equals("/img/user2.png")) return "https://www.app-host.example";
        else if (image.contains("http")) return image;

        else return "https://www.app-host.example" + image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @SerializedName("description")
    String description;

    public String getDescription() {
        return (description == null)? "": description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @SerializedName("category_id")
    String categoryId;

    /**
     * categoryId is the raw category_id key and is independent of the category field, which must
     * be set separately through setCategory.
     */
    public String getCategoryId() {
        return (categoryId == null) ? "" : categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @SerializedName("link")
    String link;

    public String getLink() {
        return checknull(link);
    }

    public void setLink(String link) {
        this.link = link;
    }

    String eventId;
    public SponsorCategory category;
    boolean isSection = false;

    @SerializedName("facebook_url")
    String facebook_url;

    @SerializedName("youtube_url")
    String youtube_url;

    @SerializedName("instagram_url")
    String instagram_url;

    @SerializedName("twitter_url")
    String twitter_url;

    @SerializedName("linkedin_url")
    String linkedin_url;


    /**
     * Null-to-empty guard shared by getTitle, getLink and the social-link getters.
     */
    private String checknull(String string){
        return (string == null)? "": string;
    }

    public String getFacebook_url() {
        return checknull(facebook_url);
    }

    public void setFacebook_url(String facebook_url) {
        this.facebook_url = facebook_url;
    }

    public String getYoutube_url() {
        return checknull(youtube_url);
    }

    public void setYoutube_url(String youtube_url) {
        this.youtube_url = youtube_url;
    }

    public String getInstagram_url() {
        return checknull(instagram_url);
    }

    public void setInstagram_url(String instagram_url) {
        this.instagram_url = instagram_url;
    }

    public String getTwitter_url() {
        return checknull(twitter_url);
    }

    public void setTwitter_url(String twitter_url) {
        this.twitter_url = twitter_url;
    }

    public String getLinkedin_url() {
        return checknull(linkedin_url);
    }

    public void setLinkedin_url(String linkedin_url) {
        this.linkedin_url = linkedin_url;
    }

    // ignoredValue and ignoredExtra are accepted but not stored
    public Sponsor (String id,
                    String eventId,
                    String title,
                    String image,
                    String link,
                    String ignoredValue,
                    String category_id,
                    String ignoredExtra,
                    String description,
                    String facebook_url, String youtube_url, String instagram_url, String twitter_url, String linkedin_url) {
        // For sponsors built here, isSection keeps its default false and category stays null.
        this.id = id;
        this.title = title;
        this.image = image;
        this.link = link;
        this.eventId = eventId;
        this.description = description;
        this.categoryId = category_id;

        this.facebook_url = facebook_url;
        this.youtube_url = youtube_url;
        this.instagram_url = instagram_url;
        this.twitter_url = twitter_url;
        this.linkedin_url = linkedin_url;
    }

    /**
     * Only title and the flag are set, so every checknull getter returns an empty string and
     * getImage returns the bare base host.
     */
    public Sponsor(String title, boolean isSection) {
        this.title = title;
        this.isSection = isSection;
    }

    public boolean isSection() {
        return isSection;
    }

    public void setSection(boolean section) {
        isSection = section;
    }

    public SponsorCategory getCategory() {
        return category;
    }

    public void setCategory(SponsorCategory category) {
        this.category = category;
    }

    public class ListSponsorDTO {

        @SerializedName("data")
        ArrayList<Sponsor> sponsors;

        public ArrayList<Sponsor> getSponsors(){
            return sponsors;
        }

        public void setSponsors(ArrayList<Sponsor> sponsors){
            this.sponsors = sponsors;
        }

        /**
         * The inner wrapper is built directly from a list, and getListOfObjects ignores its Class
         * argument and returns that same list.
         */
        public ListSponsorDTO(ArrayList<Sponsor> sponsors){this.sponsors = sponsors;}

        public HashMap getHashOfObjects(Class aClass) {
            return null;
        }

        public ArrayList getListOfObjects(Class aClass) {
            return getSponsors();
        }
    }

    public Object getEntity(Cursor cursor) {
        return null;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

}
