/*
 * Models one event attendee parsed from JSON by Gson, with profile, contact, social link and
 * ticket data. Most fields are filled from JSON keys through @SerializedName. The fields eventId,
 * updated, recommended and uid carry no annotation, so Gson matches them by their Java names, and
 * they are otherwise set through the constructors or setters. Getters handle missing values in
 * different ways: some return "", some trim, some pass through helpers from StringHelper or
 * AppUtils, and the photo getter builds an absolute URL. The inner ListAttendeesDTO wraps the list
 * found under the "data" key.
 */
package com.jalnono.eccore.model;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.StringHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Attendee extends StringHelper implements Serializable {

    @SerializedName("id")
    String id;

    @SerializedName("user_id")
    String user_id;

    String eventId;
    @SerializedName("first_name")
    String first_name;
    @SerializedName("last_name")
    String last_name;
    @SerializedName("role")
    String role;
    @SerializedName("company")
    String company;
    @SerializedName("photo_url")
    String photo_url;
    @SerializedName("email")
    String email;
    String updated;
    @SerializedName("qr_code")
    String qr_code;
    @SerializedName("motto")
    String motto;
    @SerializedName("long_bio")
    String long_bio;
    @SerializedName("public_account")
    String public_account;
    @SerializedName("linkedin_url")
    String linkedin;
    @SerializedName("googleplus_url")
    String googleplus;
    @SerializedName("facebook_url")
    String facebook;
    @SerializedName("twitter_user")
    String twitter;
    @SerializedName("category_id")
    String category_id;
    @SerializedName("ticket_id")
    String ticket_id;
    /**
     * A primitive int, so it stays 0 when the JSON has no "confirmed" key or when the no-arg
     * constructor is used.
     */
    @SerializedName("confirmed")
    int confirmed;
    @SerializedName("site_url")
    String website;
    String recommended;
    String uid;

     public String getAttendeeTwitter() {
        return nonullLink(twitter);
    }


    /**
     * Leaves every String field null and confirmed at 0 until setters or Gson fill them.
     */
    public Attendee() {
    }

    /**
     * A positional constructor. The social links arrive as linkedin, twitter, then facebook, which
     * differs from the field declaration order, so callers must follow this parameter list
     * exactly. uid stays null.
     */
    public Attendee(String eventId, String first_name, String last_name, String role, String company, String photo_url, String email, String user_id, String id, String updated, String qr_code, String motto, String long_bio, String public_account, String linkedin,  String twitter,String facebook, String ticket_id, String category_id, int confirmed,String website) {

        this.eventId = eventId;
        this.first_name = first_name;
        this.last_name = last_name;
        this.role = role;
        this.company = company;
        this.photo_url = photo_url;
        this.email = email;
        this.user_id = user_id;
        this.id = id;
        this.updated = updated;
        this.qr_code = qr_code;
        this.motto = motto;
        this.long_bio = long_bio;
        this.public_account = public_account;
        this.linkedin = linkedin;
        this.googleplus = googleplus;
        this.facebook = facebook;
        this.twitter = twitter;
        this.category_id = category_id;
        this.ticket_id = ticket_id;
        this.confirmed = confirmed;
        this.recommended = recommended;
        this.website = website;





    }

     /**
      * Same as the previous constructor, but it also takes uid, placed between confirmed and
      * website. recommended stays null here.
      */
     public Attendee(String eventId, String first_name, String last_name, String role, String company, String photo_url, String email, String user_id, String id, String updated, String qr_code, String motto, String long_bio, String public_account, String linkedin,  String twitter,String facebook, String ticket_id, String category_id, int confirmed,String uid,String website) {

        this.eventId = eventId;
        this.first_name = first_name;
        this.last_name = last_name;
        this.role = role;
        this.company = company;
        this.photo_url = photo_url;
        this.email = email;
        this.user_id = user_id;
        this.id = id;
        this.updated = updated;
        this.qr_code = qr_code;
        this.motto = motto;
        this.long_bio = long_bio;
        this.public_account = public_account;
        this.linkedin = linkedin;
        this.googleplus = googleplus;
        this.facebook = facebook;
        this.twitter = twitter;
        this.category_id = category_id;
        this.ticket_id = ticket_id;
        this.confirmed = confirmed;

         this.uid = uid;
         this.website = website;



    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCompany() {
        return checkforNull(company);
    }

    public String getCompanyString() {
        return AppUtils.getStringNotNull(getCompany());
    }

    public int getConfirmed() {
        return confirmed;
    }

    public String getEmail() {
        return email;
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * Trims surrounding whitespace and maps null to "", so getInitials and the full-name getters
     * never receive null.
     */
    public String getFirst_name() {
        return first_name != null ? first_name.trim() : "";

    }

    /**
     * Both parts come trimmed and non-null from the getters. The joining rule lives in
     * AppUtils.getNameString.
     */
    public String getFullName() {
        return AppUtils.getNameString(getFirst_name(), getLast_name());
    }

    /**
     * Passes the last name first to AppUtils.getFormattedName, which decides the final format.
     */
    public String getFullNameLastNameFirst() {
        return AppUtils.getFormattedName(getLast_name(), getFirst_name());
    }

    public String getId() {
        return id;
    }

    /**
     * Takes the first character of each trimmed name and keeps its case: first "  ann " and last
     * "Lee" give "aL". The name getters never return null, so only the length checks matter. An
     * attendee with neither name yields "".
     */
    public String getInitials() {
        String firstname = getFirst_name().trim();
        String lastName = getLast_name().trim();

        String initials = "";
        if (firstname != null && firstname.length() > 0) {
            initials += firstname.substring(0, 1);
        }
        if (lastName != null && lastName.length() > 0) {
            initials += lastName.substring(0, 1);
        }
        return initials;
    }

    public String getLast_name() {
        return last_name != null ? last_name.trim() : "";
    }

    /**
     * Returns "" instead of null. Unlike the other link getters, it does not go through
     * nonullLink.
     */
    public String getLinkedin() {
        if (linkedin == null) {
            return "";
        }
        return linkedin;
    }

    /**
     * Writes "" into the field itself when the bio is null, so later calls and Java serialization
     * also see "" rather than null.
     */
    public String getLong_bio() {
        if (long_bio != null) {
            return long_bio;
        } else {
            return long_bio = "";
        }
    }

    /**
     * Maps null to "" only in the return value. The field stays null, unlike in getLong_bio.
     */
    public String getMotto() {
        if (motto != null) {
            return motto;
        }
        return "";
    }

    /**
     * A null URL yields a fixed default avatar. A value containing "http" anywhere is returned
     * unchanged. Anything else is treated as a path and prefixed with the same host as the
     * default, so "/img/a.png" becomes that host followed by "/img/a.png". A path without a
     * leading slash is joined with no separator.
     */
    public String getPhoto_url() {
        if (photo_url == null) {
            return "https://www.app.example/img/user2.png";
        }
        return photo_url.contains("http")?photo_url: "https://www.app.example" + photo_url;
    }

    public String getPublic_account() {
        return public_account;
    }

    public String getQr_code() {
        return qr_code;
    }

    public String getRole() {
        return role;
    }

    /**
     * Applies the same AppUtils null handling to role that getCompanyString applies to company.
     */
    public String getRoleString() {
        return AppUtils.getStringNotNull(getRole());
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public String getUpdated() {
        return updated;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getRecommended() {
        return recommended;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;

    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public void setLong_bio(String long_bio) {
        this.long_bio = long_bio;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setPublic_account(String public_account) {
        this.public_account = public_account;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setRecommended(String recommended) {
        this.recommended = recommended;
    }

    public String getAttendeeGoogleplus() {
        return nonullLink(googleplus);
    }

    public String getAttendeeFacebook() {
        return nonullLink(facebook);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getWebsite() {
        return nonullLink(website);
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * Returns null and does not read the cursor.
     */
    @Override
    public Object getEntity(Cursor cursorEvent) {
        return null;
    }

    public void setAttendeeTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setAttendeeGoogleplus(String googleplus) {
        this.googleplus = googleplus;
    }

    public void setAttendeeFacebook(String facebook) {
        this.facebook = facebook;
    }


    /**
     * Wrapper for a response whose attendee list sits under the "data" key. It is an inner,
     * non-static class, so creating one with new needs an enclosing Attendee instance.
     */
    public class ListAttendeesDTO {
        @SerializedName("data")
        ArrayList<Attendee> attendees;


        public ListAttendeesDTO() {


        }

        public ArrayList<Attendee> getAttendees() {
            return attendees;
        }

       /**
        * Always returns null, and classType is ignored.
        */
       public HashMap getHashOfObjects(Class classType) {

            return null;

        }

        public void setAttendees(ArrayList<Attendee> attendees) {
            this.attendees = attendees;
        }

        /**
         * Ignores classType and returns the same list object held in attendees, so changes to the
         * result change this DTO. The result is null if the list was never set.
         */
        public ArrayList getListOfObjects(Class classType) {
            ArrayList listToReturn = getAttendees();
            return listToReturn;

        }


    }


}
