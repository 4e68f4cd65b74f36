/*
 * Resolves a QR code to attendee information through AttendeeApi and forwards the result or error
 * to the caller's callback.
 */
package com.jalnono.myleads.source;

import com.jalnono.eccore.database.AttendeeApi;
import com.jalnono.eccore.callbacks.ListDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.model.Lead;
import com.jalnono.main.banner.data.BannerLoader;

import java.util.ArrayList;

class QrLeadLoader implements LeadLoader<ArrayList<Lead>> {
    private String qrCode;
    private AttendeeApi api;
    private ListDataSource callback;
    private ResponseCallback listener;

    public QrLeadLoader(AttendeeApi attendeeApi, ListDataSource callback, String eventId, ResponseCallback listener) {
        this.qrCode = eventId;
        this.api = attendeeApi;
        this.callback = callback;
        this.listener = listener;
    }

    /**
     * The parameter listener shadows the constructor's field, so only the callback given here
     * hears the outcome.
     */
    @Override
    public BannerLoader execute(ResponseCallback listener) {
        api.getAttendeeInfoFromQR(qrCode, new ResponseCallback() {
            @Override
            public void onError(String message) {
                listener.onError(message);
            }

            @Override
            public void onResponse(Object entity, int position) {
                // The position reported by the API is replaced with 0.
                listener.onResponse(entity, 0);
            }
        });
        // Returns null; the result arrives only through the callback.
        return null;
    }
}
