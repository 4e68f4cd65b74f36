/*
 * Builds a request for an event's speakers, parsed into Speaker.ListSpeakerDTO, with baseURL as
 * the event path segment and an empty params map. The caller must add the returned request to a
 * queue.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.Response;

import com.jalnono.eccore.callbacks.ErrorListener;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.network.GsonGenericRequest;

import java.util.HashMap;
import java.util.Map;

public class SpeakerRequests
{


    public static GsonGenericRequest<Speaker.ListSpeakerDTO> getSpeakerListRequest(Response.Listener<Speaker.ListSpeakerDTO> responseHandler, ErrorListener errorListener, Context context,String baseURL)
    {
        // baseURL is the only variable part of the path.
        String url = String.format("https://www.backend.example/api/v2/events/%s/speakers",baseURL);
        Map<String, String> params = new HashMap<>();
        GsonGenericRequest getRequest = new GsonGenericRequest<Speaker.ListSpeakerDTO>(url, Speaker.ListSpeakerDTO.class,null, params,responseHandler,errorListener,context);
        return getRequest;
    }


}
