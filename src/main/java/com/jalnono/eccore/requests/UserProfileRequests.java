/*
 * Builds three authenticated requests for the signed-in user: a profile update, a profile fetch
 * and a registration questionnaire fetch. Each builder reads locally stored ids to fill its URL,
 * attaches headers from AppUtils.getHeaders and returns the request without queuing it. A builder
 * returns null when the stored data it needs is missing, so callers must check before queuing.
 * Successful replies are parsed with Gson, written back through the DAOs and then passed to the
 * listener.
 */
package com.jalnono.eccore.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.R;
import com.jalnono.eccore.base.DialogHelper;
import com.jalnono.eccore.model.Registration;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.model.UserInfo;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.RegistrationDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.network.AuthJsonObjectRequest;
import com.jalnono.eccore.network.ParamsStringRequest;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UserProfileRequests extends DialogHelper {


    /**
     * Returns null after calling onError when there is no stored user with an id. Otherwise it
     * returns a PUT request whose path takes the stored user's id, while the user_id argument goes
     * only into the JSON body.
     */
    public static AuthJsonObjectRequest getPutUpdateUserRequest(final Context context, final BaseResponseListener listener,
                                                                String first_name,
                                                                String last_name,
                                                                String company,
                                                                String sub_type,
                                                                String phone,
                                                                String site_url,
                                                                String long_bio,
                                                                String facebook_url,
                                                                String twitter_user,
                                                                String linkedin_url,
                                                                String lang,
                                                                Double lat,
                                                                Double lng,
                                                                final String user_id,
                                                                String attendee_id){
        final EventDao dao=new EventDao(context);


        JSONObject jsonBody = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so any null argument, lat and
            // lng included, is left out of the body.
            jsonBody.put("first_name", first_name);
            jsonBody.put("last_name", last_name);
            jsonBody.put("long_bio", long_bio);
            jsonBody.put("company", company);
            jsonBody.put("facebook_url", facebook_url);
            jsonBody.put("latitude", lat);
            jsonBody.put("longitude", lng);
            jsonBody.put("linkedin_url", linkedin_url);
            // long_bio is sent twice, as long_bio and as motto, and sub_type is sent as role.
            jsonBody.put("motto", long_bio);
            jsonBody.put("phone", phone);
            jsonBody.put("site_url", site_url);
            jsonBody.put("user_id",user_id);
            jsonBody.put("twitter_user", twitter_user);
            jsonBody.put("role", sub_type);
            jsonBody.put("attendee_id", attendee_id);
        } catch (Exception e) {
            listener.onError("params error");
        }

        final Map<String, String> params = new HashMap<String, String>();
        String event_id="";
        // Declared final because the getHeaders override below reads it when the request is sent.
        final User user = dao.getUser();
        // The URL path segment is the stored user's id. Without a stored user that has an id,
        // onError fires and null is returned, so nothing is sent.
        if(user!=null && user.getId()!=null ) {
            event_id=user.getId();
            params.put("user_id",user.getId());
        }else {
            listener.onError("USER ERROR");
            return null;
        }
        // The %s takes event_id, which holds the stored user's id. For example, an id of 42 gives
        // a path ending in users/42/update_profile.
        String url = String.format("https://www.backend.example/api/v2/users/%s/update_profile", event_id);
        AuthJsonObjectRequest request = new AuthJsonObjectRequest(context, Request.Method.PUT, url, jsonBody, listener, new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // The reply is read as a UserInfo wrapper. Its user is saved through UserDao
                    // before the listener gets it with code 18, and any parse or save exception
                    // goes to onError.
                    UserInfo ui = new Gson().fromJson(String.valueOf(response), UserInfo.class);
                    EventDao dao = new EventDao(context);
                    UserDao.getInstance(context).updateUser(ui.getUser());
                    listener.onResponse(ui.getUser(), 18);
                }catch (Exception e){
                    AppUtils.printMessage(e.toString());
                    listener.onError(e.toString());
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.printMessage(error.toString());

                listener.onError(error.toString());
            }
        }){
            @Override
            public Map<String,String> getHeaders() {
                // Volley calls getHeaders when it performs the request. The headers come from
                // AppUtils.getHeaders with the user captured at build time.
                return AppUtils.getHeaders(user,context);
            }
        };

        request.setParams(params);
        // HIGH priority lets Volley take this request ahead of lower-priority requests waiting in
        // the queue.
        request.setPriority(Request.Priority.HIGH);
        return request;
    }


    /**
     * Uses the same guard as the update: with no stored user id, onError("USER ERROR") is called
     * and null is returned. Otherwise it returns a GET with no body to users/<id>, for example
     * users/42.
     */
    public static AuthJsonObjectRequest getUserInfoRequest(final Context context, final BaseResponseListener listener){
        final EventDao dao=new EventDao(context);
        final Map<String, String> params = new HashMap<String, String>();
        String user_id="";
        final User user = dao.getUser();
        if(user!=null && user.getId()!=null ) {
            user_id=user.getId();
            params.put("user_id",user.getId());
        }else {
            listener.onError("USER ERROR");
            return null;
        }
        String url = String.format("https://www.backend.example/api/v2/users/%s",user_id);
        AuthJsonObjectRequest request = new AuthJsonObjectRequest(context, Request.Method.GET, url, null, listener, new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    UserInfo ui = new Gson().fromJson(String.valueOf(response), UserInfo.class);
                    EventDao dao = new EventDao(context);
                    UserDao.getInstance(context).updateUser(ui.getUser());
                    // The user is saved before the callback with code 38. A reply Gson cannot map
                    // lands in the catch and reaches onError.
                    listener.onResponse(ui.getUser(), 38);

                }catch (Exception e){
                    AppUtils.printMessage(e.toString());
                    listener.onError(e.toString());
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println(error.toString());

                listener.onError(error.toString());
            }
        }){
            @Override
            public Map<String,String> getHeaders() {
                return AppUtils.getHeaders(user,context);
            }
        };

        request.setParams(params);
        request.setPriority(Request.Priority.HIGH);
        return request;
    }


    /**
     * Unlike the two builders above, this one returns null without calling the listener when no
     * attendee id is found, so the caller learns of it only from the null.
     */
    public static ParamsStringRequest getMyRegistrationRequest(final Context context, final BaseResponseListener listener, String event_id, final boolean publicRegistration){
        EventDao dao=new EventDao(context);
        // getUserId must not return null, because equals is called on its result below.
        final String user_id = UserDao.getInstance(context).getUserId(context);
        final User user = UserDao.getInstance(context).getUser();

        final Map<String, String> params = new HashMap<String, String>();
        String attendee_id = "";

        // With no stored user id the lookup is skipped and attendee_id stays empty, which leads to
        // the null return.
        if (!user_id.equals("")) {
            attendee_id = AttendeeDao.getInstance(context).getAttendeeId(user_id, event_id);
        }

        if (null == attendee_id || attendee_id.equals(""))
            return null;

        // The copy is needed because attendee_id is reassigned, so the anonymous listener cannot
        // capture it directly.
        final String finalAttendee_id = attendee_id;
        String url = String.format("https://www.backend.example/api/v2/events/%s/attendees/%s/registration_questionarie",event_id,attendee_id);
        // publicRegistration swaps only the last path segment. For event 7 and attendee 99 the
        // path ends in events/7/attendees/99/public_registration_questionarie instead of
        // registration_questionarie.
        if(publicRegistration) url = String.format("https://www.backend.example/api/v2/events/%s/attendees/%s/public_registration_questionarie",event_id,attendee_id);
        ParamsStringRequest request = new ParamsStringRequest(context, Request.Method.GET, url, new Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A body containing "status" is an error reply instead of the registration list
                if (!response.contains("status")) {
                  try {

                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<Registration>>() {
                    }.getType();
                    ArrayList<Registration> registrations = gson.fromJson(response.toString(), listType);

                    EventDao dao = new EventDao(context);
                    // Registrations are stored under the attendee id the URL was built with and
                    // then passed on with code 23.
                    RegistrationDao.getInstance(context).insertRegistrationList(registrations,finalAttendee_id);
                    listener.onResponse(registrations, 23);
                  } catch (Exception e) {
                    AppUtils.printMessage(e.toString());
                    listener.onError(e.toString());
                  }
                } else {
                    // A status reply is reported with the localized registration_error string, not
                    // the raw body.
                    listener.onError(context.getString(R.string.registration_error));
                }

            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error.toString());
            }
        }){
            @Override
            public Map<String,String> getHeaders() {
                return AppUtils.getHeaders(user,context);
            }
        };

        // params is empty here, and no priority is set, so Volley's default priority applies.
        request.setParams(params);
        return request;
    }
}
