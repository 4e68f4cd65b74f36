/*
 * Groups the ids a user has liked into four lists for sessions, sponsors, exhibitors and speakers,
 * each bound by Gson to its own JSON key.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LikeResource {
  @SerializedName("sessions")
  ArrayList<String> sesionesIdLikesList;
  @SerializedName("sponsors")
  ArrayList<String> sponsorsIdLikesList;
  @SerializedName("exhibitors")
  ArrayList<String> exhibitorsIdLikesList;
  @SerializedName("speakers")
  ArrayList<String> speakersIdLikesList;

  /**
   * Leaves all four lists null until Gson or a setter fills them, so callers must check for null
   * before iterating.
   */
  public LikeResource() {
  }

  /**
   * Stores the given lists as they are without copying, so later changes to a passed list show
   * through the getters.
   */
  public LikeResource(
      ArrayList<String> sesionesIdLikesList,
      ArrayList<String> sponsorsIdLikesList,
      ArrayList<String> exhibitorsIdLikesList,
      ArrayList<String> speakersIdLikesList
      ) {
    this.sesionesIdLikesList = sesionesIdLikesList;
    this.sponsorsIdLikesList = sponsorsIdLikesList;
    this.exhibitorsIdLikesList = exhibitorsIdLikesList;
    this.speakersIdLikesList = speakersIdLikesList;
  }

  /**
   * Each getter returns the stored list itself, so edits made by a caller change this object's
   * state.
   */
  public ArrayList<String> getExhibitorsIdLikesList() {
    return exhibitorsIdLikesList;
  }

  public ArrayList<String> getSesionesIdLikesList() {
    return sesionesIdLikesList;
  }

  public ArrayList<String> getSpeakersIdLikesList() {
    return speakersIdLikesList;
  }

  public ArrayList<String> getSponsorsIdLikesList() {
    return sponsorsIdLikesList;
  }

  public void setExhibitorsIdLikesList(ArrayList<String> exhibitorsIdLikesList) {
    this.exhibitorsIdLikesList = exhibitorsIdLikesList;
  }

  public void setSesionesIdLikesList(ArrayList<String> sesionesIdLikesList) {
    this.sesionesIdLikesList = sesionesIdLikesList;
  }

  public void setSpeakersIdLikesList(ArrayList<String> speakersIdLikesList) {
    this.speakersIdLikesList = speakersIdLikesList;
  }

  public void setSponsorsIdLikesList(ArrayList<String> sponsorsIdLikesList) {
    this.sponsorsIdLikesList = sponsorsIdLikesList;
  }
}
