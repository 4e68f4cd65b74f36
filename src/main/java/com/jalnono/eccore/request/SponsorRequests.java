/*
 * Builds a request for an event's sponsors, parsed into Sponsor.ListSponsorDTO, with baseURL as
 * the event path segment and an empty params map. The caller must add the returned request to a
 * queue.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.Response;

import com.jalnono.eccore.callbacks.ErrorListener;
import com.jalnono.eccore.model.Sponsor;
import com.jalnono.eccore.network.GsonGenericRequest;

import java.util.HashMap;
import java.util.Map;

public class SponsorRequests
{


    public static GsonGenericRequest<Sponsor.ListSponsorDTO> getSponsorListRequest(Response.Listener<Sponsor.ListSponsorDTO> responseHandler, ErrorListener errorListener, Context context,String baseURL)
    {
        // baseURL is the only variable part of the path.
        String url = String.format("https://www.backend.example/api/v2/events/%s/sponsors",baseURL);
        Map<String, String> params = new HashMap<>();
        GsonGenericRequest getRequest = new GsonGenericRequest<Sponsor.ListSponsorDTO>(url, Sponsor.ListSponsorDTO.class,null, params,responseHandler,errorListener,context);
        return getRequest;
    }


}
