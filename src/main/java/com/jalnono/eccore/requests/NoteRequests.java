/*
 * Builds Volley requests for the stored user's notes: a GET that fetches every note, a form POST
 * that creates one and a JSON PUT that updates one. None of these methods sends anything; each
 * returns a request for the caller to add to a queue, or null when no user is stored. On success
 * each callback parses the body with Gson, writes the result through NoteDao, then passes it to
 * the BaseResponseListener with code 10. Failures reach the listener as a string through onError.
 * getCachedNotesRequest wraps getRequest and records a refresh time so that later calls return
 * null until the cache table allows another fetch.
 */
package com.jalnono.eccore.requests;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Request.Priority;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.base.DialogHelper;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.database.CacheTable;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.NoteDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.Note;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.network.AuthJsonObjectRequest;
import com.jalnono.eccore.network.ParamsJsonArrayRequest;
import com.jalnono.eccore.network.ParamsStringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoteRequests extends DialogHelper {
    /**
     * Returns null in two cases: the cache entry for this event is still fresh, or getRequest
     * found no user.
     */
    public static ParamsJsonArrayRequest getCachedNotesRequest(final Context context, BaseResponseListener listener, String eventId){
        ParamsJsonArrayRequest request = null;
        // eventId only keys the cache entry. The fetched URL depends on the user alone, so every
        // event shares the same note list.
        if(CacheTable.getInstance(context).doRefreshTable("C_NOTES",eventId)){
            request = getRequest(context,listener);
            // The timestamp is written when the request is built, before it is sent or answered.
            // It is skipped when getRequest returned null, so a missing user leaves the entry due
            // for refresh.
            if(request!=null) CacheTable.getInstance(context).inserTimestampActual("C_NOTES",eventId);
        }
        return request;
    }
    /**
     * Checks the user through UserDao. With no user it returns null and, if
     * userRegistrationListener is set, shows the not-logged-in alert; listener itself is not
     * called on that path.
     */
    public static ParamsStringRequest getPostRequest(final Context context, final BaseResponseListener listener, final String note, final String resource_type,final String resource_id, UserRegistrationListener userRegistrationListener) {
        final EventDao mEventDao = new EventDao(context);
        // This map stays empty. The form fields come from the getParams override below, which
        // Volley reads when it builds the body of a POST.
        HashMap<String, String> params = new HashMap<>();
        final User user = UserDao.getInstance(context).getUser();
        if(user!=null && user.getId()!=null){
            // For example, a user id "42" gives .../users/42/notes.
            String url = String.format("https://www.service.example/api/v2/users/%s/notes",user.getId());
            ParamsStringRequest sr = new ParamsStringRequest(context,Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String notestring) {
                    Note note = null;
                    try{
                        // Only JsonSyntaxException is caught. On that error the listener receives
                        // the error instead of a note.
                        note = (new Gson()).fromJson(String.valueOf(notestring), Note.class);
                        note.setContext(context);
                        final EventDao mDaoPonent = new EventDao(context);
                        ArrayList<Note> notes = new ArrayList<>();
                        notes.add(note);
                        // The single parsed note is wrapped in a list to use the list insert. It
                        // is keyed by the user captured when the request was built, not by the
                        // user stored at response time.
                        NoteDao.getInstance(context).insertNotesListWithNoDelete(notes,user.getId(), "0");
                    }catch(JsonSyntaxException ex){
                        AppUtils.printMessage(ex.getMessage());
                        if(listener!=null) listener.onError(ex.toString());
                        return;
                    }
                    // Reached only when parsing and storing succeeded. The payload is one Note,
                    // while getRequest passes a list under the same code 10.
                    if(listener!=null) listener.onResponse(note, 10);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(listener!=null)
                        listener.onError(error.toString());
                }
            }){
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    // The user is read again at send time, this time from EventDao. If none is
                    // found, the body is sent empty and "USER ERROR" is reported, but the request
                    // still goes out.
                    User user = mEventDao.getUser();
                    if(user!=null && user.getId()!=null){
                        params.put("note", note);
                        params.put("resource_type", resource_type);
                        params.put("resource_id", resource_id);
                    }else{
                        if(listener!=null) listener.onError("USER ERROR");
                    }
                    return params;
                }
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Headers come from the user captured at build time.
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

        return null;
    }
    /**
     * Returns null when no user is stored. listener must be non-null if the JSON
     * put fails or no user is found, since those two paths call it unchecked.
     */
    public static AuthJsonObjectRequest getPutRequest(final Context context, final BaseResponseListener listener, final String note, final String resource_type,final String resource_id,final String id) {
        final EventDao mEventDao = new EventDao(context);
        JSONObject rate = new JSONObject();
        try{
            rate.put("note",note);
            rate.put("resource_type",resource_type);
            rate.put("resource_id",resource_id);
        }catch (Exception ex){
            // Execution continues after the report, so the request is still built with whatever
            // fields were put.
            listener.onError("params error");
        }

        // Unlike getPostRequest, this method checks the user through EventDao.
        User user = mEventDao.getUser();

        String userID="";
        if(user!=null && user.getId()!=null){
            userID = user.getId();
        }else{
            listener.onError("USER ERROR");
            return null;
        }

        // For example, userID "42" and id "7" give .../users/42/notes/7/.
        String url = String.format("https://www.service.example/api/v2/users/%s/notes/%s/",userID,id);

        HashMap<String, String> params = new HashMap<>();
        // Always true here, because a missing user or id returned above.
        if(user!=null && user.getId()!=null){
            params.put("user_id", user.getId());
        }

        final User auxUser = user;

        // listener is handed both to the constructor and to the callbacks below.
        AuthJsonObjectRequest sr = new AuthJsonObjectRequest(context,Request.Method.PUT, url,
                rate,
                listener,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jobject) {
                        try {
                            Note note = (new Gson()).fromJson(String.valueOf(jobject), Note.class);
                            // The note is stored before setContext is called on it. Any exception
                            // from parsing or storing is caught below and turned into onError.
                            NoteDao.getInstance(context).updateNote(note, "0");
                            note.setContext(context);
                            if(listener!=null) listener.onResponse(note,10);
                        }catch (Exception e ){
                            System.out.println(e.toString());
                            if(listener!=null) listener.onError(e.toString());
                        }
                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println(error.toString());
                if(listener!=null) listener.onError(error.toString());
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                User user = mEventDao.getUser();
                if(user!=null && user.getId()!=null){
                    params.put("note", note);
                    params.put("resource_type", resource_type);
                    params.put("resource_id", resource_id);
                }else{
                    if(listener!=null) listener.onError("USER ERROR");
                }
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                return AppUtils.getHeaders(auxUser,context);

            }
        };


        // HIGH lets Volley take this request ahead of lower-priority ones waiting in the same
        // queue.
        sr.setPriority(Priority.HIGH);
        sr.setParams(params);
        return sr;
    }

    /**
     * Fetches all notes of the current user. Without a user it reports "USER ERROR" and
     * returns null.
     */
    public static ParamsJsonArrayRequest getRequest(final Context context, final BaseResponseListener listener) {
        // The GET request carries this empty JSON object as its body argument.
        JSONObject rate = new JSONObject();
        String userId="";
        User user = (new EventDao(context)).getUser();
        if(user!=null && user.getId()!=null){
            userId = user.getId();
        }else{
            if(listener!=null) listener.onError("USER ERROR");
            return null;
        }

        String url = String.format("https://www.service.example/api/v2/users/%s/notes",userId);

        // A final copy is needed because userId is reassigned above, so the callback cannot
        // capture it directly.
        final String userKey = userId;

        ParamsJsonArrayRequest sr = new ParamsJsonArrayRequest(
                context,
                Request.Method.GET, url,
                rate,
                listener,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray jobject) {
                        try {
                            Gson gson = new Gson();
                            java.lang.reflect.Type listType = new TypeToken<List<Note>>(){}.getType();
                            // For a List type Gson builds an ArrayList by default, which is what
                            // lets this cast succeed.
                            ArrayList<Note> ponentsList = ( ArrayList<Note>)gson.fromJson(jobject.toString(), listType);
                            NoteDao.getInstance(context).insertNotesList(ponentsList,userKey, "0");
                            // The whole list is passed, after it has been stored, under the same
                            // code 10 used for single notes.
                            if(listener!=null) listener.onResponse(ponentsList,10);
                        }catch (Exception e ){
                            System.out.println(e.toString());
                            if(listener!=null) listener.onError(e.toString());
                        }
                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(listener!=null) listener.onError(error.toString());
            }
        });


        sr.setPriority(Priority.HIGH);
        return sr;
    }
}
