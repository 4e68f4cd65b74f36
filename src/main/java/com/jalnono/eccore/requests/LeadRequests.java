/*
 * Lead requests for an event: a POST that saves a lead (an attendee id with a rate and a note) and
 * a GET that fetches the leads. Both parse the server's lead array with Gson and store it through
 * LeadDao.insertLeadsList under the event id before notifying the listener. The LeadDTO overload
 * adapts a CompletionListener onto the full POST factory, turning success into TRUE and any error
 * into FALSE. The full factory returns null, and may show a login alert, when no user with an id
 * is stored.
 */
package com.jalnono.eccore.requests;

import android.content.Context;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.base.DialogHelper;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.CompletionListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.LeadDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.Lead;
import com.jalnono.eccore.model.LeadDTO;
import com.jalnono.eccore.network.ParamsJsonArrayRequest;
import com.jalnono.eccore.network.ParamsStringRequest;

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

import org.json.JSONArray;
import org.json.JSONObject;

public class LeadRequests extends DialogHelper {

    /**
     * userLoggedListener is passed as null, so a logged-out user gets no alert and a null request,
     * and the CompletionListener is never called in that case.
     */
    public static ParamsStringRequest getPostRequest(Context context, LeadDTO lead, boolean swapAndSaver, final CompletionListener listener) {

        return getPostRequest(context, new BaseResponseListener() {
            @Override
            public void onResponse(Object object, int requestCode) {
                // The response object is discarded; only success or failure reaches the
                // CompletionListener.
                listener.completion(Boolean.TRUE);
            }

            @Override
            public void onError(String error) {
                listener.completion(Boolean.FALSE);
            }
        }, lead.getEventId(), lead.getAttendeeId(), lead.getNote(), lead.getRate(), swapAndSaver, null);
    }

    public static ParamsStringRequest getPostRequest(final Context context, final BaseResponseListener listener, final String eventId, final String attendeeId, final String note, final String rate, final boolean swapAndSaver, UserRegistrationListener userLoggedListener) {
        final EventDao eventDao = new EventDao(context);
        Map<String, String> mapParams = new HashMap<>();
        final com.jalnono.eccore.model.User user = eventDao.getUser();
        if (user == null || user.getId() == null) {
            if (userLoggedListener != null) {
                // The alert is shown only when a login listener was supplied; the method returns
                // null either way.
                showAlertUserLogged(context.getString(ResourceIds.userLoggedAlertMessage), userLoggedListener, context);
            }
            return null;
        }
        String uri = String.format("https://www.conference.example/api/v2/events/%s/leads", eventId, user.getId());
        ParamsStringRequest request = new ParamsStringRequest(context, Request.Method.POST, uri, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<List<Lead>>() {
                }.getType();
                ArrayList<Lead> leads = gson.fromJson(response.toString(), type);
                LeadDao.getInstance(context).insertLeadsList(leads, eventId);
                if (listener != null) {
                    // The listener receives the note that was posted, not the parsed lead list,
                    // which is only written to LeadDao.
                    listener.onResponse(note, 29);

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
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The user is read again when Volley asks for the body at send time. If the user
                // has logged out since the request was built, the body stays empty and onError
                // gets "USER ERROR", but the request is still sent.
                com.jalnono.eccore.model.User user = eventDao.getUser();
                if (user != null && user.getId() != null) {
                    params.put("attendee_id", attendeeId);
                    params.put("rate", rate);
                    params.put("note", note);
                    // String.valueOf sends the flag as "true" or "false".
                    params.put("swap_and_save", String.valueOf(swapAndSaver));
                } else {
                    if (listener != null) {
                        listener.onError("USER ERROR");
                    }

                }

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = AppUtils.getHeaders(user, context);
                return params;
            }
        };

        request.setParams(mapParams);
        return request;
    }


    /**
     * With no logged-in user, onError receives "USER ERROR" right away, but a request is still
     * built and returned to the caller.
     */
    public static ParamsJsonArrayRequest getRequest(final Context context, final String eventId, final BaseResponseListener listener) {

        JSONObject params = new JSONObject();
        EventDao eventDao = new EventDao(context);
        com.jalnono.eccore.model.User user = UserDao.getInstance(context).getUser();
        String id = "";
        if (user != null && user.getId() != null) {
            id = user.getId();
        } else {
            listener.onError("USER ERROR");
        }
        String uri = String.format("https://www.conference.example/api/v2/events/%s/leads", eventId, id);
        eventDao = new EventDao(context);
        Map<String, String> mapParams = new HashMap<>();
        if (user != null) {
            // user_id goes into the request parameters only when a user object exists.
            mapParams.put("user_id", user.getId());
        }
        // The JSON body is the empty JSONObject created above; the user_id parameter travels in
        // mapParams instead.
        ParamsJsonArrayRequest request = new ParamsJsonArrayRequest(context, Request.Method.GET, uri, params, listener, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {


                try {

                    Gson gson = new Gson();
                    java.lang.reflect.Type type = new TypeToken<List<Lead>>() {
                    }.getType();
                    // The JSONArray is turned back into text so Gson can map it onto a typed list
                    // of Lead objects.
                    ArrayList<Lead> leads = gson.fromJson(response.toString(), type);

                    LeadDao.getInstance(context).insertLeadsList(leads, eventId);
                    if (listener != null) {
                        listener.onResponse(leads, 29);
                    }
                } catch (Exception e) {
                    listener.onError(e.toString());
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error.toString());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params;
                params = AppUtils.getHeaders(user, context);

                return params;
            }
        };
        request.setParams(mapParams);
        // HIGH priority lets Volley's queue dispatch this request before waiting normal-priority
        // ones.
        request.setPriority(com.android.volley.Request.Priority.HIGH);
        return request;
    }

}
