/*
 * Drives the registration screen's start-up: OnViewCreated sets up the action bar, web client and
 * progress bar in that order, then loads the form URL built from the event id, so the page runs
 * with the client's settings and bridge.
 */
package com.jalnono.main.registration.platform;

import android.content.Context;

import com.jalnono.eccore.database.AttendeeApi;

public class RegistrationPresenter {
    String eventId;
    RegistrationView view;
    AttendeeApi repository;

    public RegistrationPresenter(String eventId, RegistrationView view, AttendeeApi repository, Context context) {
        this.view = view;
        this.repository = repository;
        this.eventId = eventId;
    }

    public void OnViewCreated() {
        view.setUpActionBar();
        view.setUpWebClient();
        view.setUpProgressBar();
        view.showProgressBar();
        String url;
        url = String.format("https://backend.example/api/v2//events/%s/registration_form", eventId);
        view.loadUrlOnWebview(url);
    }
}
