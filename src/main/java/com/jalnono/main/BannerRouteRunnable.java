/*
 * When the banner preview delay ends, routes onward by the stored user status with the stored
 * context, unless that activity is already finishing.
 */
package com.jalnono.main;

import android.app.Activity;

import com.jalnono.main.navigation.StartupRouter;

class BannerRouteRunnable implements Runnable {
    final BannerDelayRunnable delayRunnable;

    BannerRouteRunnable(BannerDelayRunnable bannerDelayRunnable) {
        delayRunnable = bannerDelayRunnable;
    }

    @Override
    public void run() {
        // The user left the splash during the banner preview: nothing opens.
        if (delayRunnable.context instanceof Activity && ((Activity) delayRunnable.context).isFinishing())
            return;
        // Passes no listener, unlike the immediate path in SplashActivity.askforBanner.
        StartupRouter.getInstance().RouteByStatus(delayRunnable.context, null);

    }
}
