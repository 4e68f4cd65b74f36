package com.jalnono.eventapp;

import android.app.Activity;
import android.content.Intent;

import com.jalnono.testing.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GDPRActivityTest extends AppTestBase {
    /** Leaving the GDPR screen with back answers RESULT_OK, the result the launcher waits for. */
    @Test
    public void backAnswersOk() {
        GDPRActivity screen = start(GDPRActivity.class, new Intent());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
