/*
 * Queues the banner request for an id on RequestManager when CacheTable says the "C_BANNERS" entry
 * needs refreshing, with BannerDao supplying both listeners.
 */
package com.jalnono.eccore.requests;

import android.content.Context;

import com.jalnono.eccore.request.BannerRequests;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.CacheTable;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;

public class BannerRequestHandler {

    public static void getRequestBanner(Context context, String id, final BaseResponseListener
            listener) {
        // An empty id skips everything, including the listener. A null id throws here, so callers
        // must pass a non-null string.
        if(!id.equals("")) {
            boolean doRefresh = CacheTable.getInstance(context).doRefreshTable("C_BANNERS", id);
            if (doRefresh) {
                RequestManager.getInstance(context).addToRequestQueue(BannerRequests.getBannerRequest(
                        BannerDao.getInstance(context).insertBannerSuccessListener(listener),
                        BannerDao.getInstance(context).createErrorListener(listener), context, id));
            }
        }
    }
}
