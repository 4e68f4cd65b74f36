/*
 * Holds a session record that Gson fills through @SerializedName keys, with fields Session lacks:
 * color, type, languaje, max_attendees, alias and privacy values. speakerId and eventId carry no
 * JSON key and are passed in through the constructor or setters. Getters return stored values
 * unchanged: getId does no translation substitution, getType returns the stored type, and getRoom
 * and getTitle may return null. The date helpers read time as epoch seconds and include the
 * weekday, and getFormattedDayPlusOpeningCLose joins the short weekday form with AppUtils'
 * opening/closing text.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import com.jalnono.eccore.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SessionPonent {
    /**
     * Returned unchanged by getId. No translation value is held in this type.
     */
    @SerializedName("id")
    String id;

    @SerializedName("event_day_id")
    String event_day_id;
    /**
     * Epoch seconds as text; the formatters parse it with Long.parseLong, so a non-numeric value
     * throws NumberFormatException.
     */
    @SerializedName("time")
    String time;
    @SerializedName("description")
    String description;
    @SerializedName("session_color")
    String session_color;
    @SerializedName("session_image")
    String session_image;
    @SerializedName("short_description")
    String short_description;
    @SerializedName("room")
    String room;
    @SerializedName("title")
    String title;
    /**
     * Passed to AppUtils along with closing. The file itself never parses it.
     */
    @SerializedName("opening")
    String opening;
    @SerializedName("closing")
    String closing;
    /**
     * Read from the JSON "type" key and returned by getType as stored, unlike Session, whose
     * getType is fixed.
     */
    @SerializedName("type")
    String type;
    /**
     * Kept as a String; no code here converts it to a number.
     */
    @SerializedName("max_attendees")
    String  max_attendees;
    @SerializedName("languaje")
    String languaje;
    @SerializedName("translation_complete")
    String translation_complete;
    @SerializedName("event_stream_id")
    String event_stream_id;
    @SerializedName("register_per_session")
    String register_per_session;
    @SerializedName("speakers_alias")
    String speakers_alias;
    @SerializedName("privates")
    String privates;
    String speakerId;
    String eventId;
    @SerializedName("online_session")
    String onlineSession;

    @SerializedName("video_url")
    String videoUrl;

    /**
     * A primitive, so it is 0 when the JSON key is absent. Callers must combine it with
     * isRegistrable themselves.
     */
    @SerializedName("register_capacity")
    int registerCapacity;
    @SerializedName("is_registrable")
    boolean isRegistrable;
    @SerializedName("user_registered")
    boolean userRegister;

    public int getRegisterCapacity() {
        return registerCapacity;
    }

    public void setRegisterCapacity(int registerCapacity) {
        this.registerCapacity = registerCapacity;
    }

    public boolean isRegistrable() {
        return isRegistrable;
    }

    public void setRegistrable(boolean registrable) {
        isRegistrable = registrable;
    }

    public boolean isUserRegister() {
        return userRegister;
    }

    public void setUserRegister(boolean userRegister) {
        this.userRegister = userRegister;
    }

    public void setOnlineSession(String onlineSession) {
        this.onlineSession = onlineSession;
    }

    /**
     * Returns the raw string despite the is-prefix.
     */
    public String isOnlineSession() {
        return onlineSession;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * 26 positional arguments, most of them adjacent Strings, so a swapped pair still compiles.
     * Callers must follow this order exactly.
     */
    public SessionPonent(String id, String event_day_id, String time, String description, String session_color, String session_image, String short_description, String room, String title, String opening, String closing, String type, String max_attendees, String languaje, String translation_complete, String event_stream_id, String register_per_session, String speakers_alias, String privates,String speakerId, String eventId,String onlineSession,String videoUrl,boolean isRegistrable,int registerCapacity,boolean userRegister) {
        this.id = id;
        this.event_day_id = event_day_id;
        this.time = time;
        this.description = description;
        this.session_color = session_color;
        this.session_image = session_image;
        this.short_description = short_description;
        this.room = room;
        this.title = title;
        this.opening = opening;
        this.closing = closing;
        this.type = type;
        this.max_attendees = max_attendees;
        this.languaje = languaje;
        this.translation_complete = translation_complete;
        this.event_stream_id = event_stream_id;
        this.register_per_session = register_per_session;
        this.speakers_alias = speakers_alias;
        this.privates = privates;
        this.speakerId = speakerId;
        this.eventId = eventId;
        this.onlineSession = onlineSession;
        this.videoUrl = videoUrl;
        this.isRegistrable=isRegistrable;
        this.registerCapacity=registerCapacity;
        this.userRegister=userRegister;
    }

    /**
     * Returns the raw id, with no substitution.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEvent_day_id() {
        return event_day_id;
    }

    public void setEvent_day_id(String event_day_id) {
        this.event_day_id = event_day_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSession_color() {
        return session_color;
    }

    public void setSession_color(String session_color) {
        this.session_color = session_color;
    }

    /**
     * Exposes the session_image field under the camel-case name Session also uses.
     */
    public String getSessionImage() {
        return session_image;
    }

    public void setSessionImage(String session_image) {
        this.session_image = session_image;
    }

    public String getShort_description() {
        return short_description;
    }
    public String getSpeakerId() {
        return speakerId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }

    /**
     * May return null. Unlike Session, there is no "" fallback here.
     */
    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    /**
     * May return null, so callers that display it must handle that themselves.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOpening() {
        return opening;
    }

    public void setOpening(String opening) {
        this.opening = opening;
    }

    public String getClosing() {
        return closing;
    }

    public void setClosing(String closing) {
        this.closing = closing;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMax_attendees() {
        return max_attendees;
    }

    public void setMax_attendees(String max_attendees) {
        this.max_attendees = max_attendees;
    }

    public String getLanguaje() {
        return languaje;
    }

    public void setLanguaje(String languaje) {
        this.languaje = languaje;
    }

    public String getTranslation_complete() {
        return translation_complete;
    }

    public void setTranslation_complete(String translation_complete) {
        this.translation_complete = translation_complete;
    }

    public String getEvent_stream_id() {
        return event_stream_id;
    }

    public void setEvent_stream_id(String event_stream_id) {
        this.event_stream_id = event_stream_id;
    }

    public String getRegister_per_session() {
        return register_per_session;
    }

    public void setRegister_per_session(String register_per_session) {
        this.register_per_session = register_per_session;
    }

    public String getSpeakers_alias() {
        return speakers_alias;
    }

    public void setSpeakers_alias(String speakers_alias) {
        this.speakers_alias = speakers_alias;
    }

    public String getPrivates() {
        return privates;
    }

    public void setPrivates(String privates) {
        this.privates = privates;
    }
    /**
     * Adds the abbreviated weekday before month, day and year, using the default locale and zone.
     * A null or empty time gives "".
     */
    public String getFormattedDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd yyyy");
        String formattedDate="";
        if(getTime()!=null && !getTime().equals("")){
            // The seconds are multiplied by 1000 to give the milliseconds Date expects, so "120"
            // becomes 120000 ms.
            Long timeStart  = Long.parseLong(getTime());
            formattedDate=sdf.format(new Date(timeStart*1000l));
        }
        return formattedDate;
    }
    /**
     * Produces only the abbreviated weekday and two-digit day of month, with no month, for example
     * "Mon 05". An empty time gives "".
     */
    public String getFormattedDateDDMM(){
        SimpleDateFormat sdf = new SimpleDateFormat("EEE dd");
        String formattedDate="";
        if(getTime()!=null && !getTime().equals("")){
            Long timeStart  = Long.parseLong(getTime());
            formattedDate=sdf.format(new Date(timeStart*1000l));
        }
        return formattedDate;
    }
    /**
     * Joins the two parts with " , ", for example "Mon 05 , " followed by the AppUtils text. An
     * empty time makes the result start with " , ".
     */
    public String getFormattedDayPlusOpeningCLose(String sessionOpening){
        return getFormattedDateDDMM()+ " , "+ getFormattedOpeningCLose(sessionOpening);
    }

    /**
     * Forwards opening, closing and the caller's value to AppUtils unchanged.
     */
    public String getFormattedOpeningCLose(String sessionOpening){
        return AppUtils.getFormatedOpenningClose(getOpening(),getClosing(),sessionOpening);
    }
}
