/*
 * ExhibitorVisited records that one exhibitor was visited and when, both as text from the JSON
 * keys "exhibitor_id" and "visited_at". Its inner ListExhibitor wraps a response whose "data"
 * array holds these visit records, in the same shape as Exhibitor.ListExhibitor but with visit
 * entries instead of profiles.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ExhibitorVisited implements Serializable{

    @SerializedName("exhibitor_id")
    String exhibitorId;
    /**
     * visitedAt is kept as raw text. No parsing or time-zone handling happens in this class.
     */
    @SerializedName("visited_at")
    String visitedAt;

    public ExhibitorVisited(String exhibitorId, String visitedAt) {
        this.exhibitorId = exhibitorId;
        this.visitedAt = visitedAt;
    }

    public String getExhibitorId() {
        return exhibitorId;
    }

    public void setExhibitorId(String exhibitorId) {
        this.exhibitorId = exhibitorId;
    }

    public String getVisitedAt() {
        return visitedAt;
    }

    public void setVisitedAt(String visitedAt) {
        this.visitedAt = visitedAt;
    }

    public class ListExhibitor  {


        @SerializedName("data")
        ArrayList<ExhibitorVisited> exhibitors;

        public ArrayList<ExhibitorVisited> getExhibitors() {
            return exhibitors;

        }

        public void setExhibitors(ArrayList<ExhibitorVisited> exhibitors) {
            this.exhibitors = exhibitors;
        }

    }
}
