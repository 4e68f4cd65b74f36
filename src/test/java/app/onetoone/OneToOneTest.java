/*
 * Checks the tile labelled "121". With a signed-in user it opens a host whose WebView loads the
 * event's autologin URL, and repeating that request with the same headers returns 200 and a page
 * containing a form. When the menu item's object is blank, nothing is started and a dialog shows
 * the malformed URL message.
 */
package app.onetoone;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.jalnono.main.StringIds;
import com.jalnono.feed.ScreenTestBase;
import com.jalnono.main.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OneToOneTest extends ScreenTestBase {

    @Test
    public void meetingsPageLogsTheAttendeeIn() throws Exception {
        signIn();
        clickTile(menu, "121");
        Activity host = startNext(menu);
        settle(200);
        ShadowWebView page = shadowOf((WebView) host.findViewById(R.id.webView));
        assertEquals("https://www.events.example/api/v2/events/1/onetoone/autologin", page.getLastLoadedUrl());
        // Repeats the WebView's request with the headers it sent, so the login depends on those
        // headers. answer[0] is the status and answer[1] is the body.
        String[] answer = fetch(page.getLastLoadedUrl(), page.getLastAdditionalHttpHeaders());
        assertEquals("200", answer[0]);
        assertTrue(answer[1].contains("<form"));
    }

    @Test
    public void tileWithoutPageIsRefusedAsMalformed() throws Exception {
        JsonObject data = sampleData();
        // Blanks the "object" field of one item in the first menu, which leaves the tile with no
        // page to open.
        data.getAsJsonArray("menus").get(0).getAsJsonObject().getAsJsonArray("items").get(16).getAsJsonObject().addProperty("object", "");
        useData(data);
        signIn();
        clickTile(menu, "121");
        // No activity is started; the refusal is only the dialog.
        assertNull(shadowOf(menu.getApplication()).getNextStartedActivity());
        assertEquals(menu.getString(StringIds.malformed_url_message), dialogMessage());
    }
}
