/*
 * Builds a GET for an attendee's registration answers for an event. The parsed list is stored in
 * the local database per attendee and then handed to the callback with code 23. Headers come from
 * the user read when the request is built. An empty attendee id yields null instead of a request,
 * so callers must check before queuing it.
 */
package com.jalnono.eccore.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.R;
import com.jalnono.eccore.base.DialogHelper;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.RegistrationDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.Registration;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.network.ParamsStringRequest;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegistrationRequests extends DialogHelper {

    /** Get the list of the registration fields of an attendee,
     * and saves it on the database.
     * Returns null when the attendee id is empty.
     */
    public static ParamsStringRequest getRegistrationRequest(final Context context,
                                                             final BaseResponseListener callback,
                                                             final String eventId,
                                                             final String attendeeId){

        final String urlString;
        EventDao eventDao;
        eventDao = new EventDao(context);
        HashMap<String, String> params = new HashMap<>();
        ParamsStringRequest strReq = null;
        // The user is captured here and reused by getHeaders below on each call, so a user saved
        // after building is not picked up by this request.
        final User user = UserDao.getInstance(context).getUser();

        // This is compared with equals, so a null attendeeId throws rather than returning null.
        if(!attendeeId.equals("")){
            urlString = String.format("https://www.api-host.example/api/v2/events/%s/attendees/%s/public_registration_questionarie",
                    eventId, attendeeId);

            strReq = new ParamsStringRequest(context, Request.Method.GET,
                    urlString, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Only a JSON object body that contains "status" is treated as an error; the
                    // answer list is a JSON array.
                    if(response.trim().startsWith("{") && response.contains("status")){//error
                        callback.onError(context.getString(R.string.agreement_error_text));
                    } else {
                        Gson gson = new Gson();
                        // The TypeToken keeps the List<Registration> element type for Gson.
                        Type type = new TypeToken<List<Registration>>() {}.getType();
                        ArrayList<Registration> registrationArrayList = gson.fromJson(response.toString(), type);

                        new EventDao(context);
                        // The list is stored, keyed by the attendee id, before the callback runs,
                        // so the callback sees data already saved.
                        RegistrationDao.getInstance(context).insertRegistrationList(registrationArrayList, attendeeId);

                        callback.onResponse(registrationArrayList, 23);
                    }

                }
            }, new Response.ErrorListener() {
                // ERROR DATA
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The callback is used without a null check in both listeners, so it must not
                    // be null.
                    callback.onError(error.toString());
                }
            })
            {@Override
        public Map<String, String> getHeaders() {
            return AppUtils.getHeaders(user,context);
        }

        };
            // The params map is always empty for this GET.
            strReq.setParams(params);

        }

        return strReq;
    }

}
