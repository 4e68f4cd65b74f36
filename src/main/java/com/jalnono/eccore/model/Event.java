/*
 * Event holds one event as read from JSON through Gson, where each @SerializedName annotation ties
 * a field to a JSON key; it can also be built by hand through the full constructor. Every scalar
 * value is kept as a String, including times, coordinates and flags, so callers must parse them
 * themselves. A few getters pass values through AppUtils.checkForNull or rebuild image URLs
 * against the base host, and the rest return fields untouched. The class also carries lists of
 * nested events and languages, and the inner ListEventDTO wraps a response whose "data" array
 * holds events.
 */
package com.jalnono.eccore.model;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

import com.jalnono.eccore.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;


public class Event {

    @SerializedName("id")
    String id;
    @SerializedName("owner_id")
    String owner_id;
    @SerializedName("title")
    String title;
    @SerializedName("description")
    String description;
    @SerializedName("image")
    String image;
    @SerializedName("start_time")
    String start_time;
    @SerializedName("end_time")
    String end_time;
    @SerializedName("webisite")
    String webisite;
    @SerializedName("closed")
    String closed;
    @SerializedName("timezone")
    String timezone;
    @SerializedName("venue_addess")
    String venue_addess;
    @SerializedName("venue_name")
    String venue_name;
    @SerializedName("latitude")
    String latitude;
    @SerializedName("longitude")
    String longitude;
    /**
     * Filled from the "data" key, so one Event object can act as a response wrapper whose list
     * holds further Event objects. The field stays null when the key is absent.
     */
    @SerializedName("data")
    ArrayList<Event> events;
    @SerializedName("languages")
    ArrayList<Languages> languages;
    @SerializedName("default_language")
    String default_languaje;
    @SerializedName("url")
    String url;
    /**
     * "private_event" is kept as raw text. No getter here converts it to a boolean, unlike
     * EventConfig.getIsprivate, which folds its flag into "true" or "false".
     */
    @SerializedName("private_event")
    String isprivate;

    @SerializedName("category_id")
    String categoryId;

    @SerializedName("twitter_tag")
    String twitterTag;





    /**
     * Gives Gson and callers an empty instance whose fields all start null.
     */
    public Event( ) {

    }

    /**
     * Sets every scalar field. events and languages are not parameters and stay null until their
     * setters run.
     */
    public Event(String id, String owner_id, String title, String description, String image, String start_time, String end_time, String webisite, String closed, String timezone, String venue_addess, String venue_name, String latitude, String longitude, String default_languaje, String url, String isprivate, String categoryId, String twitterTag) {
        this.id = id;
        this.owner_id = owner_id;
        this.title = title;
        this.description = description;
        this.image = image;
        this.start_time = start_time;
        this.end_time = end_time;
        this.webisite = webisite;
        this.closed = closed;
        this.timezone = timezone;
        this.venue_addess = venue_addess;
        this.venue_name = venue_name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.default_languaje = default_languaje;
        this.url = url;
        this.isprivate = isprivate;
        this.categoryId = categoryId;
        this.twitterTag = twitterTag;
    }

    /**
     * id passes through AppUtils.checkForNull, as do title, description and venue_addess.
     * getOwner_id and the other plain getters return the raw field, which may be null.
     */
    public String getId() {
        return AppUtils.checkForNull(id);
    }

    public String getOwner_id() {
        return owner_id;
    }

    public String getTitle() {
        return AppUtils.checkForNull(title);
    }

    public String getDescription() {
        return AppUtils.checkForNull(description);
    }

    public String getImage() {
        if (image==null)
        {
            return "https://www.event-platform.example";
        }
        // Relative image paths are resolved against the base host
        return image.contains("http") ? image : "https://www.event-platform.example" + image;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getWebisite() {
        return webisite;
    }

    public String getClosed() {
        return closed;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getVenue_addess() {
        return AppUtils.checkForNull(venue_addess);
    }

    public String getVenue_name() {
        return venue_name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setWebisite(String webisite) {
        this.webisite = webisite;
    }

    public void setClosed(String closed) {
        this.closed = closed;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setVenue_addess(String venue_addess) {
        this.venue_addess = venue_addess;
    }

    public void setVenue_name(String venue_name) {
        this.venue_name = venue_name;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }


    public ArrayList<Event> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<Event> events) {
        this.events = events;
    }

    public Object getEntity(Cursor cursor){

        return null;
    }

    public ArrayList<Languages> getLanguages() {
        return languages;
    }

    public void setLanguages(ArrayList<Languages> languages) {
        this.languages = languages;
    }

    public String getDefault_languaje() {
        return default_languaje;
    }

    public void setDefault_languaje(String default_languaje) {
        this.default_languaje = default_languaje;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsprivate() {
        return isprivate;
    }

    public void setIsprivate(String isprivate) {
        this.isprivate = isprivate;
    }


    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTwitterTag() {
        return twitterTag;
    }

    public void setTwitterTag(String twitterTag) {
        this.twitterTag = twitterTag;
    }

    /**
     * ListEventDTO is a non-static inner class, so creating it directly needs an enclosing Event
     * instance, as in outer.new ListEventDTO(list).
     */
    public class ListEventDTO   {

        /**
         * Reads the same "data" key as the outer events field, so either shape can hold the list
         * of events.
         */
        @SerializedName("data")
        ArrayList<Event> events;


        public ListEventDTO (ArrayList<Event> events) {

            this.events = events;

        }

        public ArrayList<Event> getEvents() {
            return events;
        }

        public HashMap getHashOfObjects(Class objectClass) {
            return null;
        }

        /**
         * Ignores objectClass and returns the same list as getEvents, which may be null.
         */
        public ArrayList getListOfObjects(Class objectClass) {
            return getEvents();
        }

        public void setEvents(ArrayList<Event> events) {
            this.events = events;
        }



    }
}
