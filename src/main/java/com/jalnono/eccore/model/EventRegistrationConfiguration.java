/*
 * EventRegistrationConfiguration records, for one event id, whether matchmaking is on and whether
 * the registration form was completed. Its inner ListEvenRegistrationCongiftDTO wraps a response
 * whose "events" array holds these records and hands back that list through two getters.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class EventRegistrationConfiguration   {

    /**
     * Boxed Boolean fields stay null when the JSON key is missing, so callers must tell null apart
     * from false. Unboxing a null value throws NullPointerException.
     */
    @SerializedName("matchmaking")
    Boolean matchmaking;

    @SerializedName("id")
    String id;



    @SerializedName("registration_form_completed")
    Boolean registration_form_completed;

     public EventRegistrationConfiguration(Boolean matchmaking, String id, Boolean registration_form_completed) {
        this.matchmaking = matchmaking;
        this.id = id;
        this.registration_form_completed = registration_form_completed;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getMatchmaking() {
        return matchmaking;
    }
    public void setMatchmaking(Boolean matchmaking) {
        this.matchmaking = matchmaking;
    }

    public Boolean getRegistration_form_completed() {
        return registration_form_completed;
    }

    public void setRegistration_form_completed(Boolean registration_form_completed) {
        this.registration_form_completed = registration_form_completed;
    }


    /**
     * This is a non-static inner class, so building it by hand needs an enclosing
     * EventRegistrationConfiguration instance.
     */
    public class ListEvenRegistrationCongiftDTO  {

        /**
         * The list is read from "events", not from "data" as in the Event and Exhibitor wrappers.
         */
        @SerializedName("events")
        ArrayList<EventRegistrationConfiguration> eventsConfiguration;

        public ListEvenRegistrationCongiftDTO(ArrayList<EventRegistrationConfiguration> events) {

            this.eventsConfiguration = events;

        }

        public ArrayList<EventRegistrationConfiguration> getEventsConfiguration() {
            return eventsConfiguration;
        }

        public HashMap getHashOfObjects(Class objectClass) {
            return null;
        }

        /**
         * Ignores objectClass and returns the same list as getEventsConfiguration.
         */
        public ArrayList getListOfObjects(Class objectClass) {
            return getEventsConfiguration();
        }

        public void setEventsConfiguration(ArrayList<EventRegistrationConfiguration> eventsConfiguration) {
            this.eventsConfiguration = eventsConfiguration;
        }


    }
}
