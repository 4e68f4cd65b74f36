/*
 * Starting the launcher activity with an empty intent should start SplashActivity and finish the
 * launcher, so only the splash goes on.
 */
package com.jalnono;

import android.app.Activity;
import android.content.Intent;

import com.jalnono.eventapp.MainEventappActivity;
import com.jalnono.main.SplashActivity;
import com.jalnono.testing.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LauncherTest extends AppTestBase {
    @Test
    public void launcherHandsOnToTheSplash() {
        Activity launcher = start(MainEventappActivity.class, new Intent());
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // Only checks that finish was requested, not that the activity has been destroyed.
        assertTrue(launcher.isFinishing());
    }
}
