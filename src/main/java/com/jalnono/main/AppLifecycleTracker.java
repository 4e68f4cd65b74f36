/*
 * Reports whole-app foreground and background transitions to a single Listener. A resumed activity
 * marks the app as in the foreground, and a TRIM_MEMORY_UI_HIDDEN trim marks it as in the
 * background. The shared inForeground flag makes each transition notify only once, so moving
 * between screens does not repeat onAppForeground. The instance has to be registered both as
 * activity lifecycle callbacks and as component callbacks to receive both signals. All other
 * callbacks do nothing.
 */
package com.jalnono.main;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Tells the listener when the app comes to the foreground (first activity resumed) and when it
 * goes to the background (the system reports the UI hidden).
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    public interface Listener {
        void onAppBackground();
        void onAppForeground();
    }

    private final Listener listener;
    /**
     * Starts false, so the very first resume reports the foreground.
     */
    private boolean inForeground = false;

    public AppLifecycleTracker(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A later resume while already in the foreground, for example on switching screens, is
        // ignored.
        if (!inForeground) {
            inForeground = true;
            listener.onAppForeground();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // Other trim levels are ignored, and the flag check stops a background report before any
        // foreground one.
        if (level == TRIM_MEMORY_UI_HIDDEN && inForeground) {
            inForeground = false;
            listener.onAppBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {}

    @Override
    public void onLowMemory() {}
}
