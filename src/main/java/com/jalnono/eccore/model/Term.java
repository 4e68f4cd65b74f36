/*
 * Holds a terms record with its content, version and acceptance values and details of its event,
 * plus wrapper classes for JSON responses carrying lists of such records. ListClientTerms and
 * ListEventTerms each read one keyed array, ListTerms reads both arrays from one body, and
 * NeedAcceptTerms reads a hook and a needAcceptTerms value. AcceptTerms goes the other way: it
 * copies a term's current version and an accepted value into a bracketed JSON-like string through
 * toString.
 */
package com.jalnono.eccore.model;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

import com.jalnono.eccore.base.StringHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 *     Clase que guarda el modelo de datos de un {@link Term}
 * </p>
 */

@SuppressWarnings("WeakerAccess")
public class Term extends StringHelper implements Serializable{

    String type;

    @SerializedName("id")
    String id;

    @SerializedName("referenceId")
    String referenceId;

    @SerializedName("purpose")
    String purpose;

    @SerializedName("requirement")
    String requirement;

    @SerializedName("message")
    String message;

    /**
     * currentVersion, not version, is the value that AcceptTerms copies.
     */
    @SerializedName("currentVersion")
    String currentVersion;

    @SerializedName("version")
    String version;

    @SerializedName("content")
    String content;

    @SerializedName("eventId")
    String eventId;

    @SerializedName("eventTitle")
    String eventTitle;

    @SerializedName("eventShortDescription")
    String eventShortDescription;

    @SerializedName("eventDescription")
    String eventDescription;

    /**
     * Every field here is a String, so any boolean or numeric meaning of accepted is left to
     * callers.
     */
    @SerializedName("accepted")
    String accepted;

    /**
     * Assigns all fourteen fields in parameter order, from type first to accepted last.
     */
    public Term(String type, String id, String referenceId, String purpose, String requirement, String message, String currentVersion, String version, String content, String eventId, String eventTitle, String eventShortDescription, String eventDescription, String accepted){
        this.type = type;
        this.id = id;
        this.referenceId = referenceId;
        this.purpose = purpose;
        this.requirement = requirement;
        this.message = message;
        this.currentVersion = currentVersion;
        this.version = version;
        this.content = content;
        this.eventId = eventId;
        this.eventTitle = eventTitle;
        this.eventShortDescription = eventShortDescription;
        this.eventDescription = eventDescription;
        this.accepted = accepted;
    }


    public String getAccepted() {
        return accepted;
    }

    public void setAccepted(String accepted) {
        this.accepted = accepted;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventShortDescription() {
        return eventShortDescription;
    }

    public void setEventShortDescription(String eventShortDescription) {
        this.eventShortDescription = eventShortDescription;
    }

    /**
     * The only getter that guards against null, through checkforNull inherited from StringHelper;
     * the others return null as stored.
     */
    public String getEventTitle() {
        return checkforNull(eventTitle);
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public Object getEntity(Cursor cursor) {
        return null;
    }

    /**
     * Wraps a body whose clientTerms array lists terms; getListOfObjects ignores its Class
     * argument and returns that list.
     */
    public class ListClientTerms {

        @SerializedName("clientTerms")
        ArrayList<Term> clientTerm;

        public ListClientTerms(){};

        public ArrayList<Term> getClientTerm(){
            return clientTerm;
        }

        public void setClientTerm(ArrayList<Term> clientTerm){
            this.clientTerm = clientTerm;
        }

        public ListClientTerms(ArrayList<Term> clientTerm){this.clientTerm = clientTerm;}

        public HashMap getHashOfObjects(Class aClass) {
            return null;
        }

        public ArrayList getListOfObjects(Class aClass) {
            return getClientTerm();
        }
    }

    /**
     * Same shape as ListClientTerms, but reads the eventTerms key.
     */
    public class ListEventTerms {

        @SerializedName("eventTerms")
        ArrayList<Term> eventTerm;

        public ListEventTerms(){};

        public ArrayList<Term> getEventTerm(){
            return eventTerm;
        }

        public void setEventTerm(ArrayList<Term> eventTerm){
            this.eventTerm = eventTerm;
        }

        public ListEventTerms(ArrayList<Term> eventTerm){this.eventTerm = eventTerm;}

        public HashMap getHashOfObjects(Class aClass) {
            return null;
        }

        public ArrayList getListOfObjects(Class aClass) {
            return getEventTerm();
        }
    }

    /**
     * Static, so it needs no enclosing Term instance. The constructor copies
     * term.getCurrentVersion() once, so later changes to the term are not seen, and a null term
     * throws NullPointerException.
     */
    public static class AcceptTerms {
        String currentVersion;
        String accepted;

        public AcceptTerms(Term term, String accepted) {
            this.currentVersion = term.getCurrentVersion();
            this.accepted = accepted;
        }

        public String getCurrentVersion() {
            return currentVersion;
        }

        public void setCurrentVersion(String currentVersion) {
            this.currentVersion = currentVersion;
        }

        public String getAccepted() {
            return accepted;
        }

        public void setAccepted(String accepted) {
            this.accepted = accepted;
        }

        @Override
        public String toString() {
            // Concatenates the values without quoting them. currentVersion "3" and accepted "1"
            // give [{"currentVersion":3, "accepted":1}], and a null value prints as null.
            return "[{\"currentVersion\":"+this.currentVersion+", \"accepted\":"+this.accepted+"}]";
        }
    }

    /**
     * Reads both clientTerms and eventTerms from a single body; Gson leaves either list null when
     * its key is absent.
     */
    public class ListTerms {

        @SerializedName("clientTerms")
        ArrayList<Term> clientTerms;

        @SerializedName("eventTerms")
        ArrayList<Term> eventTerms;

        public ArrayList<Term> getClientTerms() {
            return clientTerms;
        }

        public void setClientTerms(ArrayList<Term> clientTerms) {
            this.clientTerms = clientTerms;
        }

        public ArrayList<Term> getEventTerms() {
            return eventTerms;
        }

        public void setEventTerms(ArrayList<Term> eventTerms) {
            this.eventTerms = eventTerms;
        }
    }

    /**
     * Keeps the hook and needAcceptTerms values as the strings read from their keys.
     */
    public class NeedAcceptTerms {

        @SerializedName("hook")
        String hook;

        @SerializedName("needAcceptTerms")
        String needAcceptTerms;

        public String getHook() {
            return hook;
        }

        public void setHook(String hook) {
            this.hook = hook;
        }

        public String getNeedAcceptTerms() {
            return needAcceptTerms;
        }

        public void setNeedAcceptTerms(String needAcceptTerms) {
            this.needAcceptTerms = needAcceptTerms;
        }
    }
}
