/*
 * Holds one participant of a Meeting as read from JSON: a photo address, first and last name, real
 * user id, company and role.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import com.jalnono.eccore.AppUtils;

import java.io.Serializable;

/**
 * Serializable so it can travel inside a serialized Meeting's member list.
 */
public class MeetingMember implements Serializable {
  @SerializedName("photo_url")
  String photo;
  @SerializedName("first_name")
  String firstName;
  @SerializedName("last_name")
  String lastName;
  @SerializedName("real_user_id")
  String realUserId;
  @SerializedName("company")
  String company;
  @SerializedName("role")
  String role;

  public MeetingMember(
      String photo,
      String firstName,
      String lastName,
      String realUserId,
      String company,
      String role
  ) {
    this.photo = photo;
    this.firstName = firstName;
    this.lastName = lastName;
    this.realUserId = realUserId;
    this.company = company;
    this.role = role;
  }

  /**
   * A null company becomes "" so callers can display or concatenate it directly; getRole applies
   * the same rule, while the other getters return null as stored.
   */
  public String getCompany() {
    return company == null ? "" : company;
  }

  public String getFirstName() {
    return firstName;
  }

  /**
   * Builds the display name by handing the raw first and last name, either of which may be null,
   * to AppUtils.getNameString.
   */
  public String getFullName() {
    return AppUtils.getNameString(getFirstName(), getLastName());
  }

  public String getLastName() {
    return lastName;
  }

  public String getPhoto() {
    return photo;
  }

  public String getRealUserId() {
    return realUserId;
  }

  public String getRole() {
    return role == null ? "" : role;
  }

  public void setCompany(String company) {
    this.company = company;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setPhoto(String photo) {
    this.photo = photo;
  }

  public void setRealUserId(String realUserId) {
    this.realUserId = realUserId;
  }

  public void setRole(String role) {
    this.role = role;
  }
}
