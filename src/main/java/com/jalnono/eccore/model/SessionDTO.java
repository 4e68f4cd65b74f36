/*
 * Holds a session's values in a serializable object without Gson annotations.
 * Session.getSessionDTO builds one through the 21-argument constructor, and setters can fill the
 * remaining fields. It repeats Session's derived accessors: getId substitutes a non-empty
 * translationOf, time is formatted from epoch seconds, and opening and closing are split on ':'
 * into hours and minutes. It has no openingTime, closingTime or userRegister fields, and stream is
 * only reachable through its setter.
 */
package com.jalnono.eccore.model;

import com.jalnono.eccore.AppUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SessionDTO implements Serializable {
    String description;
    String short_description;
    String title;
    String order;
    /**
     * Private and read by getId, which may return translationOf instead. isMeeting() checks this
     * field directly.
     */
    private String id;
    String event_stream_id;
    String event_day_id;
    String time;
    String opening;
    String room;
    String code;
    String msg;
    String status;
    String closing;
    String numspeakers;
    String rate;
    String eventId;
    /**
     * Initialized to "session", but getType returns the literal, so this value is never read back.
     */
    String type = "session";
    String videoUrl;
    String onlineSession;
    String sessionImage;
    String translationOf;
    /**
     * Set by the constructor and setMeeting, but isMeeting() derives its answer from id and does
     * not read this flag.
     */
    boolean isMeeting;

    /**
     * Returns the stored flag only. Unlike Session, there is no accessor that also checks
     * capacity.
     */
    public boolean isRegistrable() {
        return isRegistrable;
    }

    public void setRegistrable(boolean registrable) {
        isRegistrable = registrable;
    }

    public int getRegisterCapacity() {
        return registerCapacity;
    }

    public void setRegisterCapacity(int registerCapacity) {
        this.registerCapacity = registerCapacity;
    }

    /**
     * Both fields keep false and 0 after the no-arg constructor until their setters run.
     */
    boolean isRegistrable;
    int registerCapacity;
    /**
     * True when the id contains "MT" anywhere, for example "MT12". A null id throws
     * NullPointerException, so id must be set before calling this.
     */
    public boolean isMeeting() {
        if(id.contains("MT")){
            return true;
        }
        return false;

    }
    public void setMeeting(boolean meeting) {
        isMeeting = meeting;
    }


    /**
     * Not a constructor parameter and not supplied by Session.getSessionDTO, so it stays null
     * until setStream is called.
     */
    Stream stream;



    /**
     * Leaves all fields at Java defaults except type, which starts as "session".
     */
    public SessionDTO(){}

    /**
     * Argument order must match Session.getSessionDTO exactly, because most parameters are
     * adjacent Strings and a swap still compiles. code, msg, status, type and stream are left
     * unset.
     */
    public SessionDTO(String id, String eventId, String event_day_id, String time, String opening, String description, String short_description, String room, String title, String order, String event_stream_id, String closing, String rate, String numspeakers, String translationOf, boolean isMeeting, String onlineSession, String sessionImage, String videoUrl,boolean isRegistrable,int registerCapacity) {
        this.event_day_id= event_day_id;
        this.id=id;
        this.time=time;
        this.opening=opening;
        this.description=description;
        this.short_description=short_description;
        this.room=room;
        this.title=title;
        this.order=order;
        this.event_stream_id=event_stream_id;
        this.closing=closing;
        this.eventId=eventId;
        this.rate=rate;
        this.numspeakers=numspeakers;
        this.translationOf=translationOf;
        this.isMeeting=isMeeting;
        this.onlineSession=onlineSession;
        this.sessionImage=sessionImage;
        this.videoUrl=videoUrl;
        this.sessionImage=sessionImage;
        this.videoUrl=videoUrl;
        this.isRegistrable=isRegistrable;
        this.registerCapacity=registerCapacity;
    }


    public String getShort_description() {
        return short_description;
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }

    public String getSessionImage() {
        return sessionImage;
    }

    public void setSessionImage(String sessionImage) {
        this.sessionImage = sessionImage;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setOnlineSession(String onlineSession) {
        this.onlineSession = onlineSession;
    }

    /**
     * Returns the stored string as-is, not a boolean.
     */
    public String isOnlineSession() {
        return onlineSession;
    }

    /**
     * Replaces null with "" so the value can be shown directly.
     */
    public String getNumspeakers() {
        return numspeakers==null?"":numspeakers;
    }

    public void setNumspeakers(String numspeakers) {
        this.numspeakers = numspeakers;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getClosing() {
        return closing;
    }

    public void setClosing(String closing) {
        this.closing = closing;
    }

    /**
     * Returns "" for null, like getTitle and getNumspeakers.
     */
    public String getRoom() {
        return room==null?"":room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getOpening() {
        return opening;
    }

    public void setOpening(String opening) {
        this.opening = opening;
    }

    public String getTitle() {
        return title==null?"":title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * Returns translationOf when it is non-null and non-empty, otherwise id. For example, id "A"
     * with translationOf "" returns "A".
     */
    public String getId() {
        if(getTranslationOf()!=null && !getTranslationOf().equals("")){
            return getTranslationOf();
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEvent_stream_id() {
        return event_stream_id;
    }

    public void setEvent_stream_id(String event_stream_id) {
        this.event_stream_id = event_stream_id;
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

    public Stream getStream() {
        return stream;
    }

    public void setStream(Stream stream) {
        this.stream = stream;
    }
    /**
     * Formats time as an abbreviated month, day and year in the default locale and zone. Returns
     * "" when time is null or empty.
     */
    public String getFormattedDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy");
        String formattedDate="";
        if(getTime()!=null && !getTime().equals("")){
            // A non-numeric time throws NumberFormatException. The seconds are multiplied by 1000
            // to give the milliseconds Date expects.
            Long timeStart  = Long.parseLong(getTime());
            formattedDate=sdf.format(new Date(timeStart*1000l));
        }
        return formattedDate;
    }
    /**
     * Produces the "MM dd yyyy" text that getSessionYear, getSessionDay and
     * getSessionMonthMinusOne split on spaces.
     */
    public String getFormattedDatenoDay(){
        SimpleDateFormat sdf = new SimpleDateFormat("MM dd yyyy");
        String formattedDate="";
        if(getTime()!=null && !getTime().equals("")){
            Long timeStart  = Long.parseLong(getTime());
            formattedDate=sdf.format(new Date(timeStart*1000l));
        }
        return formattedDate;
    }
    /**
     * Forwards opening, closing and the caller's argument to AppUtils, which builds the text.
     */
    public String getFormattedOpeningCLose(String sessionOpening){
        return AppUtils.getFormatedOpenningClose(getOpening(),getClosing(),sessionOpening);
    }

    public String getType() {
        return "session";
    }

    public void setType(String type) {
        this.type = type;
    }
    /**
     * Index 2 is the year. If time is empty the split yields one element and this throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getSessionYear(){
        return Integer.parseInt(getFormattedDatenoDay().split(" ")[2]);
    }
    /**
     * Index 1 is the day of month, for example 15 from "03 15 yyyy".
     */
    public int getSessionDay(){
        return Integer.parseInt(getFormattedDatenoDay().split(" ")[1]);
    }
    /**
     * Gives a zero-based month, so "12" becomes 11. With an empty time, parseInt("") throws
     * NumberFormatException.
     */
    public int getSessionMonthMinusOne(){
        return Integer.parseInt(getFormattedDatenoDay().split(" ")[0])-1;
    }
    /**
     * The part after ':' of opening, so "14:05" gives 5. null or "" gives 0, and a value without
     * ':' throws ArrayIndexOutOfBoundsException.
     */
    public int getSessionOpenMinutes(){
        String sessionCoverFormatted=getOpening();
        int openingMinutes=0;
        if(getOpening()!=null && !getOpening().equals("")) {
            openingMinutes=Integer.parseInt(sessionCoverFormatted.split(":")[1]);
        }
        return openingMinutes;
    }
    /**
     * The part before ':' of opening, so "14:05" gives 14. null or "" gives 0.
     */
    public int getSessionOpenHour(){
        String sessionCoverFormatted=getOpening();
        int openingMinutes=0;
        if(getOpening()!=null && !getOpening().equals("")) {
            openingMinutes=Integer.parseInt(sessionCoverFormatted.split(":")[0]);
        }
        return openingMinutes;
    }
    /**
     * Minutes of closing, so "16:20" gives 20. null or "" gives 0.
     */
    public int getSessionCloseMinutes(){
        String sessionCoverFormatted=getClosing();
        int openingMinutes=0;
        if(getClosing()!=null && !getClosing().equals("")) {
            openingMinutes=Integer.parseInt(sessionCoverFormatted.split(":")[1]);
        }
        return openingMinutes;
    }


    /**
     * Hour of closing, so "16:20" gives 16. null or "" gives 0.
     */
    public int getSessionCloseHour(){
        String sessionCoverFormatted=getClosing();
        int openingMinutes=0;
        if(getClosing()!=null && !getClosing().equals("")) {
            openingMinutes=Integer.parseInt(sessionCoverFormatted.split(":")[0]);
        }
        return openingMinutes;
    }

    public String getTranslationOf() {
        return translationOf;
    }

    public void setTranslationOf(String translationOf) {
        this.translationOf = translationOf;
    }
}
