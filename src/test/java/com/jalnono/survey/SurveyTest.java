/*
 * Robolectric tests for the post-event survey tile. Signed in, the tile opens the survey screen,
 * whose web view loads the event's survey URL. The test replays that load with the web view's
 * extra headers and expects a 200 answer holding the survey. With post_event surveys off in the
 * event options, the tile starts no screen.
 */
package com.jalnono.survey;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.jalnono.feed.ScreenTestBase;
import com.jalnono.main.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SurveyTest extends ScreenTestBase {

    @Test
    public void postEventSurveyLoadsSignedForTheUser() throws Exception {
        signIn();
        clickTile(menu, "post_survey");
        Activity survey = startNext(menu);
        assertEquals(SurveyActivity.class, survey.getClass());
        ShadowWebView page = shadowOf((WebView) survey.findViewById(R.id.surveyWebView));
        assertEquals("https://www.eventsite.example/api/v2/events/1/webview_post_event_survey", page.getLastLoadedUrl());
        Map<String, String> headers = page.getLastAdditionalHttpHeaders();
        // answer[0] is the status code and answer[1] the body, as the two checks below read them.
        String[] answer = fetch(page.getLastLoadedUrl(), headers);
        assertEquals("200", answer[0]);
        assertTrue(answer[1].contains("Rating"));
    }

    @Test
    public void eventWithoutPostEventSurveyOpensNothing() throws Exception {
        JsonObject data = sampleData();
        data.getAsJsonArray("events").get(0).getAsJsonObject().getAsJsonObject("_options")
                .getAsJsonObject("surveys").addProperty("post_event", false);
        useData(data);
        signIn();
        clickTile(menu, "post_survey");
        assertNull(shadowOf(menu.getApplication()).getNextStartedActivity());
    }
}
