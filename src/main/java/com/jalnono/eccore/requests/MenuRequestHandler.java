/*
 * Refreshes the menu and the tabs together. When the "C_MENU" entry for id needs refreshing and
 * the device is online, it queues a menu request and a tab request, both wired to the same caller
 * listener. Otherwise it answers the listener at once.
 */
package com.jalnono.eccore.requests;

import android.content.Context;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.request.MenuRequests;
import com.jalnono.eccore.request.TabRequests;
import com.jalnono.eccore.database.CacheTable;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.database.TabsDao;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;

public class MenuRequestHandler {

    public static void handleRequestMenu(Context context, String id, final BaseResponseListener listener) {
        boolean doRefresh = CacheTable.getInstance(context).doRefreshTable("C_MENU",id);
        // Both conditions must hold. Being offline or having a fresh cache leads to the else
        // branch.
        if ( doRefresh && AppUtils.isOnline(context)) {
            RequestManager.getInstance(context).addToRequestQueue(MenuRequests.getMenuListRequest(
                    MenuRepository.getInstance(context).insertMenuSuccessListener(listener),
                    MenuRepository.getInstance(context).createErrorListener(listener), context, id));

            RequestManager.getInstance(context).addToRequestQueue(TabRequests.getTabListRequest(
                    TabsDao.getInstance(context).insertTabListSuccessListener(listener),
                    TabsDao.getInstance(context).createErrorListener(listener), context, id));
        }else{
            // The listener is called synchronously with (null, 46). The null check covers only
            // this branch.
            if (listener != null) listener.onResponse(null,46);
        }
    }

}
