/*
 * Waits out the banner preview: run on the UI thread, it posts a BannerRouteRunnable after
 * delayMillis, which reads context back from this object.
 */
package com.jalnono.main;

import android.content.Context;
import android.os.Handler;

class BannerDelayRunnable implements Runnable {

    final Context context;
    final long delayMillis;

    BannerDelayRunnable(SplashActivity splashActivity, Context c, long delayMillis1) {
        context = c;
        delayMillis = delayMillis1;
    }

    @Override
    public void run() {
        Handler h = new Handler();
        h.postDelayed(new BannerRouteRunnable(this), delayMillis);
    }
}
