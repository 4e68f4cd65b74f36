/*
 * Tests the registration-form step of login and its JavaScript bridge. With onLoginProcess set,
 * the splash starts RegistrationActivity and stores specialStatus 18. Its WebView loads the form,
 * and page() replays that request against the backend named by the eventapp.backend system
 * property. Calling the bridge's callBackApplication finishes the screen, clears the flag and the
 * status and starts MenuActivity. A completed registration skips the form, and the bridge also
 * leads to the menu when status routing opened the screen.
 */
package com.jalnono.main.registration.platform;

import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.requests.EventRequestHandler;
import com.jalnono.main.R;
import com.jalnono.main.SplashActivity;
import com.jalnono.main.menu.MenuActivity;
import com.jalnono.main.navigation.StartupRouter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import terms.TermsTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationActivityTest extends TermsTestBase {

    /** The page the WebView asks for, fetched from the backend stand-in with the WebView's headers (and a form body on submit). */
    private static String page(WebView web, String form) throws IOException {
        // Replaces the scheme and a host ending in ".example" with the backend base URL, keeping
        // the path.
        String url = shadowOf(web).getLastLoadedUrl().replaceFirst("^https://[^/]+\\.example", System.getProperty("eventapp.backend"));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Copying the WebView's extra headers, including the bearer authorization, makes the
        // backend see the same request the WebView would send.
        for (Map.Entry<String, String> h : shadowOf(web).getLastAdditionalHttpHeaders().entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
        if (form != null) {
            // Enabling output makes HttpURLConnection send the body and switches the request to
            // POST.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any status other than 200 fails before the body is read.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String token(WebView web) {
        // Strips the "Bearer " prefix to leave the raw token for the form's access_token field.
        return shadowOf(web).getLastAdditionalHttpHeaders().get("authorization").substring("Bearer ".length());
    }

    /** J19: during login the splash opens the matchmaking form; the saved form calls the bridge, which goes on to the menu. */
    @Test
    public void loginOpensTheFormAndTheSavedFormLetsTheUserIn() throws IOException {
        signIn();
        // This flag must be set before the splash starts, or the splash does not route to the
        // form.
        PreferencesUtils.put("onLoginProcess", true, app);
        start(SplashActivity.class, new Intent(app, SplashActivity.class));
        Intent next = awaitStarted(3000);
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(18, PreferencesUtils.getInt("specialStatus", -1, app));

        RegistrationActivity screen = start(RegistrationActivity.class, next);
        WebView web = screen.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/api/v2//events/1/registration_form"));
        assertTrue(page(web, null).contains("Main interest"));
        // The user submits the form; the answer page calls the bridge as its script does.
        String saved = page(web, "access_token=" + URLEncoder.encode(token(web), "UTF-8") + "&q_1=Research&q_2=None");
        assertTrue(saved.contains("Android.callBackApplication(true, \"1\")"));
        ((JsBridge) shadowOf(web).getJavascriptInterface("Android")).callBackApplication(true, "1");

        assertTrue(screen.isFinishing());
        // Each default is the opposite of the expected value, so a missing key fails too.
        assertFalse(PreferencesUtils.getBoolean("onLoginProcess", true, app));
        assertEquals(-1, PreferencesUtils.getInt("specialStatus", 18, app));
        assertEquals(MenuActivity.class.getName(), awaitStarted(500).getComponent().getClassName());
    }

    /** A completed form is not asked for again: the login step goes to the menu. */
    @Test
    public void completedFormIsNotAskedAgain() throws IOException {
        JsonObject data = sampleData();
        data.getAsJsonArray("attendees").get(0).getAsJsonObject().addProperty("_registration_completed", true);
        useData(data);
        signIn();
        // The event configuration as the splash fetches it for a stored user.
        boolean[] fetched = new boolean[1];
        // Fetches the event configuration first, so the router sees the completed registration
        // when it picks the next step.
        EventRequestHandler.handleRequestEventRegistrationList(app, userId(), new BaseResponseListener() {
            @Override
            public void onResponse(Object response, int requestCode) {
                fetched[0] = true;
            }

            @Override
            public void onError(String error) {
                // An error also ends the wait; the menu assertion below then decides the outcome.
                fetched[0] = true;
            }
        });
        settleUntil(() -> fetched[0], 1000);
        PreferencesUtils.put("onLoginProcess", true, app);
        PreferencesUtils.put("onLoginProcessLinkedDone", false, app);
        // A bare activity stands in as the caller, and "1" is the event id.
        StartupRouter.getInstance().openNextLoginStep(Robolectric.setupActivity(android.app.Activity.class), "1");
        assertEquals(MenuActivity.class.getName(), awaitStarted(1000).getComponent().getClassName());
    }

    /** Outside a login (opened by the routing for status 18) the bridge clears the status and goes on to the menu. */
    @Test
    public void bridgeOutsideLoginGoesOnToTheMenu() {
        signIn();
        PreferencesUtils.put("specialStatus", 18, app);
        // With specialStatus 18 stored, RouteByStatus starts RegistrationActivity.
        StartupRouter.getInstance().RouteByStatus(Robolectric.setupActivity(android.app.Activity.class), null);
        RegistrationActivity screen = start(RegistrationActivity.class, nextStarted());
        WebView web = screen.findViewById(R.id.webView);
        ((JsBridge) shadowOf(web).getJavascriptInterface("Android")).callBackApplication(false, "1");

        assertTrue(screen.isFinishing());
        assertEquals(-1, PreferencesUtils.getInt("specialStatus", 18, app));
        assertEquals(MenuActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
