/*
 * Bundles one payload into a single Gson-mapped object: lists of speakers, attendees, sponsors and
 * maps, plus a Configuration, each read from its JSON key. The constructor and setters store the
 * given objects directly, and the getters hand back those same objects.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Initdata {

    /**
     * Exposed through getPonentList and setPonentList, and filled by the constructor's ponentList
     * parameter; all of them refer to this list of "speakers".
     */
    @SerializedName("speakers")
    ArrayList<Speaker> speakerList;

    @SerializedName("attendees")
    ArrayList<Attendee> attendeesList;

    @SerializedName("sponsors")
    ArrayList<Sponsor> sponsorList;

    @SerializedName("maps")
    ArrayList<Maps> mapsList;

    @SerializedName("config")
    private Configuration configuration;

    /**
     * Keeps references to the passed lists rather than copies, so later changes to those lists
     * show through the getters.
     */
    public Initdata(ArrayList<Speaker> ponentList, ArrayList<Attendee> attendeesList, ArrayList<Sponsor> sponsorList, ArrayList<Maps> mapsList, Configuration configuration) {
        this.speakerList = ponentList;
        this.attendeesList = attendeesList;
        this.sponsorList = sponsorList;
        this.mapsList = mapsList;
        this.configuration = configuration;
    }

    /**
     * Each getter returns its stored list itself, which is null when the JSON lacked that key.
     */
    public ArrayList<Attendee> getAttendeesList() {
        return attendeesList;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public ArrayList<Maps> getMapsList() {
        return mapsList;
    }

    public ArrayList<Speaker> getPonentList() {
        return speakerList;
    }

    public ArrayList<Sponsor> getSponsorList() {
        return sponsorList;
    }

    public void setAttendeesList(ArrayList<Attendee> attendeesList) {
        this.attendeesList = attendeesList;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    public void setMapsList(ArrayList<Maps> mapsList) {
        this.mapsList = mapsList;
    }

    public void setPonentList(ArrayList<Speaker> ponentList) {
        this.speakerList = ponentList;
    }

    public void setSponsorList(ArrayList<Sponsor> sponsorList) {
        this.sponsorList = sponsorList;
    }
}
