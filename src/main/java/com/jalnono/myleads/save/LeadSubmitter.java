/*
 * Sends a lead to the server: execute builds a POST request from the lead and its share-contact
 * flag through LeadRequests and adds it to the RequestManager queue, and the listener reports
 * completion.
 */
package com.jalnono.myleads.save;

import android.content.Context;

import com.jalnono.eccore.callbacks.CompletionListener;
import com.jalnono.eccore.model.LeadDTO;
import com.jalnono.eccore.network.ParamsStringRequest;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.requests.LeadRequests;

public final class LeadSubmitter {
    private Context context;

    public void execute(LeadDTO lead, CompletionListener listener){

        ParamsStringRequest request = LeadRequests.getPostRequest(context, lead, lead.getShareContact(), listener);
        RequestManager.getInstance(context).addToRequestQueue(request);
    }

    public LeadSubmitter(Context context) {

        this.context = context;
    }
}
