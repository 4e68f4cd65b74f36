package com.jalnono.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.requests.AttendeeRequestHandler;
import com.jalnono.eventapp.MainEventappActivity;
import com.jalnono.testing.AppTestBase;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app from its launcher and follows the screens it opens, one at a time. */
public abstract class StartupTestBase extends AppTestBase {
    protected SplashActivity splash;

    protected static void topActivity(Class<? extends Activity> type) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, type);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** Lets the app work until it opens its next screen; null when it opens none in time. */
    protected static Intent nextScreen(long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
                && System.currentTimeMillis() < end) {
            settle(100);
        }
        return next;
    }

    /** Launcher, then the splash with the extras the launcher hands on; returns the screen the splash opens. */
    protected Intent launch(Intent launchIntent) {
        start(MainEventappActivity.class, launchIntent);
        splash = start(SplashActivity.class, nextScreen(1000));
        return nextScreen(8000);
    }

    protected Intent launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), MainEventappActivity.class));
    }

    /** A start whose last answers (the event list) have landed before the test goes on. */
    protected Intent launchAndSettle() {
        Intent next = launch();
        settle(300);
        return next;
    }

    /** First start (to learn the event), then the user logs in, then the app starts again. */
    protected Intent launchLoggedIn(String mail, String password) {
        launchAndSettle();
        login(mail, password);
        return launch();
    }

    /** The event's attendee list as the attendee screens load it, so the app knows Ana is one. */
    protected static void loadAttendees() {
        Context c = RuntimeEnvironment.getApplication();
        AttendeeRequestHandler.handleRequestAttendeeList(c, "1", null);
        long end = System.currentTimeMillis() + 3000;
        while (!AttendeeDao.getInstance(c).isUserAttendee("1", "1") && System.currentTimeMillis() < end) {
            settle(100);
        }
    }

    protected static String screen(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Ana has accepted every term; her registration form is complete or not. */
    protected static JsonObject anaReady(boolean registrationCompleted) throws java.io.IOException {
        JsonObject data = sampleData();
        data.add("accepted_terms", JsonParser.parseString(
                "[{\"user_id\":\"1\",\"term_id\":\"901\",\"version\":\"1\"},{\"user_id\":\"1\",\"term_id\":\"902\",\"version\":\"2\"}]"));
        data.getAsJsonArray("attendees").get(0).getAsJsonObject().addProperty("_registration_completed", registrationCompleted);
        return data;
    }
}
