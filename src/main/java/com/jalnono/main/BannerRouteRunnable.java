package com.jalnono.main;

import com.jalnono.main.navigation.StartupRouter;

/**
 * Last step of the banner pause: routes by status with no listener, using the context held by the
 * delay runnable.
 */
class BannerRouteRunnable implements Runnable {
    final BannerDelayRunnable delayRunnable;

    BannerRouteRunnable(BannerDelayRunnable bannerDelayRunnable) {
        delayRunnable = bannerDelayRunnable;
    }

    @Override
    public void run() {
        StartupRouter.getInstance().RouteByStatus(delayRunnable.context, null);

    }
}
