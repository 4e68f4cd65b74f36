/*
 * Builds GET requests that fetch a public share URL for an attendee, speaker, sponsor or exhibitor
 * of an event. All four methods follow the same path: Gson parses the body into ShareUrl, and the
 * URL is saved through ShareDao as a Share keyed by kind and id. The URL string then goes to the
 * callback with code 14. Parse or storage failures and network errors all reach callback.onError
 * as text. The requests are only built here; the caller queues them, and the callback must not be
 * null because no listener checks it.
 */
package com.jalnono.eccore.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.ShareDao;
import com.jalnono.eccore.model.Share;
import com.jalnono.eccore.model.ShareUrl;
import com.jalnono.eccore.network.ParamsStringRequest;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ShareRequests {

    public static ParamsStringRequest getShareAttendeeRequest(final Context context, final BaseResponseListener callback,
                                                              String eventId, final String attendeeId){

        // Key of the stored Share: attendeeId 42 gives attendee_42, while the fourth Share
        // argument is the bare kind "attendee".
        final String attendee_share_id = String.format("attendee_%s", attendeeId);

        String urlString = String.format("https://www.api-host.example/api/v2/events/%s/attendees/%s/share_url", eventId, attendeeId);
        ParamsStringRequest strReq = new ParamsStringRequest(context, Request.Method.GET,
                urlString, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    Gson gson = new Gson();
                    // ShareUrl is not generic, so this TypeToken gives the same result as passing
                    // ShareUrl.class, as the exhibitor method does.
                    Type shareType = new TypeToken<ShareUrl>(){}.getType();
                    ShareUrl data = gson.fromJson(response.toString(), shareType);


                    // The URL is saved before the callback, so the stored URL is already current
                    // when the callback runs.
                    ShareDao.getInstance(context).updateShare(new Share(attendee_share_id, data.getUrl(), attendeeId, "attendee"));

                    // All the share requests report with code 14.
                    callback.onResponse(data.getUrl(), 14);
                }catch (Exception e){
                    // Exceptions from parsing, from getUrl on a null result or from the database
                    // are all caught and passed on as their toString text.
                    callback.onError(e.toString());
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are passed to the
                // callback.
                callback.onError(error.toString());
            }
        });
        return strReq;
    }


    public static ParamsStringRequest getShareSpeakerRequest(final Context context, final BaseResponseListener callback,
                                                              String eventId, final String speakerId){

        // Holds the speaker key, for example speakerId 7 gives speaker_7, which is stored with
        // kind "speaker".
        final String sponsor_share_id = String.format("speaker_%s", speakerId);

        // The speaker path mirrors the attendee one, with speakers in place of attendees.
        String urlString = String.format("https://www.api-host.example/api/v2/events/%s/speakers/%s/share_url", eventId, speakerId);
        ParamsStringRequest strReq = new ParamsStringRequest(context, Request.Method.GET,
                urlString, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    Gson gson = new Gson();
                    Type shareType = new TypeToken<ShareUrl>(){}.getType();
                    ShareUrl data = gson.fromJson(response.toString(), shareType);

                    ShareDao.getInstance(context).updateShare(new Share(sponsor_share_id, data.getUrl(), speakerId, "speaker"));

                    // This uses the same code 14 as the attendee request, so the callback cannot
                    // tell the kinds apart by code.
                    callback.onResponse(data.getUrl(), 14);
                }catch (Exception e){
                    callback.onError(e.toString());
                }
            }

        }, new Response.ErrorListener() {
            // Network errors are passed to the callback.
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error.toString());
            }
        });
        return strReq;
    }


    public static ParamsStringRequest getShareSponsorRequest(final Context context, final BaseResponseListener callback,
                                                              String eventId, final String sponsorId){

        EventDao eventDao = new EventDao(context);

        // Sponsor key, for example sponsorId 3 gives sponsor_3.
        final String sponsor_share_id = String.format("sponsor_%s", sponsorId);

        String urlString = String.format("https://www.api-host.example/api/v2/events/%s/sponsors/%s/share_url", eventId, sponsorId);
        ParamsStringRequest strReq = new ParamsStringRequest(context, Request.Method.GET,
                urlString, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    Gson gson = new Gson();
                    Type shareType = new TypeToken<ShareUrl>(){}.getType();
                    ShareUrl data = gson.fromJson(response.toString(), shareType);

                    // Stored under the sponsor_ key with the bare kind "sponsor".
                    ShareDao.getInstance(context).updateShare(new Share(sponsor_share_id, data.getUrl(), sponsorId, "sponsor"));

                    callback.onResponse(data.getUrl(), 14);
                }catch (Exception e){
                    callback.onError(e.toString());
                }
            }

        }, new Response.ErrorListener() {
            // Network errors are passed to the callback.
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error.toString());
            }
        });
        return strReq;
    }

    public static ParamsStringRequest getShareExhibitorRequest(final Context context, final BaseResponseListener callback,
                                                              String eventId, final String exhibitorId){

        String urlString = String.format("https://www.api-host.example/api/v2/events/%s/exhibitors/%s/share_url", eventId, exhibitorId);
        return new ParamsStringRequest(context, Request.Method.GET, urlString, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    // Same parsing as the other three methods, but with the class literal instead
                    // of a TypeToken.
                    ShareUrl data = new Gson().fromJson(response, ShareUrl.class);
                    // The key is concatenated inline but has the same kind_id form, for example
                    // exhibitorId 5 gives exhibitor_5.
                    ShareDao.getInstance(context).updateShare(new Share("exhibitor_" + exhibitorId, data.getUrl(), exhibitorId, "exhibitor"));
                    callback.onResponse(data.getUrl(), 14);
                }catch (Exception e){
                    callback.onError(e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error.toString());
            }
        });
    }
}
