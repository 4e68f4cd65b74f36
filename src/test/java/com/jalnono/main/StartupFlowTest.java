/*
 * Checks where the app's start leads and what it stores, driven by the backend data. Each test
 * shapes sampleData, hands it to useData and starts through StartupTestBase, then asserts the
 * screen the splash routes to, which covers a single event, two events, a private event, pending
 * terms, registration, the full banner, a required update and a chat push. Two more tests check
 * that going to the background refreshes the client config and that a refresh-token request
 * replaces the stored token. Several assertions read a preference with the opposite default, so
 * they pass only if the app wrote the value.
 */
package com.jalnono.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.database.AuthManager;
import com.jalnono.eccore.database.EventConfigRepository;
import com.jalnono.eccore.database.EventDatabase;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.requests.TokenRequestHandler;
import com.jalnono.chat.roomlist.MainListRoomActivity;
import com.jalnono.main.menu.MenuActivity;
import com.jalnono.main.platform.LoadContentActivity;
import com.jalnono.main.registration.platform.RegistrationActivity;
import com.jalnono.terms.platform.TermsMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1–J4 and the routing of J2: the screen the app starts at follows the backend's data. */
public class StartupFlowTest extends StartupTestBase {

    @Test
    public void singleEventStartsAtTheMenuOnce() {
        assertEquals(MenuActivity.class.getName(), screen(launch()));
        // nextScreen(800) returning null shows the menu is the only screen this start opens.
        assertNull("the start opens one screen only", nextScreen(800));

        Context c = RuntimeEnvironment.getApplication();
        assertTrue("API token stored", EventConfigRepository.getInstance(c).isToken());
        assertEquals("sample-client", PreferencesUtils.getString("clientUuid", "", c));
        // The default is true, so false shows the start stored the single-event flag itself.
        assertFalse(PreferencesUtils.getBoolean("ismultievent", true, c));
        assertEquals("1", PreferencesUtils.getString("eventId", "", c));
        assertNotNull("the single event is stored", EventDatabase.getInstance(c).getEventById("1"));
    }

    @Test
    public void goingToTheBackgroundRefreshesTheClientConfig() throws Exception {
        JsonObject data = sampleData();
        useData(data);
        launch();
        Context c = RuntimeEnvironment.getApplication();
        // Polls for up to 3 s until the event is stored, so the refresh below is not mixed up with
        // the first start's answers.
        for (long end = System.currentTimeMillis() + 3000; EventDatabase.getInstance(c).getEventById("1") == null
                && System.currentTimeMillis() < end; ) {
            settle(100);  // the start's last answer (the event) lands first
        }
        assertFalse(PreferencesUtils.getBoolean("ISPRIVATE", true, c));
        // Changing the same object useData was given changes what the backend answers from now on.
        data.getAsJsonObject("app").addProperty("private_app", true);  // changed on the server meanwhile

        // TRIM_MEMORY_UI_HIDDEN is the signal Android sends when the app's UI leaves the screen;
        // it should trigger the config refresh.
        RuntimeEnvironment.getApplication().onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        settle(1500);
        // The default is false, so true shows the refreshed private_app value was stored.
        assertTrue(PreferencesUtils.getBoolean("ISPRIVATE", false, c));
    }

    @Test
    public void refreshTokenRequestRenewsTheStoredToken() {
        launchAndSettle();
        Context c = RuntimeEnvironment.getApplication();
        String before = AuthManager.getInstance(c).getRefreshToken();
        // A one-element array lets the anonymous listener hand the request code back to the test.
        final int[] code = {0};
        TokenRequestHandler.handleRequestRefreshToken(c, new BaseResponseListener() {
            @Override
            public void onResponse(Object object, int requestCode) {
                code[0] = requestCode;
            }

            @Override
            public void onError(String error) {
                throw new AssertionError(error);
            }
        });
        settle(1000);
        // The listener should have been called back with request code 42 within the 1 s settle.
        assertEquals(42, code[0]);
        assertNotEquals(before, AuthManager.getInstance(c).getRefreshToken());
    }

    @Test
    public void twoEventsStartAtTheEventList() throws Exception {
        JsonObject data = sampleData();
        // deepCopy gives the second event its own object, so setting its id and title leaves the
        // first event unchanged.
        JsonObject second = data.getAsJsonArray("events").get(0).getAsJsonObject().deepCopy();
        second.addProperty("id", "2");
        second.addProperty("title", "Second Congress");
        data.getAsJsonArray("events").add(second);
        useData(data);

        Intent next = launch();
        assertEquals(LoadContentActivity.class.getName(), screen(next));
        // These extras (fragment type 4, filter "-2") are what the event list is opened with.
        assertEquals(4, next.getIntExtra("fragmenttype", 0));
        assertEquals("-2", next.getStringExtra("filter"));
    }

    @Test
    public void privateEventWithoutUserStartsAtLogin() throws Exception {
        JsonObject data = sampleData();
        // private_event is set as the string "1", the form the test gives the backend.
        data.getAsJsonArray("events").get(0).getAsJsonObject().addProperty("private_event", "1");
        useData(data);

        Intent next = launch();
        assertEquals(LoadContentActivity.class.getName(), screen(next));
        // Fragment type 1 is the extra that sends the content screen to login.
        assertEquals(1, next.getIntExtra("fragmenttype", 0));
    }

    @Test
    public void pendingMandatoryTermOpensTheTermsAndAcceptingThemGoesOn() {
        Intent terms = launchLoggedIn("ana@example.org", "secret");
        assertEquals(TermsMainActivity.class.getName(), screen(terms));
        // The terms screen is started for a result with request code 1122, so the splash resumes
        // from its answer.
        ShadowActivity.IntentForResult forResult = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(1122, forResult.requestCode);

        // The terms screen, once every mandatory term is accepted, answers the splash.
        TermsMainActivity termsScreen = start(TermsMainActivity.class, terms);
        termsScreen.manageAppEntrance(true);
        // The splash does not receive the result by itself, so the terms screen's result intent is
        // delivered to it by hand.
        shadowOf(splash).receiveResult(terms, Activity.RESULT_OK, shadowOf(termsScreen).getResultIntent());

        assertEquals(MenuActivity.class.getName(), screen(nextScreen(4000)));
    }

    @Test
    public void requiredRegistrationFormOpensTheRegistration() throws Exception {
        // anaReady(false) accepts every term but leaves registration incomplete, so routing passes
        // the terms and stops at registration.
        useData(anaReady(false));
        Intent next = launchLoggedIn("ana@example.org", "secret");
        assertEquals(RegistrationActivity.class.getName(), screen(next));
        assertEquals("1", next.getStringExtra("eventId"));
    }

    @Test
    public void fullBannerShowsForItsTimeThenTheMenu() throws Exception {
        useData(anaReady(true));
        launchAndSettle();
        login("ana@example.org", "secret");
        start(com.jalnono.eventapp.MainEventappActivity.class, new Intent());
        // The splash comes from whatever screen the launcher started within 1 s.
        splash = start(SplashActivity.class, nextScreen(1000));

        long end = System.currentTimeMillis() + 5000;
        // Polls for up to 5 s until the splash shows its banner view.
        while (splash.bannerView.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            settle(50);
        }
        assertEquals("the full banner shows", View.VISIBLE, splash.bannerView.getVisibility());
        // While the banner is visible no screen has been started; the menu follows within 4 s.
        assertNull("and holds the next screen back", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(MenuActivity.class.getName(), screen(nextScreen(4000)));
    }

    @Test
    public void requiredNewerVersionAsksToUpdateFromTheStore() throws Exception {
        JsonObject data = sampleData();
        // A required version of "9.0" is set, one the test expects the app to treat as newer than
        // itself.
        data.getAsJsonObject("app").getAsJsonObject("app_version").getAsJsonObject("android").addProperty("required", "9.0");
        useData(data);
        launchAndSettle();
        // The version gate shows on the next start whichever screen comes first.
        SplashActivity next = start(SplashActivity.class, new Intent());  // any screen of the next start

        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        assertEquals("Please update the app", ((TextView) gate.findViewById(com.jalnono.eccore.ViewIds.TXT_ALERT_DIALOG)).getText().toString());
        // The update button opens the store page with an ACTION_VIEW intent.
        gate.findViewById(com.jalnono.eccore.ViewIds.BTN_UPDATE).performClick();
        Intent store = shadowOf(next).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store", store.getDataString());
    }

    @Test
    public void chatPushExtrasOpenTheChatsOfTheEvent() {
        launchAndSettle();
        login("ana@example.org", "secret");
        // The push carries the event id, the "chat" action and an id as extras on the launcher
        // intent.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), com.jalnono.eventapp.MainEventappActivity.class)
                .putExtra("EVENTID", "1").putExtra("action", "chat").putExtra("id", "2");
        assertEquals(MainListRoomActivity.class.getName(), screen(launch(push)));
    }
}
