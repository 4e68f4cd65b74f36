/*
 * Holds one speaker record, either read from JSON through Gson's @SerializedName mappings or
 * filled in through the long constructor. Several getters derive their value instead of returning
 * the stored field. getId folds a record onto its translation_of value, getPhoto_url turns a
 * missing or relative photo path into an absolute address, and the social-link getters pass
 * through nonullLink from StringHelper. ListSpeakerDTO wraps a response that carries a data list
 * and a deleted list of speakers.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.StringHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * Clase que representa el modelo de datos que guarda un {@link Speaker}
 * </p>
 */

@SuppressWarnings("WeakerAccess")
public class Speaker extends StringHelper implements Serializable{

    @SerializedName("id")
    String id;

    /**
     * Returns translation_of instead of id whenever translation_of is non-null and non-empty. A
     * record with id "12" and translation_of "7" reports "7", so every record sharing that
     * translation_of resolves to one id, and setId has no visible effect on such a record.
     */
    public String getId() {
        if (translation_of!=null && !translation_of.equals("")) return translation_of;
        else return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @SerializedName("first_name")
    String first_name;

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    @SerializedName("last_name")
    String last_name;

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    @SerializedName("email")
    String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @SerializedName("description")
    String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @SerializedName("company")
    String company;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    @SerializedName("role")
    String role;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    @SerializedName("photo_url")
    String photo_url;

    @SerializedName("link")
    String link;

    @SerializedName("languaje")
    String languaje;

    /**
     * Read by getId, which treats an empty string the same as null.
     */
    @SerializedName("translation_of")
    String translation_of;

    @SerializedName("order")
    String order;

    @SerializedName("num_sessions")
    String num_sessions;

    String rate;

    String searchableName;

    /**
     * The constructor does not assign speaker_id or translation_complete, so both stay null unless
     * Gson or a setter fills them. speaker_id is separate from both id and the translation_of
     * value that getId may return.
     */
    @SerializedName("speaker_id")
    private String speaker_id;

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

    @SerializedName("translation_complete")
    String translation_complete;


    /**
     * Wraps a response body whose data array holds current speakers and whose deleted array holds
     * removed ones. It is a non-static inner class, so each instance is tied to an enclosing
     * Speaker.
     */
    public class ListSpeakerDTO {
        @SerializedName("data")
        ArrayList<Speaker> speakers;

        @SerializedName("deleted")
        ArrayList<Speaker> deleted;

        public ArrayList<Speaker> getSpeakers(){
            return speakers;
        }

        public void setSpeakers(ArrayList<Speaker> speakers){
            this.speakers = speakers;
        }

        public ArrayList<Speaker> getDeleted() {
            return deleted;
        }

        public void setDeleted(ArrayList<Speaker> deleted) {
            this.deleted = deleted;
        }

        public HashMap getHashOfObjects(Class aClass) {
            return null;
        }

        /**
         * Ignores its Class argument and returns only the data list; speakers in deleted are
         * reached through getDeleted alone.
         */
        public ArrayList getListOfObjects(Class aClass) {
            return getSpeakers();
        }
    }

    /**
     * The parameter order differs from the field order (id comes seventh), so positional arguments
     * must follow this signature exactly.
     */
    public Speaker(String first_name, String last_name, String role, String company,
                   String photo_url, String email, String id, String languaje, String translation_of,
                   String order, String num_sessions, String description, String rate, String link,
                   String searchableName,
                   String facebook_url, String youtube_url, String instagram_url, String twitter_url, String linkedin_url){

        this.id = id;
        this.first_name = first_name;
        this.last_name = last_name;
        this.email = email;
        this.description = description;
        this.company = company;
        this.role = role;
        this.photo_url = photo_url;
        this.link = link;
        this.languaje = languaje;
        this.translation_of = translation_of;
        this.order = order;
        this.num_sessions = num_sessions;
        this.rate = rate;
        this.searchableName = searchableName;

        this.facebook_url = facebook_url;
        this.youtube_url = youtube_url;
        this.instagram_url = instagram_url;
        this.twitter_url = twitter_url;
        this.linkedin_url = linkedin_url;

    }

    public String getLanguaje() {
        return languaje;
    }

    public void setLanguaje(String languaje) {
        this.languaje = languaje;
    }

    public String getTranslation_of() {
        return translation_of;
    }

    public void setTranslation_of(String translation_of) {
        this.translation_of = translation_of;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getSearchableName() {
        return searchableName;
    }

    public void setSearchableName(String searchableName) {
        this.searchableName = searchableName;
    }

    public String getSpeaker_id() {
        return speaker_id;
    }

    public void setSpeaker_id(String speaker_id) {
        this.speaker_id = speaker_id;
    }

    public String getNum_sessions() {
        return num_sessions;
    }

    public void setNum_sessions(String num_sessions) {
        this.num_sessions = num_sessions;
    }

    /**
     * Builds the display name by handing the raw first and last names, possibly null, to
     * AppUtils.getNameString.
     */
    public String getFullName(){
        return AppUtils.getNameString(getFirst_name(), getLast_name());
    }

    public String getCompanyString(){
        return AppUtils.getStringNotNull(getCompany());
    }

    public String getRoleString(){
        return AppUtils.getStringNotNull(getRole());
    }

    /**
     * Unlike the plain field getters, turns a null link into an empty string.
     */
    public String getLink(){
        if (link != null) return link;
        return "";
    }

    public void setLink(String link){
        this.link = link;
    }

    /**
     * Returns the same fixed type tag for every speaker, whatever its field values.
     */
    @Override
    public String getType() {
        return "speaker";
    }

    /**
     * Each social getter hands its raw field, possibly null, to the inherited nonullLink instead
     * of returning it directly.
     */
    public String getFacebook_url() {
        return nonullLink(facebook_url);
    }

    public void setFacebook_url(String facebook_url) {
        this.facebook_url = facebook_url;
    }

    public String getYoutube_url() {
        return nonullLink(youtube_url);
    }

    public void setYoutube_url(String youtube_url) {
        this.youtube_url = youtube_url;
    }

    public String getInstagram_url() {
        return nonullLink(instagram_url);
    }

    public void setInstagram_url(String instagram_url) {
        this.instagram_url = instagram_url;
    }

    public String getTwitter_url() {
        return nonullLink(twitter_url);
    }

    public void setTwitter_url(String twitter_url) {
        this.twitter_url = twitter_url;
    }

    public String getLinkedin_url() {
        return nonullLink(linkedin_url);
    }

    public void setLinkedin_url(String linkedin_url) {
        this.linkedin_url = linkedin_url;
    }

    public String getTranslation_complete() {
        return translation_complete;
    }

    public void setTranslation_complete(String translation_complete) {
        this.translation_complete = translation_complete;
    }

    /**
     * Null and the exact path "/img/user2.png" both yield the bare base host, and any value
     * containing "http" anywhere is returned unchanged. Anything else is appended to the base
     * host, so "/uploads/a.jpg" becomes the base host followed by "/uploads/a.jpg". No separator
     * is inserted, so a relative path needs its own leading slash.
     */
    public String getPhoto_url() {

        if (photo_url == null) return "https://www.app-host.example";

        if (photo_url.equals("/img/user2.png")) return "https://www.app-host.example";
        else if (photo_url.contains("http")) return photo_url;

        else return "https://www.app-host.example" + photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }
}
