/*
 * Records that an attendee is starred for an event, pairing ids with an optional full Attendee and
 * a fav value. The inner ListAttendeesStarredDTO holds only the attendee ids parsed from the
 * "attendee_ids" key.
 */
package com.jalnono.eccore.model;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

import com.jalnono.eccore.base.StringHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class AttendeeStarred extends StringHelper implements Serializable {
    String id;
    String eventId;

    public Attendee getAttendee() {
        return attendee;
    }

    Attendee attendee;

    public String getFav() {
        return fav;
    }

    String fav;
    public AttendeeStarred() {
    }

    /**
     * Leaves attendee and fav null.
     */
    public AttendeeStarred(String id,  String eventId) {
        this.eventId = eventId;
        this.id = id;
    }

    /**
     * fav comes first, ahead of id and eventId, so argument order matters for these Strings.
     */
    public AttendeeStarred(String fav, String id, String eventId, Attendee attendee) {
        this.eventId = eventId;
        this.id = id;
        this.attendee = attendee;
        this.fav = fav;

    }

    public String getEventId() {
        return eventId;
    }

    public String getId() {
        return id;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAttendee(Attendee attendee) {
        this.attendee = attendee;
    }

    @Override
    public Object getEntity(Cursor cursorAtendeeStarred) {
        return null;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }

    /**
     * An inner class, so creating one needs an enclosing AttendeeStarred instance. Its setter is
     * named setAttendees, but it stores the id list.
     */
    public class ListAttendeesStarredDTO {

        @SerializedName("attendee_ids")
        ArrayList<String> attendeesIds;


        public ListAttendeesStarredDTO() {
        }

        public ArrayList<String> getAttendeesIds() {
            return attendeesIds;
        }

       public HashMap getHashOfObjects(Class classType) {

            return null;

        }

        public void setAttendees(ArrayList<String> attendeesIds) {
            this.attendeesIds = attendeesIds;
        }

        /**
         * Returns the same id list, not a copy. classType is ignored, and the result is null until
         * ids are set.
         */
        public ArrayList getListOfObjects(Class classType) {
            ArrayList listToReturn = getAttendeesIds();


            return listToReturn;

        }


    }


}
