/*
 * Drives the login screen end to end. loginScreenFromMenu opens the menu, clicks the tile tagged
 * "login" and opens the intent it starts; form takes the data binding of the fragment tagged
 * "login"; logIn fills it and submits it. The tests check that a correct login leads to the splash
 * and then to terms, with the user, the event id and the onLoginProcess flag stored. A wrong
 * password, or a user left off a private event's list, gets an error dialog and no stored user,
 * and forgot-password swaps in a web page.
 */
package com.jalnono.main.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.main.SplashActivity;
import com.jalnono.main.ViewIds;
import com.jalnono.main.bindings.LoginBinding;
import com.jalnono.main.menu.MenuActivity;
import com.jalnono.terms.platform.TermsMainActivity;
import com.jalnono.testing.AppTestBase;
import com.jalnono.web.WebFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import static com.jalnono.main.login.AppSteps.awaitStarted;
import static com.jalnono.main.login.AppSteps.find;
import static com.jalnono.main.login.AppSteps.launch;
import static com.jalnono.main.login.AppSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The login screen as the menu's login tile opens it. */
    private FragmentActivity loginScreenFromMenu() {
        // launch returns the intent the app starts with; with the sample data that intent opens
        // MenuActivity, which the next line requires.
        Activity menu = open(launch());
        assertEquals(MenuActivity.class, menu.getClass());
        find(menu, v -> "login".equals(v.getTag())).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        // The login tile asks for fragment type 1; a missing extra reads as 0 and fails here.
        assertEquals(1, intent.getIntExtra("fragmenttype", 0));
        return (FragmentActivity) open(intent);
    }

    private static LoginBinding form(FragmentActivity screen) {
        Fragment login = screen.getSupportFragmentManager().findFragmentByTag("login");
        // getBinding needs the fragment's root view to come from data binding, otherwise there is
        // no binding to fill in logIn.
        return DataBindingUtil.getBinding(login.getView());
    }

    private static void logIn(LoginBinding form, String mail, String password) {
        form.editEmail.setText(mail);
        form.editPassword.setText(password);
        // The click only starts the request; callers then wait with awaitStarted or awaitDialog.
        form.buttonLogin.performClick();
    }

    static String message(AlertDialog alert) {
        return ((android.widget.TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void loggingInFromTheMenuStoresTheUserAndAsksForThePendingTerms() {
        LoginBinding form = form(loginScreenFromMenu());
        logIn(form, "ana@example.org", "secret");

        // awaitStarted hands back started activities in order, so the splash must come before the
        // terms screen, each within 6 s.
        assertEquals(SplashActivity.class.getName(), awaitStarted(6000).getComponent().getClassName());
        assertEquals(TermsMainActivity.class.getName(), awaitStarted(6000).getComponent().getClassName());
        assertEquals("1", UserDao.getInstance(context).getUser().getId());
        assertEquals("1", PreferencesUtils.getString("eventId", "", context));
        // The flag is still true here, which marks the login as unfinished while the terms are
        // pending.
        assertTrue(PreferencesUtils.getBoolean("onLoginProcess", false, context));
    }

    @Test
    public void aWrongPasswordShowsTheErrorKeepsNoUserAndClearsTheForm() {
        LoginBinding form = form(loginScreenFromMenu());
        logIn(form, "ana@example.org", "wrong");

        AlertDialog alert = AppSteps.awaitDialog(AlertDialog.class, 3000);
        assertEquals("Incorrect details", message(alert));
        assertNull(UserDao.getInstance(context).getUser());
        // Only dismissing the error with OK empties both fields; idle lets the click handler run
        // before the fields are checked.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", form.editEmail.getText().toString());
        assertEquals("", form.editPassword.getText().toString());
    }

    @Test
    public void forgotPasswordShowsThePortalsPageOverTheForm() {
        FragmentActivity screen = loginScreenFromMenu();
        form(screen).textForgotPassword.performClick();
        idle();
        // The web page replaces the form in the app's container view, so it is looked up by
        // container id and not by the "login" tag.
        Fragment page = screen.getSupportFragmentManager().findFragmentById(ViewIds.APP_CONTAINER);
        assertTrue(page instanceof WebFragment);
        WebView web = (WebView) find(page.getView(), v -> v instanceof WebView);
        assertEquals("https://www.portal.example/account/forgot_password_mobile", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aUserWhoIsNotOnAPrivateEventsListIsRefused() throws Exception {
        JsonObject data = sampleData();
        // The first event is marked private and a fourth, active user is added, whose login must
        // then be refused.
        data.getAsJsonArray("events").get(0).getAsJsonObject().addProperty("private_event", "1");
        data.getAsJsonArray("users").add(JsonParser.parseString("{\"id\":\"4\",\"username\":\"dan\",\"email\":\"dan@example.org\",\"_password\":\"pw\",\"active\":\"1\",\"first_name\":\"Dan\",\"last_name\":\"Ray\"}"));
        useData(data);
        Intent first = launch();   // a private single event opens the login screen first
        assertEquals(1, first.getIntExtra("fragmenttype", 0));
        FragmentActivity screen = (FragmentActivity) open(first);
        logIn(form(screen), "dan@example.org", "pw");

        AlertDialog alert = AppSteps.awaitDialog(AlertDialog.class, 4000);
        assertEquals(context.getString(com.jalnono.main.StringIds.private_event_error), message(alert));
        assertNull(UserDao.getInstance(context).getUser());
    }
}
