/*
 * Holds one session record, with most fields filled by Gson through their @SerializedName JSON
 * keys, and derives display and calendar values from it. Values stay as strings. time is read as
 * epoch seconds and formatted with SimpleDateFormat, while opening and closing are split on ':'
 * into hour and minute numbers. Several getters change what they return: getId prefers
 * translationOf, getRoom, getTitle and getNumspeakers turn null into "", and getType always
 * answers "session". getSessionDTO copies most fields into a SessionDTO, and ListSessionDTO wraps
 * a list response whose "data" key holds the sessions.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import com.jalnono.eccore.AppUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Session  implements Serializable {
    @SerializedName("description")
    String description;
    @SerializedName("short_description")
    String short_description;
    @SerializedName("title")
    String title;
    @SerializedName("order")
    String order;
    /**
     * Read through getId, which may return translationOf instead, but isMeeting() reads this field
     * directly.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("event_stream_id")
    String event_stream_id;
    @SerializedName("event_day_id")
    String event_day_id;
    /**
     * Epoch seconds held as text; the date helpers pass it to Long.parseLong, so any non-empty,
     * non-numeric value throws NumberFormatException.
     */
    @SerializedName("time")
    String time;
    /**
     * Expected to hold hour and minute separated by ':' (for example "09:30"), because the
     * open-hour and open-minute helpers split on that character.
     */
    @SerializedName("opening")
    String opening;
    @SerializedName("room")
    String room;
    @SerializedName("code")
    String code;
    @SerializedName("msg")
    String msg;
    @SerializedName("status")
    String status;
    @SerializedName("closing")
    String closing;
    @SerializedName("num_speakers")
    String numspeakers;
    String rate;
    String eventId;
    /**
     * Starts as "session", but getType never reads it, so setType has no visible effect through
     * getType.
     */
    String type = "session";
    @SerializedName("video_url")
    String videoUrl;
    @SerializedName("online_session")
    String onlineSession;
    @SerializedName("session_image")
    String sessionImage;
    @SerializedName("translation_of")
    String translationOf;
    String closingTime;
    String openingTime;
    /**
     * Stored by the constructor and setMeeting and passed on by getSessionDTO, yet isMeeting()
     * ignores it and works from the id instead.
     */
    boolean isMeeting;
    /**
     * A primitive, so it stays 0 when the JSON omits the key. isRegistrableWithCapacity treats 0
     * as closed.
     */
    @SerializedName("register_capacity")
    int registerCapacity;
    @SerializedName("is_registrable")
    boolean isRegistrable;
    @SerializedName("user_registered")
    boolean userRegister;
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }



    public int getRegisterCapacity() {
        return registerCapacity;
    }

    public void setRegisterCapacity(int registerCapacity) {
        this.registerCapacity = registerCapacity;
    }

    /**
     * True only when both conditions hold. For example, isRegistrable true with capacity 0 gives
     * false, and capacity 5 gives true.
     */
    public boolean isRegistrableWithCapacity() {
        return isRegistrable&&registerCapacity>0;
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

    /**
     * Answers from the raw id field, true if "MT" appears anywhere in it. translationOf has no
     * effect here, and a null id throws NullPointerException.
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
     * Wrapper for a list response whose "data" array is read into sessions. It is a non-static
     * inner class, so Java code must supply an enclosing Session instance to construct it.
     */
    public class ListSessionDTO {
        @SerializedName("data")
        ArrayList<Session> sessions;

        public ArrayList<Session> getSessions() {
            return sessions;
        }

        public void setSessions(ArrayList<Session> sessions) {
            this.sessions = sessions;
        }

    }
    /**
     * Not part of the full constructor and not copied by getSessionDTO, so it stays null until
     * setStream is called.
     */
    Stream stream;

    public Stream getStream() {
        return stream;
    }

    public void setStream(Stream stream) {
        this.stream = stream;
    }

    /**
     * Leaves every field at its Java default except type, which starts as "session".
     */
    public Session(){}

    /**
     * Arguments are positional and most are adjacent Strings, so swapping two of them still
     * compiles. Callers must follow this exact order, which differs from the field declaration
     * order. code, msg, status, type and stream are not set here.
     */
    public Session(String id,String eventId,String event_day_id, String time, String opening, String description, String short_description, String room, String title, String order, String event_stream_id, String closing, String rate, String numspeakers, String translationOf, boolean isMeeting, String onlineSession, String sessionImage, String videoUrl, String closingTime, String openingTime,boolean isRegistrable,int registerCapacity,boolean userRegister) {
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
        this.closingTime=closingTime;
        this.openingTime=openingTime;
        this.isRegistrable=isRegistrable;
        this.registerCapacity=registerCapacity;
        this.userRegister=userRegister;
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
     * Returns the raw string despite the is-prefix, so callers must interpret the value
     * themselves.
     */
    public String isOnlineSession() {
        return onlineSession;
    }

    /**
     * Returns "" for null so callers can display it directly. Getters such as getOpening and
     * getRate still return null.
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
     * Substitutes translationOf whenever it is non-null and non-empty. For example, id "S2" with
     * translationOf "S1" returns "S1", and an empty translationOf returns "S2".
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
    /**
     * Renders time as an abbreviated month name, day and year, using the default locale and time
     * zone. A null or empty time gives "".
     */
    public String getFormattedDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy");
        String formattedDate="";
        if(getTime()!=null && !getTime().equals("")){
            // Date takes milliseconds, so the seconds value is multiplied by 1000 in long
            // arithmetic. "60" becomes 60000 ms.
            Long timeStart  = Long.parseLong(getTime());
            formattedDate=sdf.format(new Date(timeStart*1000l));
        }
        return formattedDate;
    }
    /**
     * Numeric month form, for example "03 15 yyyy". The year, day and month parsers below split
     * this string on spaces.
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
     * Passes opening, closing and the caller's value to AppUtils unchanged. The output format is
     * decided there.
     */
    public String getFormattedOpeningCLose(String sessionOpening){
        return AppUtils.getFormatedOpenningClose(getOpening(),getClosing(),sessionOpening);
    }

    /**
     * A constant; the type field is not consulted.
     */
    public String getType() {
        return "session";
    }

    public void setType(String type) {
        this.type = type;
    }
    /**
     * Takes index 2 of the "MM dd yyyy" split. An empty time yields "", whose split has one
     * element, so this throws ArrayIndexOutOfBoundsException.
     */
    public int getSessionYear(){
        return Integer.parseInt(getFormattedDatenoDay().split(" ")[2]);
    }
    /**
     * Takes index 1, the day of month. For example, "03 15 yyyy" gives 15. It needs a non-empty
     * time, just like the year parser.
     */
    public int getSessionDay(){
        return Integer.parseInt(getFormattedDatenoDay().split(" ")[1]);
    }
    /**
     * Subtracts one to give a zero-based month, so "03" becomes 2. With an empty time,
     * parseInt("") throws NumberFormatException.
     */
    public int getSessionMonthMinusOne(){
        return Integer.parseInt(getFormattedDatenoDay().split(" ")[0])-1;
    }
    /**
     * Returns the part after the first ':' as an int, so "09:30" gives 30. null or "" gives 0, and
     * text without a colon throws ArrayIndexOutOfBoundsException.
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
     * Returns the part before the ':' as an int, so "09:30" gives 9. The local variable holds the
     * hour despite its name.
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
     * Same split as the opening helper, applied to closing. For example, "11:45" gives 45, and
     * null or "" gives 0.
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
     * Separate from opening: the hour and minute parsers never read it, and getSessionDTO does not
     * copy it.
     */
    public String getOpeningTime() {
        return openingTime;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public void setClosingTime(String closingTime) {
        this.closingTime = closingTime;
    }

    /**
     * Returns the hour part of closing, so "11:45" gives 11. null or "" gives 0.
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

    /**
     * Passes the raw id field, not getId(), so the copy keeps translationOf separate and applies
     * the same substitution itself. closingTime, openingTime, userRegister, code, msg, status and
     * stream are not carried over.
     */
    public SessionDTO getSessionDTO(){
        return new SessionDTO(id,eventId,event_day_id,time,opening,description,short_description,room,title,order,event_stream_id,closing,rate,numspeakers,translationOf,isMeeting,onlineSession,sessionImage,videoUrl,isRegistrable,registerCapacity);
    }
}
