/*
 * Holds a stream record of name, color, language, event and order, mapped from JSON by Gson or
 * built through either constructor. Its getters return stored values, except getId and getName,
 * which derive theirs.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Stream implements Serializable {

    @SerializedName("id")
    String id;

    /**
     * Returns translation_of when it is non-null and non-empty, otherwise id. A record with id "9"
     * and translation_of "3" reports "3", so records sharing a translation_of resolve to one id.
     */
    public String getId() {
        if (translation_of!=null && !translation_of.equals("")) return translation_of;
        else return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @SerializedName("name")
    String name;

    /**
     * A null name becomes an empty string, while getColor and the other getters return null as
     * stored.
     */
    public String getName() {
        return (name == null)? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @SerializedName("color")
    String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @SerializedName("languaje")
    String languaje;

    public String getLanguaje() {
        return languaje;
    }

    public void setLanguaje(String languaje) {
        this.languaje = languaje;
    }

    @SerializedName("translation_of")
    String translation_of;

    public String getTranslation_of() {
        return translation_of;
    }

    public void setTranslation_of(String translation_of) {
        this.translation_of = translation_of;
    }

    @SerializedName("event_id")
    String event_id;

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    @SerializedName("order")
    String order;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * Leaves every field null; getName still returns "", and getId returns null until id or
     * translation_of is set.
     */
    public Stream() {
    }

    public Stream(String id, String name, String color, String languaje, String translation_of, String event_id, String order){
        this.id = id;
        this.name = name;
        this.color = color;
        this.languaje = languaje;
        this.translation_of = translation_of;
        this.event_id = event_id;
        this.order = order;
    }
}
