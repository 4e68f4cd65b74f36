/*
 * Builds a paged request for an event's attendee classification, parsed as a list of
 * LeaderboardAttendee. The page start is read from the leaderclassification preference, so
 * fetching another page means updating that value before the next call. The caller must queue the
 * returned request.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.Response;

import com.jalnono.eccore.callbacks.ErrorListener;
import com.jalnono.eccore.model.LeaderboardAttendee;
import com.jalnono.eccore.network.GsonGenericRequest;
import com.jalnono.eccore.preferences.PreferencesUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardRequests
{


    /**
     * Page size sent as limit; every request asks for 20 entries.
     */
    public static final int CLASSIFICATION_INCREASE_COUNT = 20;

    public static GsonGenericRequest<ArrayList<LeaderboardAttendee>> getClassificationList(Response.Listener<ArrayList<LeaderboardAttendee>> responseHandler, ErrorListener errorListener, Context context, String baseURL)
    {
        String url = String.format("https://www.backend.example/api/v2/events/%s/attendees/classification",baseURL);
        Type listType = new com.google.gson.reflect.TypeToken<List<LeaderboardAttendee>>(){}.getType();
        // Offset defaults to 0 when the preference is unset. For example, offset 40 with limit 20
        // asks for the third page of 20.
        int offset = PreferencesUtils.getInt("leaderclassification", 0, context);
        Map<String, String> params = new HashMap<String, String>();
        // Asks for the list sorted by points in ascending order.
        params.put("order_by_points", "ASC");
        params.put("limit",CLASSIFICATION_INCREASE_COUNT+"");
        params.put("offset",offset+"");
        GsonGenericRequest<ArrayList<LeaderboardAttendee>> getRequest = new GsonGenericRequest<ArrayList<LeaderboardAttendee>>(url,null,params, responseHandler,errorListener,context,listType);
        return getRequest;
    }

}
