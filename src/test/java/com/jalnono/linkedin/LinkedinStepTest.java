/*
 * Robolectric tests drive the LinkedIn step of the login chain against sample data that useData
 * loads. They check what the step leaves in the backend user record, the stored user and the
 * preferences. Most tests start from linkedinStep, which launches, logs Ana in, marks the login
 * process and asks StartupRouter for the next step, which must be LinkedinActivity. From there,
 * link walks the sign-in web view to its callback and pickPhoto grants permissions and returns a
 * camera bitmap. Results that arrive later are polled with settle or awaitStarted, up to 5000 ms.
 */
package com.jalnono.linkedin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.menu.MenuActivity;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import static com.jalnono.main.login.AppSteps.awaitStarted;
import static com.jalnono.main.login.AppSteps.launch;
import static com.jalnono.main.login.AppSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LinkedinStepTest extends AppTestBase {
    /**
     * The application context, shared by the preference, UserDao and router calls, so every helper
     * reads the same stores.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Ana logs in; the login chain's next step (LinkedIn, as on a first login) is the screen returned. */
    private Activity linkedinStep(JsonObject data) {
        useData(data);
        launch();
        login("ana@example.org", "secret");
        // The flag is set before the router is asked, so the router continues a login in progress.
        PreferencesUtils.put("onLoginProcess", Boolean.TRUE, context);
        StartupRouter.getInstance().openNextLoginStep(context, "1");
        // The assertion below fails early if the router started some other screen.
        Intent step = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LinkedinActivity.class.getName(), step.getComponent().getClassName());
        return open(step);
    }

    @Test
    public void linkingLinkedInPutsTheMemberNameOnTheProfileAndGoesOn() throws Exception {
        JsonObject data = sampleData();
        Activity step = linkedinStep(data);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);  // the picture is saved in the app's folder there
        Intent next = link(step);

        // The first user in the loaded data is Ana. The same JsonObject is polled later, so
        // backend updates show up in it.
        JsonObject ana = data.getAsJsonArray("users").get(0).getAsJsonObject();
        // her LinkedIn picture becomes her photo on the backend
        String photo = photoOnBackend(ana);
        assertTrue(photo, photo.contains("/photos/1-"));
        assertEquals("Ana Maria", ana.get("first_name").getAsString());
        assertEquals("Lopez Garcia", ana.get("last_name").getAsString());
        // The default is true, so this passes only if the flag was stored as false.
        assertFalse(PreferencesUtils.getBoolean("onLoginProcessLinkedDone", true, context));
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutSharedStorageTheLinkedInPictureStillBecomesThePhoto() throws Exception {
        JsonObject data = sampleData();
        Activity step = linkedinStep(data);
        // The storage is unmounted, so the picture cannot go to the shared folder, yet the upload
        // must still happen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        link(step);
        String photo = photoOnBackend(data.getAsJsonArray("users").get(0).getAsJsonObject());
        assertTrue(photo, photo.contains("/photos/1-"));
    }

    /** The member links LinkedIn from the step and consents; the screen that follows is returned. */
    private Intent link(Activity step) throws Exception {
        // The permissions are granted first, so the link flow does not stop to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        step.findViewById(ViewIds2.link_button).performClick();
        Activity link = open(shadowOf(step).getNextStartedActivity());

        // LinkedIn's sign-in page: the member consents and LinkedIn redirects to the app's callback.
        WebView web = link.findViewById(ViewIds2.linkedin_webview);
        // A real HTTP request to the page the web view was given. Redirects are turned off so the
        // Location header can be read instead of followed.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        String callback = page.getHeaderField("Location");
        assertTrue(callback, callback.startsWith("https://www.oauth-callback.example?code="));
        // Robolectric's WebView loads no pages, so the redirect is handed to the client's
        // shouldOverrideUrlLoading directly.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback);

        // The link screen reopens LinkedinActivity with the profile JSON in the MyData extra,
        // within 5000 ms.
        Intent withProfile = awaitStarted(5000);
        assertEquals(LinkedinActivity.class.getName(), withProfile.getComponent().getClassName());
        assertTrue(withProfile.getStringExtra("MyData").contains("Ana Maria"));
        // Opening it lets the step apply the profile. The screen it starts next, the menu in the
        // first test, is what link returns.
        open(withProfile);
        return awaitStarted(5000);
    }

    @Test
    public void aPickedPhotoIsSavedAsTheUserPhotoWhenTheStepEnds() throws Exception {
        JsonObject data = sampleData();
        Activity step = linkedinStep(data);
        pickPhoto(step);

        // Continuing ends the step, which uploads the picked photo. The upload is polled for
        // below.
        step.findViewById(ViewIds2.continue_label).performClick();
        String photo = photoOnBackend(data.getAsJsonArray("users").get(0).getAsJsonObject());
        assertTrue(photo, photo.contains("/photos/1-"));
    }

    @Test
    public void aRejectedUploadKeepsTheStoredPhotoAndAsksToRetry() throws Exception {
        JsonObject data = sampleData();
        Activity step = linkedinStep(data);
        pickPhoto(step);
        // The locally stored URL is read before the failed upload, so the test can show it is left
        // unchanged.
        String before = UserDao.getInstance(context).getUser().getPhoto_url();
        useData(data);  // the backend restarts, and the session's token is no longer taken

        step.findViewById(ViewIds2.continue_label).performClick();
        // Polls every 50 ms, up to 100 times, until any toast has appeared.
        for (int waited = 0; ShadowToast.getTextOfLatestToast() == null && waited < 5000; waited += 50) {
            settle(50);
        }
        assertEquals(context.getString(ResourceIds.messageretry), ShadowToast.getTextOfLatestToast());
        assertEquals(before, UserDao.getInstance(context).getUser().getPhoto_url());
    }

    @Test
    public void withTheCameraDeniedAPhotoTapAsksAgainInsteadOfOpeningTheChooser() throws Exception {
        Activity step = linkedinStep(sampleData());
        step.findViewById(ViewIds2.photo_view).performClick();
        // The first tap asks for permissions. That request is kept so its code and permission list
        // can be answered.
        ShadowActivity.PermissionsRequest asked = shadowOf(step).getLastRequestedPermission();
        // the user allows the storage but not the camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Results follow the order of requestedPermissions, here camera first and then storage.
        step.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});

        step.findViewById(ViewIds2.photo_view).performClick();
        // A second tap must make a new request and not reuse the answered one.
        assertNotSame(asked, shadowOf(step).getLastRequestedPermission());
        // Drains every activity started for a result and checks that none is a chooser.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(step).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        }
    }

    /** The first tap asks for the camera and storage, the user allows both, and the next tap takes a photo. */
    private static void pickPhoto(Activity step) {
        step.findViewById(ViewIds2.photo_view).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(step).getLastRequestedPermission();
        // Grants the permissions in the shadow application too, so later permission checks agree
        // with the callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        step.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // the next tap opens the picture chooser, and a photo is taken
        step.findViewById(ViewIds2.photo_view).performClick();
        // The chooser is only peeked, so it stays queued. receiveResult answers it with OK and a
        // 4×4 bitmap under "data", the extra a camera capture returns.
        Intent chooser = shadowOf(step).peekNextStartedActivityForResult().intent;
        shadowOf(step).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aDismissedPermissionDialogCountsAsDenied() throws Exception {
        Activity step = linkedinStep(sampleData());
        step.findViewById(ViewIds2.photo_view).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(step).getLastRequestedPermission();
        // dismissed: the system hands back empty arrays
        step.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);
        // The default is true, so this requires camera_granted to be stored as false.
        assertFalse(step.getPreferences(Context.MODE_PRIVATE).getBoolean("camera_granted", true));
    }

    @Test
    public void withNoStoredUserTheStepCloses() throws Exception {
        useData(sampleData());
        launch();
        // No one is logged in here, so the step finds no stored user.
        Activity step = open(new Intent(context, LinkedinActivity.class).putExtra("eventId", "1").putExtra("status", "4"));
        assertTrue(step.isFinishing());
    }

    /** The user's photo_url on the backend, once an upload has changed it (or the time is up). */
    private static String photoOnBackend(JsonObject user) {
        // Stops once photo_url contains "/photos/" or after 100 waits of 50 ms. Whatever is there
        // is returned, and callers assert on it.
        for (int waited = 0; !user.get("photo_url").getAsString().contains("/photos/") && waited < 5000; waited += 50) {
            settle(50);
        }
        return user.get("photo_url").getAsString();
    }

    @Test
    public void continuingWithoutLinkingEndsTheStepAndOpensTheMenu() throws Exception {
        Activity step = linkedinStep(sampleData());
        step.findViewById(ViewIds2.continue_label).performClick();
        assertTrue(step.isFinishing());
        assertEquals(MenuActivity.class.getName(), awaitStarted(5000).getComponent().getClassName());
        assertFalse(PreferencesUtils.getBoolean("onLoginProcessLinkedDone", true, context));
        // With no link, the stored first name stays "Ana" and is not the LinkedIn "Ana Maria".
        assertEquals("Ana", UserDao.getInstance(context).getUser().getFirst_name());
    }

    @Test
    public void aCallbackWithAnotherStateIsIgnored() {
        // The link screen is opened on its own, so its expected state comes from this instance
        // only.
        Intent intent = new Intent(context, LinkedinLinkActivity.class).putExtra("eventId", "1").putExtra("status", "4");
        Activity link = open(intent);
        WebView web = link.findViewById(ViewIds2.linkedin_webview);
        // The client consumes the forged callback, returning true, yet must act on it no further.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.oauth-callback.example?code=abc&state=forged"));
        assertNull(awaitStarted(1000));
        // The empty default means the token is either absent or empty.
        assertEquals("", context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("accessToken", ""));
    }
}
