/*
 * Passes banner lifecycle steps to a BannerRefreshable host and loads banner images. prepareBanner
 * sets the banner up and then registers it, and leavingBanner unregisters it. refreshBannerContent
 * reads the "banner" extra from an intent and hands it to a BannerLoader built from the data
 * source. When the response is a Banner, its image path is drawn into the given ImageView.
 */
package com.jalnono.main.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.BannerDataSource;
import com.jalnono.main.banner.data.BannerLoader;
import com.jalnono.main.banner.view.BannerRefreshable;

public class BannerController {

   BannerRefreshable host;
   BannerDataSource config;

   /**
    * The context parameter is accepted but not stored, so only the host and the data source are
    * used later.
    */
   public BannerController(BannerRefreshable host, Context context, BannerDataSource config) {
      this.host = host;
      this.config = config;
   }

   public void leavingBanner() {
      host.unregisterBanner();
   }

   public void prepareBanner() {
      host.setUpBanner();
      host.registerBanner();
   }

   public void refreshBannerContent(Intent intent, ImageView bannerView,  Activity activity) {
      String bannerId = intent.getStringExtra("banner");
      new BannerLoader(config).execute(bannerId, new ResponseCallback() {
         @Override
         public void onResponse(Object response, int code) {
            Banner banner = (Banner) response;
            // A null response leaves the view untouched, and onError is empty, so a failed load
            // leaves the previous image in place.
            if (banner != null){
               AppUtils.uploadColoredbanner(activity,bannerView,banner.getImagePath());
            }
         }

         @Override
         public void onError(String error) {
         }
      });
   }

   public void setUpActivityHeader() {
      host.setUpBanner();
      host.setUpActionBar();
   }
}
