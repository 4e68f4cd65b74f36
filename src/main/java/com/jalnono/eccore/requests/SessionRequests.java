package com.jalnono.eccore.requests;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import com.jalnono.eccore.base.DialogHelper;
import com.jalnono.eccore.callbacks.ApiCallback;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.database.CacheTable;
import com.jalnono.eccore.database.SessionDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.JsonAPIError;
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.network.ParamsStringRequest;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the session list request and the register and leave requests for a single attendee.
 */
public class SessionRequests extends DialogHelper {

    /** Get the request for the list of sessions, or null while the cached data is still valid
     */
    public static ParamsStringRequest getCachedRequest(final Context context,
                                                      final BaseResponseListener callback,
                                                      final String eventId){
        ParamsStringRequest request;
        // Refresh state is tracked per table name and event id, so each event has its own expiry.
        if(CacheTable.getInstance(context).doRefreshTable("C_SESSIONS", eventId)){
            // The timestamp is written when the request is built, before any response, so a failed
            // or never-queued request still counts as a refresh until the cache expires.
            request = getRequest(context, callback, eventId);
            // update the registry with the current date
            CacheTable.getInstance(context).inserTimestampActual("C_SESSIONS", eventId);
        } else {
            // Callers must check for null and skip queueing.
            request = null;
        }
        return request;
    }

    /** get the request to download the list of sessions
     * @param context
     * @param callback
     * @param eventId
     * @return
     */
    public static ParamsStringRequest getRequest(final Context context,
                                                 final BaseResponseListener callback,
                                                 final String eventId){

        final String urlString;
        HashMap<String, String> params = new HashMap<>();
        urlString = String.format("https://www.api-host.example/api/v2/events/%s/sessions", eventId);

        UserDao.getInstance(context).getUser();

        ParamsStringRequest strReq = new ParamsStringRequest(context, Request.Method.GET,
                urlString, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();

                    // A null response becomes the text "null", which Gson parses to null; the
                    // following getSessions() call then throws and is reported through onError.
                    Session.ListSessionDTO dto = gson.fromJson(String.valueOf(response), Session.ListSessionDTO.class);

                    // Sessions are stored before the callback runs, so the listener can read them
                    // from SessionDao.
                    SessionDao.getInstance(context).insertSessionList(dto.getSessions(), eventId);

                    // callback may be null here; every path in this request checks for it.
                    if(callback != null){
                        callback.onResponse(dto, 13);
                    }

                } catch (Exception e){
                    // Parse and database failures reach the same onError as network errors, as a
                    // string.
                    if(callback != null){
                        callback.onError(e.toString());
                    }
                }

            }
        }, new Response.ErrorListener() {
            // ERROR DATA
            @Override
            public void onErrorResponse(VolleyError error) {
                if(callback != null){
                    callback.onError(error.toString());
                }
            }
        });
        strReq.setParams(params);

        return strReq;
    }

    /** Post request to save the registration of attendee to a session
     *
     * @param context: Application context
     * @param callback: boolean callback to success to registration to session,
     *                or the JsonAPIError parsed from the error response
     * @param attendeeID: Id of the attendee
     * @param sessionId: Id of the session
     * @param eventId: Id of the event
     * @return
     */
    public static ParamsStringRequest saveRegisterToSessionRequest(final Context context,
                                                                   final ApiCallback callback,
                                                                   final String eventId,
                                                                   final String attendeeID,
                                                                   final String sessionId){

        final String urlString;
        ParamsStringRequest strReq = null;
        HashMap<String, String> params = new HashMap<>();
        urlString = String.format("https://www.api-host.example/api/v2/" +
                "/events/%s/attendees/%s/register_session", eventId, attendeeID);

        JSONObject jsonPayload = new JSONObject();
        try {
            // sessionId must be a decimal integer; a null or non-numeric value throws
            // NumberFormatException, which the JSONException catch does not handle, so it reaches
            // the caller.
            jsonPayload.put("session_id", Integer.parseInt(sessionId));

            // For sessionId "42" the body is {"session_id":42}.
            String requestBody = jsonPayload.toString();

            strReq = new ParamsStringRequest(context, Request.Method.POST,
                    urlString, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Any non-null body counts as success; the content is not inspected.
                    if(response != null){
                        // callback is not null-checked here, so it is required.
                        callback.onResponse(Boolean.valueOf(true), 63);
                    }
                }
            }, new Response.ErrorListener() {
                // ERROR DATA
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(error.networkResponse == null){
                        callback.onError(new JsonAPIError());
                    }
                }
            }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        // Encoded as UTF-8 to match the declared content type.
                        return requestBody == null ? null : requestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        return null;
                    }
                }

                @Override
                public String getBodyContentType() {
                    // Overriding the body and content type makes Volley send this JSON instead of
                    // form-encoded params.
                    return "application/json; charset=utf-8";
                }

                // Errors with a response reach the callback from here; the error listener above
                // handles the rest. Volley calls this on its network dispatcher thread, not the main thread.
                @Override
                protected VolleyError parseNetworkError(VolleyError volleyError) {

                    // errors without a response (e.g. timeouts) carry no body to parse
                    if (volleyError.networkResponse != null) {
                        try {
                            // parseCharset falls back to ISO-8859-1 when the response declares no
                            // charset.
                            String jsonError = new String(volleyError.networkResponse.data, HttpHeaderParser.parseCharset(volleyError.networkResponse.headers));
                            Gson gson = new Gson();
                            // Gson returns null for an empty body, so the callback can receive a
                            // null error.
                            JsonAPIError error = gson.fromJson(jsonError, JsonAPIError.class);
                            callback.onError(error);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JsonParseException e) {
                            callback.onError(new JsonAPIError());
                        }
                    }

                    // The error is returned unchanged, so Volley still delivers it to the error
                    // listener.
                    super.parseNetworkError(volleyError);
                    return volleyError;
                }

            };

        } catch (JSONException e) {
            // On this path strReq stays null and the caller receives null.
            e.printStackTrace();
        }

        return strReq;
    }


    /** Post request to delete the registration of attendee from a session
     *
     * @param context: Application context
     * @param callback: boolean callback to success to unregistration from session,
     *                or an empty JsonAPIError on an error response
     * @param attendeeID: Id of the attendee
     * @param sessionId: Id of the session
     * @param eventId: Id of the event
     * @return
     */
    public static ParamsStringRequest saveUnRegisterToSessionRequest(final Context context,
                                                                   final ApiCallback callback,
                                                                   final String eventId,
                                                                   final String attendeeID,
                                                                   final String sessionId){

        final String urlString;
        ParamsStringRequest strReq = null;
        HashMap<String, String> params = new HashMap<>();
        urlString = String.format("https://www.api-host.example/api/v2/" +
                "/events/%s/attendees/%s/leave_session", eventId, attendeeID);

        JSONObject jsonPayload = new JSONObject();
        try {
            jsonPayload.put("session_id", Integer.parseInt(sessionId));

            // The body has the same shape as the register request, e.g. {"session_id":42}.
            final String requestBody = jsonPayload.toString();

            strReq = new ParamsStringRequest(context, Request.Method.POST,
                    urlString, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Any non-null body counts as success; false with code 64 is always reported.
                    if(response != null) {
                        callback.onResponse(false, 64);
                    }
                }
            }, new Response.ErrorListener() {
                // ERROR DATA
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(error.networkResponse == null){
                        callback.onError(new JsonAPIError());
                    }
                }
            }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        return requestBody == null ? null : requestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        return null;
                    }
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                // Network errors with a response reach the callback through this method, on Volley's
                // network dispatcher thread.
                @Override
                protected VolleyError parseNetworkError(VolleyError volleyError) {

                    // errors without a response (e.g. timeouts) carry no body to parse
                    if (volleyError.networkResponse != null) {
                        try {
                            String jsonError = new String(volleyError.networkResponse.data, HttpHeaderParser.parseCharset(volleyError.networkResponse.headers));
                            Gson gson = new Gson();
                            JsonAPIError error = new JsonAPIError();
                            callback.onError(error);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    super.parseNetworkError(volleyError);
                    return volleyError;
                }
            };

        } catch (JSONException e) {
            // On this path strReq stays null and the caller receives null.
            e.printStackTrace();
        }

        return strReq;
    }


}
