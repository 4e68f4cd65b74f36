/*
 * Holds one user's profile as Gson maps it from the server's JSON, with every field kept as a
 * String. The getters treat missing values in different ways. Some turn null into an empty string,
 * either directly or through isNotNull. The social link getters pass through nonullLink from
 * StringHelper. The photo getter expands relative paths against the fixed site base. The rest
 * return the raw field, which may be null. The session token is not stored here but looked up
 * through AuthManager when asked for, and the class implements Serializable so the record can go
 * through Java serialization.
 */
package com.jalnono.eccore.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import com.jalnono.eccore.base.StringHelper;
import com.jalnono.eccore.database.AuthManager;

import java.io.Serializable;

public class User extends StringHelper implements Serializable {

    @SerializedName(value = "id")
    String id;

    @SerializedName(value = "username")
    String username;


    @SerializedName(value = "email")
    String email;

    @SerializedName(value = "forgotten_password_time")
    String forgotten_password_time;

    @SerializedName(value = "created_on")
    String created_on;

    @SerializedName(value = "last_login")
    String last_login;

    @SerializedName(value = "active")
    String active;

    @SerializedName(value = "linkedin_id")
    String linkedin_id;

    @SerializedName(value = "twitter_id")
    String twitter_id;

    @SerializedName(value = "moderate")
    String moderate;

    @SerializedName(value = "user_alias")
    String user_alias;

    @SerializedName(value = "first_name")
    String first_name;

    @SerializedName(value = "last_name")
    String last_name;

    @SerializedName(value = "role")
    String role;

    @SerializedName(value = "company")
    String company;

    @SerializedName(value = "linkedin_url")
    String linkedin_url;

    @SerializedName(value = "twitter_user")
    String twitter_user;

    @SerializedName(value = "public_account")
    String public_account;

    @SerializedName(value = "facebook_url")
    String facebook_url;

    @SerializedName(value = "googleplus_url")
    String googleplus_url;

    @SerializedName(value = "site_url")
    String site_url;

    @SerializedName(value = "photo_url")
    String photo_url;

    @SerializedName(value = "motto")
    String motto;


    /**
     * Coordinates are kept as the strings received; getLongitude and getLatitude return "" when
     * absent, so any caller that parses them as numbers must handle an empty value.
     */
    @SerializedName(value = "longitude")
    String longitude;



    @SerializedName(value = "latitude")
    String latitude;


    @SerializedName(value = "long_bio")
    String long_bio;


    String qr;
    @SerializedName(value = "phone")
    String phone;

    String eventLoggedIn;
    String delegateType;
    String ticketId;


    /**
     * Builds a user that carries only an id; every other field stays null, so the null-guarded
     * getters return empty strings and the others return null.
     */
    public User(String id) {
        this.id = id;
    }

    /**
     * Sets every field from its argument; the trailing order is eventLoggedIn, ticketId,
     * delegateType, which differs from the field declaration order, so swapping the last two
     * arguments silently exchanges ticket id and delegate type.
     */
    public User(String id, String username, String email, String forgotten_password_time, String created_on, String last_login, String active,
                String linkedin_id, String twitter_id, String moderate, String user_alias, String first_name, String last_name,
                String role, String company, String linkedin_url, String twitter_user, String public_account, String facebook_url, String googleplus_url,
                String site_url, String photo_url, String motto, String longitude , String latitude, String long_bio, String parent_id, String qr, String phone,
                String eventLoggedIn, String ticketId , String delegateType) {
        this.id = id;
        this.username = username;
        this.email = email;
        this.forgotten_password_time = forgotten_password_time;
        this.created_on = created_on;
        this.last_login = last_login;
        this.active = active;
        this.linkedin_id = linkedin_id;
        this.twitter_id = twitter_id;
        this.moderate = moderate;
        this.user_alias = user_alias;
        this.first_name = first_name;
        this.last_name = last_name;
        this.role = role;
        this.company = company;
        this.linkedin_url = linkedin_url;
        this.twitter_user = twitter_user;
        this.public_account = public_account;
        this.facebook_url = facebook_url;
        this.googleplus_url = googleplus_url;
        this.site_url = site_url;
        this.photo_url = photo_url;
        this.motto = motto;
        this.longitude = longitude;
        this.latitude = latitude;
        this.long_bio = long_bio;
        this.qr = qr;
        this.phone = phone;
        this.eventLoggedIn = eventLoggedIn;
        this.delegateType = delegateType;
        this.ticketId = ticketId;
    }


    public String getActive() {
        return active;
    }

    /**
     * Returns an empty string rather than null so callers can display or compare it directly;
     * getRole, getLongitude and getLatitude follow the same rule.
     */
    public String getCompany() {
        return company == null ? "" : company;
    }


    /**
     * Resolves the photo to an absolute URL. A null path, or one containing "/img/user2.png",
     * falls back to the bare site base. A value containing "http" is returned as is. Anything else
     * is appended to the base, e.g. "/uploads/a.jpg" becomes the base followed by
     * "/uploads/a.jpg".
     */
    public String getPhoto_url() {
        if(photo_url != null && !photo_url.contains("/img/user2.png"))
            return photo_url.contains("http") ? photo_url :  "https://www.eventsite.example" + photo_url;
        else
            return "https://www.eventsite.example";
    }

    /**
     * This getter and getLinkedin_url, getGoogleplus_url and getTwitter_user all pass the raw
     * field through nonullLink instead of returning it directly.
     */
    public String getFacebook_url() {
        return nonullLink(facebook_url);
    }


    /**
     * Returns the raw value with no null guard, as do getActive, getFirst_name, getLast_name and
     * getLong_bio, so callers must handle null themselves.
     */
    public String getMotto() {
        return motto;
    }

    /**
     * return the alias of the user
     */
    public String getUser_alias() {
        return user_alias;
    }

    public String getCreated_on()
    {
        return created_on;
    }

    /**
     * Passes through isNotNull, so a missing email reads as an empty string;
     * getForgotten_password_time, getLast_login, getUsername and getId do the same.
     */
    public String getEmail() {
        return isNotNull(email);
    }

    public String getForgotten_password_time()
    {
        return isNotNull(forgotten_password_time);
    }

    public String getFirst_name() {
        return first_name;
    }



    public  String getLinkedin_id() {
        return linkedin_id;
    }

    public String getLinkedin_url() {
        return nonullLink(linkedin_url);
    }

    public String getLongitude() {
        return longitude == null ? "" : longitude;
    }

    public String getLatitude() {
        return latitude  == null ? "" : latitude;
    }

    public String getLong_bio() {
        return long_bio;
    }






    public String getModerate() {
        return moderate;
    }



    public String getLast_login() {
        return isNotNull(last_login);
    }

    public String getRole() {
        return  role == null ? "" : role;
    }

    public String getTwitter_id() {
        return twitter_id;
    }

    public String getGoogleplus_url() {
        return nonullLink(googleplus_url);
    }

    public String getSite_url() {
        return site_url;
    }

    public String getPublic_account() {
        return public_account;
    }

    public String getTwitter_user() {
        return nonullLink(twitter_user);
    }

    /**
     * The token is not a field of User; it is looked up through AuthManager for the given context
     * on every call, so the result does not depend on this instance's fields.
     */
    public String getUser_token(Context context) {
       return  AuthManager.getInstance(context).getToken();
    }


    public String getUsername() {
        return isNotNull(username);
    }



    public String getLast_name() {
        return last_name;
    }

    public String getId() {
        return isNotNull(id);
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    /**
     * Replaces a null qr with an empty string and stores it, so reading has a side effect: after
     * the first call the field itself is no longer null.
     */
    public String getQr() {
        if (qr == null)
            qr = "";
        return qr;
    }

    public String getDelegateType() {
        return delegateType;
    }

    public String getTicketId() {
        return ticketId;
    }

    //user initials
    public String getInitials() {
        // Takes the first character of the trimmed first and last names, skipping either one that
        // is null or blank: "Anna" and " lee " give "Al", a missing last name gives "A", and
        // neither gives "". Case is kept as stored.
        String firstName = isNotNull(getFirst_name()).trim();
        String lastName = isNotNull(getLast_name()).trim();
        String value = "";
        if (firstName != null && firstName.length() > 0) {
            value += firstName.substring(0, 1);
        }
        if (lastName != null && lastName.length() > 0) {
            value += lastName.substring(0, 1);
        }
        return value;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Null-to-empty helper used by several getters here; it never returns null, and any non-null
     * input, empty or not, comes back unchanged.
     */
    public String isNotNull(String string) {
        if (string == null)
            return "";

        return string;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }

    public void setDelegateType(String delegateType) {
        this.delegateType = delegateType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEventLoggedIn(String eventLoggedIn) {
        this.eventLoggedIn = eventLoggedIn;
    }

    public void setFacebook_url(String facebook_url) {
        this.facebook_url = facebook_url;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setForgotten_password_time(String forgotten_password_time) {
        this.forgotten_password_time = forgotten_password_time;
    }

    public void setGoogleplus_url(String googleplus_url) {
        this.googleplus_url = googleplus_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLast_login(String last_login) {
        this.last_login = last_login;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLinkedin_id(String linkedin_id) {
        this.linkedin_id = linkedin_id;
    }

    public void setLinkedin_url(String linkedin_url) {
        this.linkedin_url = linkedin_url;
    }

    public void setLong_bio(String long_bio) {
        this.long_bio = long_bio;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setModerate(String moderate) {
        this.moderate = moderate;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }



    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Stores the path exactly as given; expansion to an absolute URL happens only when
     * getPhoto_url reads it.
     */
    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setPublic_account(String public_account) {
        this.public_account = public_account;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSite_url(String site_url) {
        this.site_url = site_url;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setTwitter_id(String twitter_id) {
        this.twitter_id = twitter_id;
    }

    public void setTwitter_user(String twitter_user) {
        this.twitter_user = twitter_user;
    }

    public void setUser_alias(String user_alias) {
        this.user_alias = user_alias;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
