/*
 * Exhibitor holds one exhibitor profile read from JSON through Gson: identity, contact and company
 * details, social links, stand, QR code and categories. Every value is a String except the
 * category list. Most getters return raw fields. A few pass values through AppUtils.checkForNull
 * or AppUtils.getStringNotNull, getLinkedin goes through nonullLink inherited from StringHelper,
 * and getPhoto_url rebuilds relative paths against the base host. The type is reported as a fixed
 * string whatever the stored field holds, and the inner ListExhibitor wraps a response whose
 * "data" array lists exhibitors.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import com.jalnono.eccore.base.StringHelper;
import com.jalnono.eccore.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Declares Serializable. Every field declared here is a String or an ArrayList of String, and both
 * of those types are serializable.
 */
public class Exhibitor extends StringHelper implements Serializable {
    @SerializedName("id")
    String id;
    @SerializedName("event_id")
    String event_id;
    @SerializedName("name")
    String name;
    @SerializedName("last_name")
    String last_name;
    @SerializedName("email")
    String email;
    @SerializedName("description")
    String description;
    @SerializedName("company")
    String company;
    @SerializedName("role")
    String role;
    @SerializedName("photo_url")
    String photo_url;
    @SerializedName("type")
    String type;
    @SerializedName("languaje")
    String languaje;
    @SerializedName("translation_of")
    String translation_of;
    @SerializedName("order")
    String order;
    @SerializedName("num_sessions")
    String num_sessions;
    @SerializedName("categories")
    ArrayList<String> categories;

    @SerializedName("company_logo")
    String company_logo;

    @SerializedName("country")
    String country;


    @SerializedName("created_on")
    String created_on;

    @SerializedName("email_send")
    String email_send;


    /**
     * The JSON key "exhibitor_id" fills the field named speaker_id, which is read through
     * getSpeaker_id.
     */
    @SerializedName("exhibitor_id")
    String speaker_id;

    @SerializedName("translation_complete")
    String  translation_complete;


    String rate;
    @SerializedName("twitter")
    String twitter;
    @SerializedName("linkedin")
    String linkedin;
    @SerializedName("youtube")
    String youtube;
    @SerializedName("instagram")
    String instagram;
    @SerializedName("stand")
    String stand;
    @SerializedName("link")
    String link;

    @SerializedName("qr_code")
    String qrCode;


    /**
     * The parameters start with name, last_name, role and company, and id comes only seventh, so
     * positional calls must follow this order rather than the field order. categories,
     * company_logo, country, created_on, email_send, speaker_id and translation_complete are not
     * parameters and stay null until set.
     */
    public Exhibitor(String name, String last_name, String role, String company, String photo_url, String email, String id, String type, String event_id, String languaje, String translation_of, String order, String num_sessions, String description, String rate, String twitter, String linkedin, String youtube, String instagram, String stand, String link, String qrCode) {
        this.id = id;
        this.event_id = event_id;
        this.name = name;
        this.last_name = last_name;
        this.email = email;
        this.description = description;
        this.company = company;
        this.role = role;
        this.photo_url = photo_url;
        this.type = type;
        this.languaje = languaje;
        this.translation_of = translation_of;
        this.order = order;
        this.num_sessions = num_sessions;
        this.rate = rate;
        this.twitter = twitter;
        this.linkedin = linkedin;
        this.youtube = youtube;
        this.instagram = instagram;
        this.stand = stand;
        this.link = link;
        this.qrCode = qrCode;
    }

    public String getId() {
        return id;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getOrder() {
        return order;
    }

    /**
     * Returns the constant "exhibitor" regardless of the type field, so setType has no effect on
     * what this getter returns.
     */
    public String getType() {
        return "exhibitor";
    }

    public String getNum_sessions() {
        return num_sessions;
    }

    /**
     * name passes through AppUtils.checkForNull. last_name, email and description are returned
     * raw.
     */
    public String getName() {
        return AppUtils.checkForNull(name);
    }

    public String getLast_name() {
        return last_name;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRole() {
        return role;
    }

    /**
     * getRoleString and getCompanyString wrap the raw getters in AppUtils.getStringNotNull, while
     * getRole and getCompany still return the field as stored.
     */
    public String getRoleString() {
        return AppUtils.getStringNotNull(getRole());
    }


    public String getCompany() {
        return company;
    }


    public String getCompanyString() {
        return AppUtils.getStringNotNull(getCompany());
    }

    public String getPhoto_url() {
        if (photo_url==null)
        {
            return "https://www.event-platform.example";
        }else
        {
            // The default placeholder avatar is replaced by the base host
            if (photo_url.equals("/img/user2.png"))
            {
                return "https://www.event-platform.example";
            }
        }
        return photo_url.contains("http") ? photo_url : "https://www.event-platform.example" + photo_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setType(String type) {
        this.type = type;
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

    public void setOrder(String order) {
        this.order = order;
    }

    public void setNum_sessions(String num_sessions) {
        this.num_sessions = num_sessions;
    }

    public ArrayList<String> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<String> categories) {
        this.categories = categories;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public String getCountry() {
        return country;
    }

    public void setCompany_logo(String company_logo) {
        this.company_logo = company_logo;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCreated_on() {
        return created_on;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }

    public String getEmail_send() {
        return email_send;
    }

    public void setEmail_send(String email_send) {
        this.email_send = email_send;
    }

    public String getSpeaker_id() {
        return speaker_id;
    }

    public void setSpeaker_id(String speaker_id) {
        this.speaker_id = speaker_id;
    }

    public String getTranslation_complete() {
        return translation_complete;
    }

    public void setTranslation_complete(String translation_complete) {
        this.translation_complete = translation_complete;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    /**
     * linkedin goes through nonullLink from StringHelper, unlike twitter, youtube and instagram,
     * whose getters return the raw field.
     */
    public String getLinkedin() {
        return nonullLink(linkedin);
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    /**
     * stand passes through AppUtils.checkForNull, unlike link and qrCode.
     */
    public String getStand() {
        return AppUtils.checkForNull(stand);
    }

    public void setStand(String stand) {
        this.stand = stand;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    /**
     * This is a non-static inner class that reads the "data" array. Unlike the Event and
     * registration wrappers, it has no constructor taking the list, so it is filled through
     * setExhibitors or by a deserializer.
     */
    public class ListExhibitor  {

        @SerializedName("data")
        ArrayList<Exhibitor> exhibitors;

        public ArrayList<Exhibitor> getExhibitors() {
            return exhibitors;

        }

        public void setExhibitors(ArrayList<Exhibitor> exhibitors) {
            this.exhibitors = exhibitors;
        }

    }
}
