package com.jalnono.feed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.datasource.remote.UserLoginRepository;
import com.jalnono.eventapp.MainEventappActivity;
import com.jalnono.main.MainApplication;
import com.jalnono.main.login.LoginRequest;
import com.jalnono.main.menu.MenuActivity;
import com.jalnono.testing.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the screens of the feed, floor map, one-to-one, web, tabs, survey, Twitter and meeting
 * tests: a quicker start from the launcher, Ana's login, the menu tiles and the screens opened next.
 */
public abstract class ScreenTestBase extends AppTestBase {
    protected static Activity menu;

    /** The app is started, Ana (an attendee) logs in and the menu opens; the database stand-in is empty. */
    protected void signIn() {
        Intent menuIntent = startUntilMenu();
        signIn("ana@example.org", "secret");
        menu = startMenu(menuIntent);
    }

    /** As login, through the app's own LoginRequest, but waits only until the user is stored. */
    protected static void signIn(String mail, String password) {
        Context context = RuntimeEnvironment.getApplication();
        String eventId = MainApplication.getCurrent().getEventId();
        final boolean[] done = new boolean[1];
        new LoginRequest(mail, password, eventId, new UserLoginRepository(context, eventId),
                UserDao.getInstance(context), new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int requestCode) {
                        done[0] = true;
                    }

                    @Override
                    public void onError(String error) {
                        throw new AssertionError("login failed: " + error);
                    }
                }).execute(context);
        for (int waited = 0; !done[0] && waited < 3000; waited += 50) {
            settle(50);
        }
        settle(100);
    }

    /** As startApp, from the launcher to the menu, but each screen is left as soon as it opens the next. */
    protected static Activity quickStart() {
        return startMenu(startUntilMenu());
    }

    /** Follows the screens from the launcher and returns the menu's Intent once one of them opens it. */
    private static Intent startUntilMenu() {
        Intent next = new Intent(RuntimeEnvironment.getApplication(), MainEventappActivity.class);
        while (!MenuActivity.class.getName().equals(next.getComponent().getClassName())) {
            Activity activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
            next = null;
            for (int waited = 0; next == null; waited += 50) {
                if (waited > 5000) {
                    throw new AssertionError(activity.getClass().getSimpleName() + " opened nothing");
                }
                settle(50);
                next = shadowOf(activity.getApplication()).getNextStartedActivity();
            }
        }
        return next;
    }

    private static Activity startMenu(Intent intent) {
        menu = start(MenuActivity.class, intent);
        settle(200);
        return menu;
    }

    protected static Activity startNext(Activity from) {
        Intent next = shadowOf(from.getApplication()).getNextStartedActivity();
        return start(activityClass(next), next);
    }

    /** The message of the dialog shown last, or null when none is showing. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Clicks the menu tile of the given action, as a person does. */
    protected static void clickTile(Activity menu, String action) {
        View tile = menu.getWindow().getDecorView().findViewWithTag(action);
        if (tile == null) {
            throw new AssertionError("no tile " + action);
        }
        tile.performClick();
    }

    /** What the backend stand-in answers to a web page request: the status, then the Location header or the body. */
    protected static String[] fetch(String url, Map<String, String> headers) throws IOException {
        String base = System.getProperty("eventapp.backend");
        HttpURLConnection c = (HttpURLConnection) new URL(url.replaceFirst("^https://[^/?#]+\\.example(?=[/?#]|$)", base)).openConnection();
        c.setInstanceFollowRedirects(false);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            c.setRequestProperty(h.getKey(), h.getValue());
        }
        int code = c.getResponseCode();
        if (code >= 300 && code < 400) {
            return new String[] {String.valueOf(code), c.getHeaderField("Location")};
        }
        try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String[] {String.valueOf(code), in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8)};
        }
    }
}
