/*
 * Builds Volley requests for event data: a list of events chosen by id, and the registration
 * configuration of events. Both return GsonGenericRequest objects parsed into list DTOs and leave
 * queueing to the caller.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.Response;

import com.jalnono.eccore.callbacks.ErrorListener;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.model.EventRegistrationConfiguration;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.network.GsonGenericRequest;

import java.util.HashMap;
import java.util.Map;

public class EventRequests
{


    /**
     * ids is sent unchanged as the single id_where_in value, so the caller decides its format.
     */
    public static GsonGenericRequest<Event.ListEventDTO> getEventListRequest(Response.Listener<Event.ListEventDTO> responseHandler, ErrorListener errorListener, Context context,String ids)
    {
        // String.format with no arguments returns the pattern unchanged, because it has no
        // placeholders.
        String url = String.format("https://www.backend.example/api/v2/events");
        Map<String, String> params = new HashMap<>();
        params.put("id_where_in",ids);
        GsonGenericRequest getRequest = new GsonGenericRequest<Event.ListEventDTO>(url, Event.ListEventDTO.class,null, params,responseHandler,errorListener,context);
        return getRequest;
    }


    /**
     * The reply is parsed into ListEvenRegistrationCongiftDTO.
     */
    public static GsonGenericRequest<EventRegistrationConfiguration.ListEvenRegistrationCongiftDTO> getUserRegistrationInfoRequest(Response.Listener<EventRegistrationConfiguration.ListEvenRegistrationCongiftDTO> responseHandler, ErrorListener errorListener, Context context)
    {
        String url = String.format("https://www.backend.example/api/v2//events/configuration");
        Map<String, String> params = new HashMap<>();

        User user = UserDao.getInstance(context).getUser();

        if(user != null)
        {
            params.put("user_id",user.getId());
        }

        GsonGenericRequest getRequest = new GsonGenericRequest<EventRegistrationConfiguration.ListEvenRegistrationCongiftDTO>(url, EventRegistrationConfiguration.ListEvenRegistrationCongiftDTO.class,null, null,responseHandler,errorListener,context);
        return getRequest;
    }


}
