/*
 * Models a highlighted attendee entry read from JSON, where the attendee's id arrives under
 * "attendee_id". The company and role getters map null to "". getStatus substitutes and stores "1"
 * when no status is set. getInitials builds up to two letters from whichever names are present.
 * The static nested ListAttendeesHightlightedDTO holds the list parsed from the "attendees" key
 * and starts with an empty list rather than null.
 */
package com.jalnono.eccore.model;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

import com.jalnono.eccore.base.StringHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class AttendeeHightLighted extends StringHelper implements Serializable {
    @SerializedName("attendee_id")
    String id;
    /**
     * Has no annotation, so Gson matches it by the name "status". getStatus treats null as "1".
     */
    String status;
    @SerializedName("user_id")
    String user_id;

    @SerializedName("first_name")
    String first_name;
    @SerializedName("last_name")
    String last_name;

    @SerializedName("company")
    String company;
    @SerializedName("role")
    String role;

    @SerializedName("photo_url")
    String photo_url;
    @SerializedName("order")
    String order;


    /**
     * The eventId argument is ignored. The result has id "-1" and every other field null, so
     * getInitials returns an empty string for it.
     */
    public AttendeeHightLighted(String eventId) {
        id = "-1";

    }

    /**
     * status comes before id, and both are plain Strings, so swapped arguments still compile
     * without any error.
     */
    public AttendeeHightLighted(String status, String id, String user_id, String first_name, String last_name, String company, String role, String photo_url, String order) {
        this.status = status;
        this.id = id;
        this.user_id = user_id;
        this.first_name = first_name;
        this.last_name = last_name;
        this.company = company;
        this.role = role;
        this.photo_url = photo_url;
        this.order = order;


    }

    public String getCompany() {
        if (company != null) {
            return company;
        }
        return "";
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getId() {
        return id;
    }

    /**
     * Either first_name or last_name may be null and is then skipped. A non-null name is trimmed
     * before its length is checked.
     */
    public String getInitials() {
        String firstname = getFirst_name() != null ? getFirst_name().trim() : null;
        String lastName = getLast_name() != null ? getLast_name().trim() : null;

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
        return last_name;
    }

    public String getOrder() {
        return order;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getRole() {
        if (role != null) {
            return role;
        }
        return "";
    }

    /**
     * When status is null, it writes "1" into the field before returning it. After the first call
     * the object carries "1" even for direct field reads or serialization.
     */
    public String getStatus() {
        if (status == null) {
            status = "1";
        }
        return status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCompany(String company) {
        this.company = company;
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

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Returns null and does not read the cursor.
     */
    @Override
    public Object getEntity(Cursor cursorAtendeeStarred) {
        return null;
    }

    /**
     * Unlike the list wrappers in Attendee and AttendeeStarred, this class is static, so it can be
     * created without an enclosing instance.
     */
    public static class ListAttendeesHightlightedDTO {

        @SerializedName("attendees")
        ArrayList<AttendeeHightLighted> attendees;


        public ListAttendeesHightlightedDTO() {

            // Starts empty, so getAttendeesIds returns an empty list rather than null until the
            // list is replaced.
            attendees = new ArrayList<>();
        }

        /**
         * Returns the full AttendeeHightLighted objects, not only their ids.
         */
        public ArrayList<AttendeeHightLighted> getAttendeesIds() {
            return attendees;
        }

        public HashMap getHashOfObjects(Class classType) {

            return null;

        }

        public void setAttendees(ArrayList<AttendeeHightLighted> attendees) {
            this.attendees = attendees;
        }

        /**
         * Ignores classType and returns the same list instance, not a copy.
         */
        public ArrayList getListOfObjects(Class classType) {
            ArrayList listToReturn = getAttendeesIds();

            return listToReturn;

        }
    }
}
