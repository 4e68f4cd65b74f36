/*
 * Robolectric tests for the tabs tile, which opens a screen showing a content page in a web view.
 * One test decodes the page's HTML and checks that mailto and tel links are handed to the mail and
 * dialer intents. The other points a menu item at a tab id that is not in the data and expects the
 * not-available dialog.
 */
package com.jalnono.tabs;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.feed.ScreenTestBase;
import com.jalnono.main.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TabsTest extends ScreenTestBase {

    private Activity openTab() {
        menu = quickStart();
        clickTile(menu, "tabs");
        return startNext(menu);
    }

    @Test
    public void tabShowsItsContentAndHandsMailAndPhoneLinksOn() {
        Activity tab = openTab();
        WebView webView = tab.findViewById(R.id.tabsWebView);
        ShadowWebView.LoadData page = shadowOf(webView).getLastLoadData();
        // The loaded data is Base64, so it is decoded as UTF-8 before the text is searched.
        String html = new String(Base64.decode(page.data, Base64.DEFAULT), StandardCharsets.UTF_8);
        assertTrue(html.contains("<p>Wi-Fi: congress / welcome</p>"));
        assertTrue(html.contains("https://files.example.org/info.png"));

        // Calling the client directly stands for a tap on a mailto link in the page.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:info@congress.example.org");
        assertEquals(Intent.ACTION_SENDTO, shadowOf(tab).getNextStartedActivity().getAction());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:+34600000000");
        assertEquals(Intent.ACTION_DIAL, shadowOf(tab).getNextStartedActivity().getAction());
    }

    @Test
    public void unknownTabShowsItIsNotAvailable() throws Exception {
        JsonObject data = sampleData();
        // The item at index 17 of the first menu now names object 999, which the test expects no
        // tab to match.
        data.getAsJsonArray("menus").get(0).getAsJsonObject().getAsJsonArray("items").get(17).getAsJsonObject().addProperty("object", "999");
        useData(data);
        Activity tab = openTab();
        assertEquals(tab.getString(ResourceIds.tabsNotAvailable), dialogMessage());
    }
}
