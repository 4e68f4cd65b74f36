package com.jalnono.main.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnono.eventapp.MainEventappActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import static com.jalnono.testing.AppTestBase.activityClass;
import static com.jalnono.testing.AppTestBase.settle;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the events, login, menu and LinkedIn tests. */
public final class AppSteps {
    private AppSteps() {
    }

    /** Idles the main looper while the network works, until the app starts a screen (or the time is up). */
    public static Intent awaitStarted(long millis) {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + millis;
        while (true) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).peekNextStartedActivity();
            if (next != null || System.currentTimeMillis() > end) return shadowOf(app).getNextStartedActivity();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return null;
            }
        }
    }

    /** Idles the main looper while the network works, until a dialog of the type shows (or the time is up). */
    public static <T extends android.app.Dialog> T awaitDialog(Class<T> type, long millis) {
        long end = System.currentTimeMillis() + millis;
        android.app.Dialog dialog;
        while (!(type.isInstance(dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()) && dialog.isShowing())
                && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        return type.cast(dialog);
    }

    /** The launcher and the splash, as far as the first screen the splash routes to (not started yet). */
    public static Intent launch() {
        Robolectric.buildActivity(MainEventappActivity.class).setup();
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(activityClass(splash), splash).setup();
        Intent first = awaitStarted(8000);
        settle(500);  // the splash's other replies (the event, the menu) land before the screen opens
        return first;
    }

    public static Activity open(Intent intent) {
        return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    /** The first view below root that matches. */
    public static View find(View root, Predicate<View> test) {
        if (test.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static View find(Activity activity, Predicate<View> test) {
        return find(activity.getWindow().getDecorView(), test);
    }
}
