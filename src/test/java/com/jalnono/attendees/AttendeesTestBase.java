package com.jalnono.attendees;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.requests.AttendeeRequestHandler;
import com.jalnono.eccore.requests.EventRequestHandler;
import com.jalnono.main.MainApplication;
import com.jalnono.testing.AppTestBase;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app to its menu and signs Ana in as the login screen does (login, then her attendee record). */
public abstract class AttendeesTestBase extends AppTestBase {
    protected Activity menu;
    protected String eventId;

    protected void signIn() {
        menu = startApp();
        eventId = MainApplication.getCurrent().getEventId();
        login("ana@example.org", "secret");
        AttendeeRequestHandler.handleRequestMyAttendeeAndInsertIfFound(menu, eventId, new BaseResponseListener() {
            @Override
            public void onResponse(Object response, int requestId) {
            }

            @Override
            public void onError(String error) {
                throw new AssertionError(error);
            }
        }, UserDao.getInstance(menu).getUser().getId(), true);
        // the splash that the login reopens fetches the user's event registrations (matchmaking flag)
        EventRequestHandler.handleRequestEventRegistrationList(menu, UserDao.getInstance(menu).getUser().getId(), null);
        settle(1000);
    }

    /** Builds and starts the activity the given one asked for last. */
    protected static Activity startNext(Activity from) {
        Intent next = shadowOf(from.getApplication()).getNextStartedActivity();
        if (next == null) throw new AssertionError("no activity started");
        Activity a = start(activityClass(next), next);
        settle(500);
        return a;
    }

    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
