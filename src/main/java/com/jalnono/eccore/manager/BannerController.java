/*
 * Shows or hides a banner area and starts or stops BannerIntentService, depending on whether the
 * current event has "small" banners. getInstance must run first, because it stores the Context in
 * a static field that both startService overloads and stopService use; each call replaces that
 * Context. When banners exist, the scroll view gets a 50 dp bottom margin so its content stays
 * clear of the banner. Otherwise the banner views are hidden and the margin is zero.
 */
package com.jalnono.eccore.manager;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.EventActualDao;
import com.jalnono.eccore.database.EventConfigRepository;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.preferences.PreferencesUtils;

public class BannerController {
    private static Context context;
    private static BannerController instance = new BannerController();


    /**
     * Always returns the same shared instance; the results of the EventDao construction and of the
     * getEventActual call are not kept.
     */
    public static BannerController getInstance(Context context) {
        new EventDao(context);
        BannerController.context = context;
        EventActualDao.getInstance(context).getEventActual();
        return instance;
    }

    public void startService(int menuPosition, RelativeLayout rlayout, LinearLayout linear, ScrollView scroll) {
        // Does nothing when any view is null or menuPosition is 1. Past this check scroll is
        // non-null, so the hide path below can set its params.
        if (rlayout != null && linear != null && scroll != null && menuPosition != 1) {
            // The event id comes from the "eventId" preference here, whereas the three-view
            // overload reads it from EventActualDao.
            String eventId = PreferencesUtils.getString("eventId", "", context);
            if (!eventId.equals("") && EventConfigRepository.getInstance(context).getConfigFromEvent(eventId) != null){
                EventConfigRepository.getInstance(context).getConfigFromEvent(eventId).getHasBanners();
                // Only banners of type "small" are counted; a count of zero falls through to the
                // hide path.
                int bannerCount = BannerDao.getInstance(context).getCountBannerWithType(eventId, "small");

                if (bannerCount > 0) {
                    Intent servicio = new Intent(context, BannerIntentService.class);
                    context.startService(servicio);
                    rlayout.setVisibility(View.VISIBLE);
                    linear.setVisibility(View.VISIBLE);
                    if (scroll != null) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // 50 dp is converted to pixels by screen density, so at density 2.0 the
                        // margin is 100 px.
                        params.setMargins(0, 0, 0, (int) (50 * context.getResources().getDisplayMetrics().density));
                        scroll.setLayoutParams(params);
                    }
                    return;
                }
            }
            linear.setVisibility(View.GONE);
            rlayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            scroll.setLayoutParams(params);
        }

    }

    /**
     * Only rlayout must be non-null; linear and scroll are each updated only when present. The
     * scroll params here use MATCH_PARENT height instead of WRAP_CONTENT.
     */
    public void startService(RelativeLayout rlayout, LinearLayout linear, ScrollView scroll) {
        if (rlayout != null) {
            String eventId = EventActualDao.getInstance(context).getEventActual();

            if (!eventId.equals("") && EventConfigRepository.getInstance(context).getConfigFromEvent(eventId) != null) {
                EventConfigRepository.getInstance(context).getConfigFromEvent(eventId).getHasBanners();
                int bannerCount = BannerDao.getInstance(context).getCountBannerWithType(eventId, "small");

                if (bannerCount > 0) {
                    Intent servicio = new Intent(context, BannerIntentService.class);
                    context.startService(servicio);
                    rlayout.setVisibility(View.VISIBLE);
                    if (linear != null) {
                        linear.setVisibility(View.VISIBLE);
                    }
                    if (scroll != null) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.setMargins(0, 0, 0, (int) (50 * context.getResources().getDisplayMetrics().density));
                        scroll.setLayoutParams(params);
                    }
                    return;
                }
            }

            if (linear != null) {
                linear.setVisibility(View.GONE);
            }
            rlayout.setVisibility(View.GONE);
            if (scroll != null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(0, 0, 0, (int) (0 * context.getResources().getDisplayMetrics().density));
                scroll.setLayoutParams(params);
            }

        }

    }

    /**
     * Uses the Context stored by the latest getInstance call; stopping a service that is not
     * running has no effect.
     */
    public void stopService() {
        Intent servicebanner = new Intent(context, BannerIntentService.class);
        context.stopService(servicebanner);
    }

}
