/*
 * Fetches an event's confirmed one-to-one meetings and stores them through SessionDao.
 * getCachedRequest gates that fetch on a refresh check in CacheTable under the key "C_ONE" and
 * returns null when no refresh is due, so callers must handle null. The event's day map is read
 * from EventDao when the request is built and passed along with the meetings when they are saved.
 * Listener calls are null-checked throughout, so the request can run with no listener just to fill
 * the database.
 */
package com.jalnono.eccore.requests;

import android.content.Context;

import com.jalnono.eccore.base.DialogHelper;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.database.CacheTable;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.SessionDao;
import com.jalnono.eccore.model.Meeting;
import com.jalnono.eccore.network.ParamsJsonArrayRequest;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class MeetingRequests extends DialogHelper {


    public static ParamsJsonArrayRequest getCachedRequest(final Context context, final BaseResponseListener listener, final String eventId, final com.jalnono.eccore.model.User user) {

        // CacheTable decides per event whether the "C_ONE" data is due for a refresh.
        if (CacheTable.getInstance(context).doRefreshTable("C_ONE", eventId)) {
            ParamsJsonArrayRequest request = getRequest(context, listener, eventId, user);
            // The timestamp is written when the request is built, not when it succeeds, so a
            // request that fails or is never queued still counts as a refresh until the next one
            // is due.
            CacheTable.getInstance(context).inserTimestampActual("C_ONE", eventId);
            return request;
        } else return null;


    }

    public static ParamsJsonArrayRequest getRequest(final Context context, final BaseResponseListener listener, final String eventId, final com.jalnono.eccore.model.User user) {
        final EventDao eventDao = new EventDao(context);

        // The day map is read once here and captured by the response handler, so days added after
        // building are not seen when the meetings are saved.
        final HashMap mapDays = eventDao.getHashDaysbyEventId(eventId);
        String uri = String.format("https://www.conference.example/api/v2/events/%s/onetoone/confirmed_meetings", eventId);

        Map<String, String> mapParams = new HashMap<>();
        // fields asks the server to include these attendance and user attributes in each meeting.
        mapParams.put("fields", "attendance.user_id,attendance.id,users.public_account");
        // The body is null; the fields list reaches the request through setParams below.
        ParamsJsonArrayRequest request = new ParamsJsonArrayRequest(context, Request.Method.GET, uri, null, listener, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {


                try {
                    Gson gson = new Gson();
                    java.lang.reflect.Type type = new TypeToken<List<Meeting>>() {
                    }.getType();
                    ArrayList<Meeting> meetings = gson.fromJson(response.toString(), type);

                    // The event's day map is passed with the meetings so SessionDao can relate
                    // each meeting to a day of this event.
                    SessionDao.getInstance(context).insertMeetingList(meetings, eventId, mapDays);
                    if (listener != null) {
                        listener.onResponse(meetings, 30);
                    }
                } catch (Exception e) {
                    System.out.println(e.toString());
                    if (listener != null) {
                        listener.onError(e.toString());
                    }

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onError(error.toString());
                }
            }


        });
        request.setParams(mapParams);
        // HIGH priority lets Volley dispatch this ahead of normal-priority requests already in the
        // queue.
        request.setPriority(Request.Priority.HIGH);


        return request;
    }
}
