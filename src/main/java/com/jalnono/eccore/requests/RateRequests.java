/*
 * Builds Volley requests that read and write ratings for speakers and sessions. The two GET
 * builders take a listener, parse the body into RateResponse and pass the rate string with code
 * 11. The speaker GET also stores that rate in EventDao. The two PUT builders send {"rate": ...}
 * as a JSON body and take no listener, so their outcome shows only in the database or in the log.
 * Every request uses auth headers built from the user in UserDao at build time. None of the
 * methods sends anything; the caller must queue the result.
 */
package com.jalnono.eccore.requests;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Request.Priority;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.network.AuthJsonObjectRequest;
import com.jalnono.eccore.network.ParamsStringRequest;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RateRequests {
    /**
     * For example, eventId "5" and ponentId "9" give .../users/5/rate_speaker/9. listener is
     * checked on the error path but called unchecked on success.
     */
    public static ParamsStringRequest getPonentRateRequest(final Context context, final BaseResponseListener listener, String eventId,final String ponentId){
        String url = String.format("https://www.service.example/api/v2/users/%s/rate_speaker/%s",eventId,ponentId);
        final User user = UserDao.getInstance(context).getUser();
        HashMap<String, String> params = new HashMap<>();
        ParamsStringRequest sr = new ParamsStringRequest(context,Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String strResponse) {
                // This success path has no try, so a parse failure is not turned into onError.
                RateResponse rateResponse= (new Gson()).fromJson(String.valueOf(strResponse), RateResponse.class);
                EventDao mEventDao = new EventDao(context);
                // The rate is stored under the speakerId from the response, not under the ponentId
                // argument.
                mEventDao.updatePonentRate(rateResponse.getRate(),rateResponse.getSpeakerId());
                // Code 11 is also used by getSessionRateRequest; the payload is the rate string in
                // both.
                listener.onResponse(rateResponse.getRate(), 11);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(listener!=null)
                    listener.onError(error.toString());
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return AppUtils.getHeaders(user,context);

            }
        };
        // params is empty, so no extra fields are set.
        sr.setParams(params);

        return sr;
    }
    /**
     * The URL uses user_id from the argument, while the headers use the user stored in UserDao.
     */
    public static AuthJsonObjectRequest getPutUpdatePonentRateRequest(final Context context, String rateString, String speaker_id, String user_id){
        final EventDao mEventDao = new EventDao(context);
        JSONObject rate = new JSONObject();
        try{
            // If the put fails, the error is ignored and the body goes out without "rate".
            rate.put("rate",rateString);
        }catch (Exception exc){

        }
        String url = String.format("https://www.service.example/api/v2/users/%s/rate_speaker/%s",user_id,speaker_id);
        final User user = UserDao.getInstance(context).getUser();

        HashMap<String, String> params = new HashMap<>();
        AuthJsonObjectRequest sr = new AuthJsonObjectRequest(context,Request.Method.PUT, url,
                rate,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jobject) {
                        try {
                            RateResponse rateResponse= (new Gson()).fromJson(String.valueOf(jobject), RateResponse.class);

                            EventDao mEventDao = new EventDao(context);
                            // This is the same database update that the speaker GET makes.
                            mEventDao.updatePonentRate(rateResponse.getRate(),rateResponse.getSpeakerId());
                        }catch (Exception ex){
                            AppUtils.printMessage(ex.getMessage());
                        }
                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.printMessage( error.toString());
            }
        }){

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                return AppUtils.getHeaders(user,context);

            }
        };

        sr.setParams(params);

        sr.setPriority(Priority.HIGH);
        return sr;
    }
    /**
     * Mirrors getPutUpdatePonentRateRequest for a session, but the response is never stored.
     */
    public static AuthJsonObjectRequest getPutUpdateSessionRateRequest(final Context context, String rateString, String sessionId, String userID){
        final EventDao mEventDao = new EventDao(context);
        JSONObject rate = new JSONObject();
        try{
            rate.put("rate",rateString);
        }catch (Exception exc){

        }
        String url = String.format("https://www.service.example/api/v2/users/%s/rate_session/%s",userID,sessionId);

        HashMap<String, String> params = new HashMap<>();
        final User user = UserDao.getInstance(context).getUser();
        AuthJsonObjectRequest sr = new AuthJsonObjectRequest(context,Request.Method.PUT, url,
                rate,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jobject) {
                        try {
                            // On success nothing is stored or reported; only a parse failure
                            // reaches the log.
                            RateResponse rateResponse= (new Gson()).fromJson(String.valueOf(jobject), RateResponse.class);

                        }catch (Exception ex){
                            AppUtils.printMessage(ex.toString());
                        }
                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.printMessage(error.toString());
            }
        }){

            @Override
            public Map<String, String> getHeaders() {

                return AppUtils.getHeaders(user,context);


            }
        };


        sr.setParams(params);
        sr.setPriority(Priority.HIGH);
        return sr;
    }
    public static ParamsStringRequest getSessionRateRequest(final Context context, final BaseResponseListener listener, String eventID,final String sessionId){
        // For example, eventID "5" and sessionId "3" give .../users/5/rate_session/3.
        String url = String.format("https://www.service.example/api/v2/users/%s/rate_session/%s",eventID,sessionId);
        final User user = UserDao.getInstance(context).getUser();
        HashMap<String, String> params = new HashMap<>();
        ParamsStringRequest sr = new ParamsStringRequest(context,Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String strResponse) {
                RateResponse rateResponse= (new Gson()).fromJson(String.valueOf(strResponse), RateResponse.class);

                // Unlike the speaker GET, the session rate is not stored. listener is called
                // unchecked on both paths here, so it must be non-null.
                listener.onResponse(rateResponse.getRate(), 11);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error.toString());
            }
        }){
            @Override
            public Map<String, String> getHeaders() {

                return AppUtils.getHeaders(user,context);


            }
        };
        sr.setParams(params);

        return sr;
    }
    /**
     * Gson maps the JSON keys "speakerId" and "rate" onto these fields. Both are kept as strings,
     * so the rate reaches listeners as text.
     */
    private class RateResponse implements Serializable{
        @com.google.gson.annotations.SerializedName("speakerId")
        String speakerId;
        @com.google.gson.annotations.SerializedName("rate")
        String rate;

        public String getRate(){
            return rate;
        }
        public String getSpeakerId(){
            return speakerId;
        }
    }
}
