/*
 * Carries a user's note on a resource identified by resource type and id. The three-argument
 * constructor sets only those values, the five-argument one adds the note's id and owner, and the
 * eight-argument one also sets the code, msg and status fields. It also holds an Android Context
 * and a list of notes, which carry no JSON key annotation and are set only through setters.
 */
package com.jalnono.eccore.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import com.jalnono.eccore.base.StringHelper;

import java.util.ArrayList;

public class Note extends StringHelper {

  /**
   * Only setContext assigns this field and no constructor does, so getContext returns null until
   * it is called.
   */
  Context mContext;
  ArrayList<Note> mNotes;

  @SerializedName("note")
  String note;
  @SerializedName("resource_type")
  String resource_type;
  @SerializedName("resource_id")
  String resource_id;
  @SerializedName("id")
  String id;
  @SerializedName("user_id")
  String user_id;
  @SerializedName("code")
  String code;
  @SerializedName("msg")
  String msg;
  @SerializedName("status")
  String status;

  public Note(String note, String resource_type, String resource_id) {
    this.note = note;
    this.resource_type = resource_type;
    this.resource_id = resource_id;
  }

  public Note(String id, String user_id, String note, String resource_type, String resource_id) {
    this.id = id;
    this.user_id = user_id;
    this.note = note;
    this.resource_type = resource_type;
    this.resource_id = resource_id;
  }

  public Note(
      String id,
      String user_id,
      String note,
      String resource_type,
      String resource_id,
      String code,
      String msg,
      String status
  ) {
    this.id = id;
    this.user_id = user_id;
    this.note = note;
    this.resource_type = resource_type;
    this.resource_id = resource_id;
    this.code = code;
    this.msg = msg;
    this.status = status;
  }

  public String getCode() {
    return code;
  }

  public Context getContext() {
    return mContext;
  }

  /**
   * getId, getNote and getUser_id pass their field through the inherited checkforNull, while
   * getCode, getMsg, getStatus and the resource getters return null as stored.
   */
  public String getId() {
    return checkforNull(id);
  }

  public String getMsg() {
    return msg;
  }

  public String getNote() {
    return checkforNull(note);
  }

  public String getResource_id() {
    return resource_id;
  }

  public String getResource_type() {
    return resource_type;
  }

  public String getStatus() {
    return status;
  }

  public String getUser_id() {
    return checkforNull(user_id);
  }

  /**
   * Replaces any earlier list with a fresh copy, so later changes to the caller's list do not
   * reach mNotes; a null argument makes addAll throw NullPointerException.
   */
  public void setArrayList(ArrayList<Note> notes) {
    mNotes = new ArrayList<>();
    mNotes.addAll(notes);
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setContext(Context context) {
    mContext = context;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public void setResource_id(String resource_id) {
    this.resource_id = resource_id;
  }

  public void setResource_type(String resource_type) {
    this.resource_type = resource_type;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setUser_id(String user_id) {
    this.user_id = user_id;
  }
}
