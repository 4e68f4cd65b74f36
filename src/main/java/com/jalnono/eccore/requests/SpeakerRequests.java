/*
 * Builds two Volley GET requests that fetch JSON arrays for an event: the speakers of a session
 * and the sessions of a speaker. Each success callback uses a TypeToken to parse the array with
 * Gson into a list. The list is stored in EventDao under the event id and the other id from the
 * arguments, then passed to the listener with code 1. Parse or storage errors and Volley errors
 * both reach onError. listener is called without null checks, so it must be non-null. Only the
 * sessions-of-speaker request adds auth headers.
 */
package com.jalnono.eccore.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Request.Priority;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.DialogHelper;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.SessionPonent;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.network.ParamsJsonArrayRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class SpeakerRequests extends DialogHelper {
    public static ParamsJsonArrayRequest getPonentsOfSession(final Context context, final BaseResponseListener listener, String eventId, final String sessionId){
        final EventDao eventDao = new EventDao(context);
        // For example, eventId "5" and sessionId "3" give .../events/5/sessions/3/speakers.
        String url = String.format("https://www.service.example/api/v2/events/%s/sessions/%s/speakers",eventId,sessionId);
        // A null body is passed because the GET sends none; listener is also handed to the
        // constructor.
        ParamsJsonArrayRequest sr = new ParamsJsonArrayRequest(context,Request.Method.GET, url, null,listener,new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonobject) {
                try {
                    Gson gson = new Gson();
                    // The TypeToken keeps the List<Speaker> element type, which Gson cannot see
                    // from the class alone.
                    java.lang.reflect.Type listType = new TypeToken<List<Speaker>>(){}.getType();
                    ArrayList<Speaker> ponentsList = (ArrayList<Speaker>)gson.fromJson(jsonobject.toString(), listType);
                    // Rows are keyed by the eventId and sessionId arguments, not by anything in
                    // the response.
                    eventDao.insertPonentsSessionsList(ponentsList, eventId, sessionId);
                    // Code 1 is shared with getSessionOfPonentsRequest; here the payload holds
                    // Speaker items and there it holds SessionPonent items.
                    listener.onResponse(ponentsList, 1);
                }catch (Exception ex){
                    System.out.println(ex.toString());
                    listener.onError(ex.toString());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error.toString());
            }
        });

        sr.setPriority(Priority.HIGH);
        return sr;
    }
    public static ParamsJsonArrayRequest getSessionOfPonentsRequest(final Context context, final BaseResponseListener listener, String eventId, final String ponentId){
        final EventDao mDaoPonent = new EventDao(context);
        String url = String.format("https://www.service.example/api/v2/events/%s/speakers/%s/sessions",eventId,ponentId);
        // params stays empty, so setParams adds no fields.
        HashMap<String, String> params = new HashMap<>();
        // The user is captured once here and used by getHeaders whenever the request is sent.
        final User user = UserDao.getInstance(context).getUser();
        ParamsJsonArrayRequest sr = new ParamsJsonArrayRequest(context,Request.Method.GET, url, null,listener,new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonobject) {
                try {
                    Gson gson = new Gson();
                    java.lang.reflect.Type listType = new TypeToken<List<SessionPonent>>(){}.getType();
                    ArrayList<SessionPonent> sessionsList = ( ArrayList<SessionPonent>)gson.fromJson(jsonobject.toString(), listType);
                    final EventDao mDaoSession = new EventDao(context);
                    // Stored through insertPonentsSessionList under eventId and ponentId; the
                    // speaker list above goes through insertPonentsSessionsList.
                    mDaoSession.insertPonentsSessionList(sessionsList,eventId,ponentId);
                    listener.onResponse(sessionsList,1);
                }catch (Exception ex){
                    System.out.println(ex.toString());
                    listener.onError(ex.toString());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error.toString());
            }
        }){
            // Only this request overrides getHeaders; getPonentsOfSession sends whatever headers
            // ParamsJsonArrayRequest adds.
            @Override
            public Map<String, String> getHeaders() {

                return AppUtils.getHeaders(user,context);

            }
        };
        sr.setParams(params);

        sr.setPriority(Priority.HIGH);
        return sr;
    }
}
