/*
 * Robolectric tests of the web tiles. Without signing in, an "embed_web" tile opens WebActivity on
 * its page, while a "web" tile hands its address to an ACTION_VIEW intent for a browser. For a
 * signed-in user, the "qa" tile loads a redirect URL with a Bearer authorization header; following
 * it gives a 302 to the page. A full-screen custom view from the WebChromeClient hides the WebView
 * until Back restores it.
 */
package com.jalnono.web;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jalnono.feed.ScreenTestBase;
import com.jalnono.main.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebActivityTest extends ScreenTestBase {

    @Test
    public void embeddedPageOpensAsIsWithoutUserAndWebTileOpensTheBrowser() {
        menu = quickStart();
        clickTile(menu, "embed_web");
        Activity web = startNext(menu);
        assertEquals(WebActivity.class, web.getClass());
        assertEquals("https://congress.example.org/venue", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // The menu is still the screen being tapped. A plain "web" tile starts a browser intent
        // instead of WebActivity, so the next started intent is read from the application.
        clickTile(menu, "web");
        Intent browser = shadowOf(menu.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://congress.example.org", browser.getDataString());
    }

    @Test
    public void userGoesThroughTheSignedRedirectAndVideoPlaysFullScreen() throws Exception {
        signIn();
        clickTile(menu, "qa");
        Activity web = startNext(menu);
        WebView webView = web.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);

        // The page address travels URL-encoded in the destiny query parameter of the redirect URL.
        assertEquals("https://www.events-platform.example/api/v2//apps/YOUR_APP_ID/redirect/1?destiny=https%3A%2F%2Fcongress.example.org%2Fqa",
                shadow.getLastLoadedUrl());
        Map<String, String> headers = shadow.getLastAdditionalHttpHeaders();
        assertTrue(headers.get("authorization").matches("Bearer .+"));
        // fetch repeats the request with the same headers; as used here, it gives the status first
        // and the Location header second.
        String[] answer = fetch(shadow.getLastLoadedUrl(), headers);
        assertEquals("302", answer[0]);
        assertEquals("https://congress.example.org/qa", answer[1]);

        // Any View can serve as the custom view; an empty callback is enough because only the swap
        // of views is checked.
        View video = new View(web);
        shadow.getWebChromeClient().onShowCustomView(video, (WebChromeClient.CustomViewCallback) () -> { });
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(video.getParent(), web.findViewById(R.id.customViewContainer));
        // Back while the custom view is shown must detach that view and make the WebView visible
        // again.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(null, video.getParent());
    }
}
