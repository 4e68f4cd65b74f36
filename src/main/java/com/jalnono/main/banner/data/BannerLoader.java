/*
 * Forwards a banner lookup by id to the BannerDataSource given at construction, passing the
 * caller's ResponseCallback through so the result arrives there.
 */
package com.jalnono.main.banner.data;

import com.jalnono.eccore.callbacks.BannerDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;

public class BannerLoader
{
    String bannerKey;
    BannerDataSource banner;
    public BannerLoader(BannerDataSource d){
        banner=d;
        this.bannerKey=bannerKey;
    }
    public BannerLoader execute(String bannerId, final ResponseCallback r){
        banner.getBannerById(bannerId,r);
        return null;
    }
}
