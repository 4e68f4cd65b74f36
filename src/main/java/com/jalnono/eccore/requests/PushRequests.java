/*
 * Builds a form POST to the push endpoint for the stored user and an event. When event_id is null,
 * it returns null without calling any listener. When no user is stored, it also returns null and,
 * if a registration listener is given, shows the not-logged-in alert. At send time the form
 * carries the target id, the event id and the data string. The raw response text goes to the
 * listener with code 0. The caller must add the returned request to a queue.
 */
package com.jalnono.eccore.requests;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.base.DialogHelper;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.network.ParamsStringRequest;

import java.util.HashMap;
import java.util.Map;

public class PushRequests extends DialogHelper {
    public static ParamsStringRequest getPostRequest(final Context context, final BaseResponseListener listener, final String android_id, final String data,UserRegistrationListener userRegistrationListener, final String event_id) {
        final EventDao mEventDao = new EventDao(context);
        // A null event_id ends in null with no alert and no onError.
        if(event_id!=null){
            final User user = UserDao.getInstance(context).getUser();
            if(user!=null && user.getId()!=null){
                String userID=user.getId();
                String url = "https://www.service.example/api/v2/push";
                // user_id is only in this map; the fields built by getParams below do not include
                // it.
                HashMap<String, String> params = new HashMap<>();
                // Always true here, inside the non-null user branch.
                if(user!=null){
                    params.put("user_id",user.getId());
                    params.put("event_id",event_id);
                }

                ParamsStringRequest sr = new ParamsStringRequest(context,Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonobject) {
                        if(listener!=null) listener.onResponse(jsonobject, 0);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(listener!=null) listener.onError(error.toString());
                    }
                }){
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        // The user is read again at send time from EventDao. If none is found, the
                        // body is empty and "USER ERROR" is reported, but the request is still
                        // sent.
                        User user = mEventDao.getUser();
                        if(user!=null && user.getId()!=null){
                            params.put("to", android_id);
                            // The same data string is sent under both "notification" and "data".
                            params.put("notification", data);
                            params.put("event_id", event_id);
                            params.put("data", data);
                        }else{
                            if(listener!=null) listener.onError("USER ERROR");
                        }
                        return params;
                    }
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {

                        // Headers use the user captured from UserDao when the request was built.
                        return AppUtils.getHeaders(user,context);

                    }
                };
                sr.setParams(params);
                return sr;
            }else{
                if(userRegistrationListener!=null){
                    showAlertUserLogged(context.getString(ResourceIds.USER_NOT_LOGGED_MESSAGE),userRegistrationListener, context);
                }
            }
        }

        return null;
    }

}
