/*
 * Queues the classification list request from LeaderboardRequests when the "C_LEADERBOARD" cache
 * entry for the id needs refreshing, with LeaderboardDao supplying both listeners.
 */
package com.jalnono.eccore.requests;

import android.content.Context;

import com.jalnono.eccore.request.LeaderboardRequests;
import com.jalnono.eccore.database.CacheTable;
import com.jalnono.eccore.database.LeaderboardDao;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;

public class ClassificationRequestHandler {

    public static void handleRequestClassificationList(Context context, String id, final BaseResponseListener listener) {
        boolean doRefresh = CacheTable.getInstance(context).doRefreshTable("C_LEADERBOARD",id);
        // When no refresh is due, nothing is queued and the listener is never called.
        if (doRefresh) {
            RequestManager.getInstance(context).addToRequestQueue(LeaderboardRequests.getClassificationList(
                    LeaderboardDao.getInstance(context).insertClassificationSuccessListener(listener),
                    LeaderboardDao.getInstance(context).createErrorListener(listener), context, id));
        }
    }

}
