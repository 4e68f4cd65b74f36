/*
 * Each navigation method opens a screen and returns a boolean, working either through a
 * FragmentManager (the parameter named activity) or through a Context. Callers pass the event id,
 * the login state and, for attendees, an int tab on to the target screen.
 */
package com.jalnono.eccore.callbacks;

import android.content.Context;

import com.jalnono.eccore.model.Speaker;

public interface NavigationHandler {

    boolean openCategoryEventsFragment(androidx.fragment.app.FragmentManager activity);

    boolean openEventsFragment(androidx.fragment.app.FragmentManager activity);

    boolean openSpeakerDetailActivity(Context context, Speaker speaker, boolean isUserLoggedIn);

    boolean openPonentsFragment(androidx.fragment.app.FragmentManager activity, String eventId, boolean isUserLoggedIn);

    boolean openAttendeesFragment(androidx.fragment.app.FragmentManager activity, String eventId, boolean isUserLoggedIn, int tab);

    boolean openMyProfileFragment(androidx.fragment.app.FragmentManager activity, String eventId);
}
