/*
 * Three request factories for an event's exhibitor data: the full exhibitor list, the exhibitors
 * the current attendee has visited, and a POST that records a visit. Each one parses the response
 * with Gson, writes it through ExhibitorDao keyed by the event id, and then calls the listener
 * with the parsed data. Any exception in that chain and any Volley error reach onError as a
 * string. The two visit factories first look up the current user's attendee record in AttendeeDao
 * and return null instead of a request when none exists, so callers must check for null before
 * queueing.
 */
package com.jalnono.eccore.requests;

import android.content.Context;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.DialogHelper;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.ExhibitorDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.eccore.model.ExhibitorVisited;
import com.jalnono.eccore.network.ParamsStringRequest;
import com.jalnono.eccore.preferences.PreferencesUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Exhibitors extends DialogHelper {
    /**
     * The anonymous subclass overrides nothing, so this request carries no user headers or body
     * parameters beyond what ParamsStringRequest supplies itself.
     */
    public static ParamsStringRequest getShortRequest(final Context context, final BaseResponseListener listener, final String eventId) {

        Map<String, String> mapParams = new HashMap<>();
        String uri = String.format("https://www.conference.example/api/v2//events/%s/exhibitors", eventId);
        ParamsStringRequest request = new ParamsStringRequest(context, Request.Method.GET, uri, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    Gson gson = new Gson();
                    Exhibitor.ListExhibitor listExhibitors = gson.fromJson(String.valueOf(response), Exhibitor.ListExhibitor.class);
                    // The list is stored before the listener is told, so screens that reload from
                    // the database after onResponse get the fresh exhibitors.
                    ExhibitorDao.getInstance(context).insertExhibitorList(listExhibitors.getExhibitors(), true, eventId);
                    listener.onResponse(listExhibitors, 43);
                } catch (Exception e) {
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
        }) {

        };
        request.setParams(mapParams);
        return request;
    }


    public static ParamsStringRequest getVisitedRequest(final Context context, final BaseResponseListener listener, final String eventId) {

        Map<String, String> mapParams = new HashMap<>();
        // The stored user id is used only to find the attendee record; the URL carries the
        // attendee's own id, not the user id.
        String uriUser = UserDao.getInstance(context).getUserId(context);
        Attendee attendee = AttendeeDao.getInstance(context).getAttendeeInfo(uriUser);
        // Without an attendee record there is no path to build, so no request is created and the
        // caller gets null.
        if (attendee == null) return null;
        String uri = String.format("https://www.conference.example/api/v2/events/%s/attendees/%s/exhibitors_visited", eventId, attendee.getId());
        ParamsStringRequest request = new ParamsStringRequest(context, Request.Method.GET, uri, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    Gson gson = new Gson();
                    // The TypeToken keeps the element type at runtime so Gson builds
                    // ExhibitorVisited objects; a response that is not a JSON array throws and
                    // lands in the catch below.
                    java.lang.reflect.Type type = new TypeToken<List<ExhibitorVisited>>() {
                    }.getType();
                    ArrayList<ExhibitorVisited> exhibitorsVisited = gson.fromJson(response.toString(), type);
                    ExhibitorDao.getInstance(context).insertExhibitorVisitedList(exhibitorsVisited, eventId);
                    listener.onResponse(exhibitorsVisited, 43);
                } catch (Exception e) {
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
        }) {

        };
        request.setParams(mapParams);
        return request;
    }

    public static ParamsStringRequest setVisitedPostRequest(final Context context, final BaseResponseListener listener, final String eventId, String idExhibitor) {
        // The user comes from EventDao here, while getVisitedRequest takes its user id from
        // UserDao.
        final EventDao eventDao = new EventDao(context);
        Map<String, String> mapParams = new HashMap<>();
        final com.jalnono.eccore.model.User user = eventDao.getUser();
        // The ternary avoids calling getId on a null user; the check below also rejects a user
        // whose id is null.
        final Attendee attendee = user != null ? AttendeeDao.getInstance(context).getAttendeeInfo(user.getId()) : null;
        if (attendee == null || user == null || user.getId() == null) {
            return null;
        }
        String uri = String.format("https://www.conference.example/api/v2/events/%s/attendees/%s/visit_exhibitor/%s", eventId, attendee.getId(), idExhibitor);
        // The sharing flag becomes "1" or "0" from the stored givedetailswhenscan preference; an
        // unset preference sends "0".
        mapParams.put("allowed_information_sharing", PreferencesUtils.getBoolean("givedetailswhenscan", false, context) ? "1" : "0");
        ParamsStringRequest request = new ParamsStringRequest(context, Request.Method.POST, uri, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    Gson gson = new Gson();
                    java.lang.reflect.Type type = new TypeToken<List<ExhibitorVisited>>() {
                    }.getType();
                    // The POST reply is read as a full visited list, like the GET in
                    // getVisitedRequest, and stored the same way.
                    ArrayList<ExhibitorVisited> exhibitorsVisited = gson.fromJson(response.toString(), type);
                    ExhibitorDao.getInstance(context).insertExhibitorVisitedList(exhibitorsVisited, eventId);
                    if (listener != null) {
                        listener.onResponse(exhibitorsVisited, 43);
                    }
                } catch (Exception e) {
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
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = AppUtils.getHeaders(user, context);
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = AppUtils.getHeaders(user, context);
                return params;
            }
        };
        // mapParams, holding the sharing flag, is handed to the request here.
        request.setParams(mapParams);
        return request;
    }
}
