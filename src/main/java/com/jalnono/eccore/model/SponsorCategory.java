/*
 * Holds a sponsor category and defines its identity by its resolved id and name, so categories can
 * be compared, de-duplicated or used as hash keys.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SponsorCategory implements Serializable {

    @SerializedName("id")
    String id;

    @SerializedName("name")
    String name;

    @SerializedName("translation_of")
    String translationOf;

    @SerializedName("event_id")
    String eventId;

    public SponsorCategory(String id, String eventId, String name, String translationOf) {
        this.id = id;
        this.eventId = eventId;
        this.name = name;
        this.translationOf = translationOf;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Prefers translationOf over id. Because getTranslationOf maps null to "", only a non-empty
     * translationOf replaces id.
     */
    public String getId() {
        if (getTranslationOf().equals("")) return id;
        return getTranslationOf();
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTranslationOf() {
        return translationOf == null ? "" : translationOf;
    }

    public void setTranslationOf(String translationOf) {
        this.translationOf = translationOf;
    }


    /**
     * Compares getId and getName rather than raw fields. A category with id "4" and translationOf
     * "2" equals one with id "2", no translationOf and the same name.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SponsorCategory that = (SponsorCategory) o;

        if (!getId().equals(that.getId())) return false;
        return getName().equals(that.getName());

    }

    @Override
    public int hashCode() {
        // Uses the same resolved id and name as equals, so equal categories hash alike; a null
        // part counts as 0.
        String resolvedId = getId();
        int result = resolvedId != null ? resolvedId.hashCode() : 0;
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        return result;
    }

}
