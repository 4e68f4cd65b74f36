/*
 * Checks registration from the session detail screen. Tapping Register writes a registration to
 * the backend data, relabels the action to Registered and marks the session as a favourite;
 * tapping Registered undoes all three. When the session is already at capacity, the server's
 * message is shown in a dialog and nothing changes.
 */
package com.jalnono.schedule;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.jalnono.eccore.manager.FavouritesManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SessionRegistrationTest extends ScheduleTestBase {
    @Test
    public void registeringAndLeavingASessionUpdatesTheServerAndTheFavourite() {
        Activity detail = SessionDetailTest.session(true, "Robotic surgery workshop");
        tapAction(detail, "Register");
        // The backend holds a registration for session 102 under attendee id 11.
        assertEquals("11", stored("registrations", "session_id", "102").get(0).get("attendee_id").getAsString());
        assertTrue(texts(detail).contains("Registered"));
        // Registering also makes the session a favourite.
        assertTrue(FavouritesManager.getInstance(detail).isFavouriteSession("102"));

        tapAction(detail, "Registered");
        assertEquals(0, stored("registrations", "session_id", "102").size());
        assertTrue(texts(detail).contains("Register"));
        assertFalse(FavouritesManager.getInstance(detail).isFavouriteSession("102"));
    }

    @Test
    public void aFullSessionShowsTheServersMessage() {
        JsonObject taken = new JsonObject();
        taken.addProperty("event_id", "1");
        taken.addProperty("attendee_id", "12");
        taken.addProperty("session_id", "102");
        // Replaces any existing `registrations` collection, so attendee 12's registration is the
        // only one.
        data.add("registrations", new com.google.gson.JsonArray());
        data.getAsJsonArray("registrations").add(taken);
        // With a capacity of 1 and one registration already held, session index 1 is full.
        data.getAsJsonArray("sessions").get(1).getAsJsonObject().addProperty("register_capacity", 1);

        Activity detail = SessionDetailTest.session(true, "Robotic surgery workshop");
        tapAction(detail, "Register");
        assertTrue(dialogTexts().toString(), dialogTexts().contains("The session is full"));
        // The backend still holds only the registration seeded above.
        assertEquals(1, stored("registrations", "session_id", "102").size());
        assertFalse(texts(detail).contains("Registered"));
    }
}
