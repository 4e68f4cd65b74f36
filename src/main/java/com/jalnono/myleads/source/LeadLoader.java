/*
 * Starts an asynchronous load whose results reach the given ResponseCallback.
 */
package com.jalnono.myleads.source;

import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.main.banner.data.BannerLoader;

public interface LeadLoader <T>{

    BannerLoader execute(ResponseCallback listener);
}
