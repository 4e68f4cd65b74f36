/*
 * Registers or unregisters a user for a session. It builds the request through SessionRequests and
 * adds it to the RequestManager queue for the stored Context. Results reach the caller through the
 * ApiCallback handed to the request builder, not through this class. The list methods from the
 * interface have empty bodies.
 */
package com.jalnono.eccore.datasource.remote;

import android.content.Context;

import com.jalnono.eccore.callbacks.ApiCallback;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.SessionRegistrationDataSource;
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.network.ParamsStringRequest;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.requests.SessionRequests;

import java.util.ArrayList;

public class SessionRegistrationRepository implements SessionRegistrationDataSource {

    Context context;

    public SessionRegistrationRepository(Context context)
    {
        this.context = context;
    }

    @Override
    public void doRegistrerOnSession(Session session, String userId ,String eventId, ApiCallback callback)
    {

        // Only the session's id is taken from the Session, and it is sent together with the user
        // and event ids.
        ParamsStringRequest request = SessionRequests.saveRegisterToSessionRequest(context,callback,userId,eventId,session.getId());

        // When the builder returns null, nothing is queued and this class never calls the
        // callback.
        if(request == null) { return;}

        RequestManager.getInstance(context).addToRequestQueue(request);

    }

    @Override
    public void doUnRegisrerOnSession(Session session,String userId , String eventId, ApiCallback callback)
    {

        // Mirrors registration, but uses the unregister request builder.
        ParamsStringRequest request = SessionRequests.saveUnRegisterToSessionRequest(context,callback,userId,eventId,session.getId());

        if(request == null) { return;}

        RequestManager.getInstance(context).addToRequestQueue(request);

    }

    @Override
    public void saveList(ArrayList o, ResponseCallback callback) {

    }

    @Override
    public void getList(String id, ResponseCallback callback) {

    }

    @Override
    public void getListBySearchwordAndEventid(String serachword, String eventid, ResponseCallback callback) {

    }
}
