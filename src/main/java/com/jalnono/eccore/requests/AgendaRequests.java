package com.jalnono.eccore.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.jalnono.eccore.base.DialogHelper;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.database.CacheTable;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.RoomDao;
import com.jalnono.eccore.database.StreamDao;
import com.jalnono.eccore.model.Days;
import com.jalnono.eccore.model.Room;
import com.jalnono.eccore.model.Stream;
import com.jalnono.eccore.network.ParamsStringRequest;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the request for an event's agenda data: days, rooms and streams.
 */
public class AgendaRequests extends DialogHelper {

    /** Get the list of days rooms and streams data, or null while the cached data is still valid
     */
    public static ParamsStringRequest getCachedRequest(final Context context,
                                                       final BaseResponseListener callback,
                                                       final String eventId){

        ParamsStringRequest request;
        // Cached under "C_DAYS" per event; doRefreshTable stamps it when it lets a fetch through,
        // and a failed fetch clears the stamp so the next call fetches again.
        if(CacheTable.getInstance(context).doRefreshTable("C_DAYS", eventId)){
            request = getSessionDataReq(context, callback, eventId);
        } else {
            // Callers must check for null and skip queueing.
            request = null;
        }
        return request;

    }


    /** Request to get the day rooms and streams data
     * @param context
     * @param callback
     * @param eventId
     * @return
     */
    public static ParamsStringRequest getSessionDataReq(final Context context,
                                                final BaseResponseListener callback,
                                                final String eventId){

        final String urlString;
        HashMap<String, String> params = new HashMap<>();
        urlString = String.format("https://www.api-host.example/api/v2/events/%s/sessions/agenda_data", eventId);

        ParamsStringRequest strReq = new ParamsStringRequest(context, Request.Method.GET,
                urlString, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    EventDao eventDao;
                    eventDao = new EventDao(context);

                    ArrayList<Stream> streams = new ArrayList<>();
                    ArrayList<Days> days = new ArrayList<>();
                    ArrayList<Room> rooms = new ArrayList<>();

                    Gson gson = new Gson();
                    // If any of "days", "rooms" or "streams" is missing, getJSONArray throws and
                    // nothing is stored.
                    JSONObject jsonObject = new JSONObject(response);

// Days
                    // Get the json array
                    JSONArray arrDays = jsonObject.getJSONArray("days");
                    // Each element is turned back into a string and parsed by Gson on its own.
                    for (int i = 0; i < arrDays.length(); i++) {
                        // Convert to object and add to arraylist
                        days.add(gson.fromJson(String.valueOf(arrDays.getJSONObject(i)), Days.class));
                    }

// Rooms
                    // Get the json array
                    JSONArray arrRooms = jsonObject.getJSONArray("rooms");

                    for (int i = 0; i < arrRooms.length(); i++) {
                        // Convert to object and add to arraylist
                        rooms.add(gson.fromJson(String.valueOf(arrRooms.getJSONObject(i)), Room.class));
                    }

// Streams
                    // Get the json array
                    JSONArray arrStreams = jsonObject.getJSONArray("streams");
                    for (int i = 0; i < arrStreams.length(); i++) {
                        // Convert to object and add to arraylist
                        streams.add(gson.fromJson(String.valueOf(arrStreams.getJSONObject(i)), Stream.class));
                    }

                    // Storage starts only after all three arrays are parsed, but a failure in a
                    // later insert leaves the earlier inserts in place.
                    eventDao.insertDaysList(days, eventId);
                    RoomDao.getInstance(context).insertRoomsList(rooms, eventId);
                    // Streams are stored without the event id, unlike days and rooms.
                    StreamDao.getInstance(context).insertList(streams);
                    // update the registry with the current date
                    CacheTable.getInstance(context).inserTimestampActual("C_DAYS", eventId);
                    // callback is not null-checked here; if it is null the resulting exception is
                    // caught below.
                    callback.onResponse(null, 19);

                }catch (Exception e){
                    // Parse and storage failures are printed and passed on to the callback.
                    e.printStackTrace();
                    CacheTable.getInstance(context).deleteCache("C_DAYS", eventId);
                    if(callback != null){
                        callback.onError(e.toString());
                    }
                }
            }
        }, new Response.ErrorListener() {
            // ERROR DATA
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only network errors are passed on to the callback.
                CacheTable.getInstance(context).deleteCache("C_DAYS", eventId);
                if(callback != null){
                    callback.onError(error.toString());
                }
            }
        });
        strReq.setParams(params);

        return strReq;
    }

}
