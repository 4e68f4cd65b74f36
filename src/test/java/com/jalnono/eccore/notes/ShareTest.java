package com.jalnono.eccore.notes;

import android.app.Activity;
import android.content.Intent;

import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.database.ShareDao;
import com.jalnono.eccore.model.Share;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.requests.ShareRequests;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J42: the detail screens ask for an item's share link when they show (ShareRequests), keep it in
 * ShareDao, and their share action hands the stored link to the share sheet (StartupRouter.shareIntent).
 */
public class ShareTest extends AppTestBase {
    final List<Object> answers = new ArrayList<>();
    final BaseResponseListener listener = new BaseResponseListener() {
        @Override
        public void onResponse(Object response, int code) {
            answers.add(code + " " + response);
        }

        @Override
        public void onError(String error) {
            answers.add("error");
        }
    };

    @Test
    public void linkIsFetchedKeptAndShared() {
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        RequestManager.getInstance(detail).addToRequestQueue(ShareRequests.getShareSpeakerRequest(detail, listener, "1", "201"));
        RequestManager.getInstance(detail).addToRequestQueue(ShareRequests.getShareAttendeeRequest(detail, listener, "1", "99"));
        settle(1000);
        String url = "https://congress.example.org/share/1/speaker/201";
        assertTrue(answers.toString(), answers.contains("14 " + url));
        // An unknown attendee gives no link.
        assertTrue(answers.toString(), answers.contains("error"));
        assertNull(ShareDao.getInstance(detail).getShare("99", "attendee"));

        Share share = ShareDao.getInstance(detail).getShare("201", "speaker");
        assertEquals(url, share.getUrl());
        StartupRouter.getInstance().shareIntent(detail, share.getUrl(), "");
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(url, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
