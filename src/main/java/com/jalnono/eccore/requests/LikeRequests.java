/*
 * Builds Volley requests that keep the current user's likes of sessions, speakers, sponsors and
 * exhibitors, and follows of attendees, matched between the device and the server. The GET
 * builders download a like list, parse it with Gson and store it through EventDao or AttendeeDao
 * with the flag "0". The getCached wrappers build a GET only when CacheTable reports that the
 * table for that event needs a refresh, and then record the current time. The POST sync builders
 * send a JSON list under the form field "likes". The single-item like and unlike builders choose a
 * model class from a LIKE_ITEM code, close the progress dialog, notify the listener and update
 * FavouritesManager. Each builder hands the request back to the caller to send, and returns null
 * when no request is made.
 */
package com.jalnono.eccore.requests;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.base.DialogHelper;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.ResponseWithTagListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.AuthManager;
import com.jalnono.eccore.database.CacheTable;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.eccore.model.LikeAttendees;
import com.jalnono.eccore.model.LikePonents;
import com.jalnono.eccore.model.LikePostSession;
import com.jalnono.eccore.model.LikeResource;
import com.jalnono.eccore.model.LikeSponsor;
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.model.Sponsor;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.network.ParamsJsonArrayRequest;
import com.jalnono.eccore.network.ParamsStringRequest;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Extends DialogHelper so that the static dialog calls used by the like and unlike callbacks, such
 * as dismissProgressFavoriteDialog, showAlertUserLogged and showAlertNotAttendee, can be called
 * without the class name.
 */
public class LikeRequests extends DialogHelper {

    /**
     * Each of these dismiss helpers delegates to the same
     * DialogHelper.dismissProgressFavoriteDialog. The separate names only mark which like or
     * unlike case closes the dialog, so changing one helper's body changes only the callbacks that
     * call it.
     */
    static void dismissSessionLikeDialog() {
        DialogHelper.dismissProgressFavoriteDialog();
    }

    static void dismissSessionAddDialog() {
        DialogHelper.dismissProgressFavoriteDialog();
    }

    static void dismissSessionDeleteDialog() {
        DialogHelper.dismissProgressFavoriteDialog();
    }

    static void dismissSpeakerDeleteDialog() {
        DialogHelper.dismissProgressFavoriteDialog();
    }

    static void dismissSponsorDeleteDialog() {
        DialogHelper.dismissProgressFavoriteDialog();
    }

    static void dismissAttendeeDeleteDialog() {
        DialogHelper.dismissProgressFavoriteDialog();
    }

    /**
     * Called when the like callback gets a LIKE_ITEM code with no matching branch.
     */
    static void dismissUnknownLikeDialog() {
        DialogHelper.dismissProgressFavoriteDialog();
    }

    /**
     * Called from the like request's error callback before the error text is passed to the
     * listener.
     */
    static void dismissLikeErrorDialog() {
        DialogHelper.dismissProgressFavoriteDialog();
    }

    static void dismissUnknownDeleteDialog() {
        DialogHelper.dismissProgressFavoriteDialog();
    }

    //------------------------------CREAMOS LAS REQUEST PARA LOS LIKES DE LAS SESIONES ----------------------------------------------------------------------------------------------------------------------------------------------------------

    public static ParamsStringRequest getSessionLikeRequest(Context context, final BaseResponseListener listener, final String eventId) {

        // The EventDao is used here only to read the stored user, which must have an id before any
        // request is built.
        EventDao eventDao = new EventDao(context);
        final HashMap params = new HashMap();

        // If there is no user, or the user has no id, the listener (when present) receives "USER
        // ERROR" and the method returns null instead of a request.
        final User user = eventDao.getUser();
        if (user != null && user.getId() != null) {

            // The path carries only the event id. For eventId "42" it becomes
            // .../events/42/sessions/likes.
            final String sessionLikesListURL = String.format("https://api.conference.example/api/v2/events/%s/sessions/likes", eventId,user.getId());


            // A GET whose body is handed to the callback as a raw string. Parsing is done in the
            // callback so that a malformed body reaches the listener as an error.
            ParamsStringRequest paramsStringRequest = new ParamsStringRequest(context, Request.Method.GET, sessionLikesListURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String object) {
                    try {

                        Gson gson = new Gson();

                        // The body is expected to be a LikeResource object. If it is not JSON, or
                        // the session list getter throws, control goes to the catch below and
                        // nothing is stored.
                        LikeResource likeResource = gson.fromJson(String.valueOf(object), LikeResource.class);
                        EventDao eventDao = new EventDao(context);

                        // The session ids are stored with the flag "0". That is the flag used
                        // after the server has answered, while the offline paths further down use
                        // "1" for a like and "2" for a removal. On success the listener is not
                        // called: only the DAO insert runs.
                        eventDao.insertSessionLikeList(likeResource.getSesionesIdLikesList(), "0");


                    } catch (Exception e) {
                        // Any exception is printed, and its text becomes the listener's error. The
                        // null check matters because this builder accepts a null listener.
                        System.out.println(e.toString());
                        if (listener != null) {
                            listener.onError(e.toString());
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley errors (timeouts, HTTP errors and the like) are forwarded as their
                    // toString text, again only if a listener was given.
                    if (listener != null) {
                        listener.onError(error.toString());
                    }
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    // AppUtils.getHeaders receives no user object here. The POST builders below
                    // pass the cached user instead, so what goes into the headers is whatever
                    // AppUtils produces for a null user.
                    final User userCache = null;


                    return AppUtils.getHeaders(userCache, context);

                }

            };
            // The params map attached to this GET is empty.
            paramsStringRequest.setParams(params);
            return paramsStringRequest;

        } else {
            // Reached when no usable user is stored. Callers must treat a null return as "nothing
            // to send".
            if (listener != null) {
                listener.onError("USER ERROR");
            }

            return null;
        }
    }

    public static ParamsStringRequest getCachedSessionsRequest(Context context, final BaseResponseListener listener, final String eventId) {

        // doRefreshTable decides, per cache key and event id, whether the session likes are due
        // for download. When it says no, the method returns null and no network call is made.
        if (CacheTable.getInstance(context).doRefreshTable("C_LIKES_SESSIONS", eventId)) {

            // If no user is stored, this inner call reports "USER ERROR" and returns null, yet the
            // timestamp below is still written.
            ParamsStringRequest sessionLikeRequest = getSessionLikeRequest(context, listener, eventId);
            // The timestamp is recorded when the request is built, not when it succeeds. So a
            // request that later fails, or is never sent, still counts as a refresh for the next
            // doRefreshTable check.
            CacheTable.getInstance(context).inserTimestampActual("C_LIKES_SESSIONS", eventId);
            return sessionLikeRequest;

        } else {

            // A null here only means the cache is still fresh, and no listener call is made. This
            // is unlike the "USER ERROR" case, which notifies the listener.
            return null;
        }

    }


    /**
     * Uploads a batch of session likes made on the device. There is no null-user callback here:
     * without a usable user the method simply returns null.
     */
    public static ParamsStringRequest getPostAddSincroSessionsRequest(final Context context, final ResponseWithTagListener listener, final ArrayList<LikePostSession> likeSessions, final String eventId) {

        EventDao eventDao = new EventDao(context);
        final HashMap params = new HashMap();

        // The user comes from the UserDao singleton here, while several other builders read it
        // through EventDao. Both must hold the same user for the calls to match.
        final User user = UserDao.getInstance(context).getUser();

       if (user != null && user.getId() != null) {

            // The user id goes in the path. For user "7" the result is .../users/likes_sessions/7.
            final String postAddLikeSessionsURL = String.format("https://api.conference.example/api/v2/users/likes_sessions/%s", user.getId());

            // A POST whose success body is not read. Only failures reach the listener.
            ParamsStringRequest paramsStringRequest = new ParamsStringRequest(context, Request.Method.POST, postAddLikeSessionsURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String object) {
                    Gson gson = new Gson();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The listener is used without a null check, so callers must pass one.
                    listener.onError(error.toString());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // The form body is built when getParams is called, not when the request is
                    // built. Any change to likeSessions made in between is what gets sent.
                    Map<String, String> params = new HashMap<String, String>();

                    Gson gson = new Gson();
                    // Gson turns the list into one JSON array string. An empty list is sent as
                    // "[]", and a null list as "null".
                    String likesListToSend = gson.toJson(likeSessions);
                    params.put("likes", likesListToSend);

                    return params;
                }

                @Override
                public Map getHeaders() throws AuthFailureError {
                    // Headers come from the user captured when the request was built, not from a
                    // fresh read of the database.
                    final User userCache = user;
                    return AppUtils.getHeaders(userCache, context);
                }
            };
            // This outer params map is empty. The fields actually posted are the ones returned by
            // getParams above.
            paramsStringRequest.setParams(params);
            return paramsStringRequest;
        } else {

            // A null return here sends no error to the listener.
            return null;
        }
    }

    /**
     * Same shape as the add builder above, but aimed at the endpoint that removes session likes.
     * Both the body and the headers are built the same way.
     */
    public static ParamsStringRequest getPostDeleteSincroSessionsRequest(final Context context, final ResponseWithTagListener listener, final ArrayList<LikePostSession> likeSessions, final String eventId) {

        EventDao eventDao = new EventDao(context);
        final HashMap params = new HashMap();

        // Read from UserDao, so the user must have an id or no request is built.
        final User user = UserDao.getInstance(context).getUser();

        if (user != null && user.getId() != null) {

            // The path takes the user id once. For user "7" the result is
            // .../users/delete_likes_sessions/7.
            final String postDeleteLikeSessionsURL = String.format("https://api.conference.example/api/v2/users/delete_likes_sessions/%s", user.getId(), user.getId());

            ParamsStringRequest paramsStringRequest = new ParamsStringRequest(context, Request.Method.POST, postDeleteLikeSessionsURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String object) {
                    Gson gson = new Gson();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onError(error.toString());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    Gson gson = new Gson();
                    String likesListToSend = gson.toJson(likeSessions);
                    params.put("likes", likesListToSend);

                    return params;
                }

                @Override
                public Map getHeaders() throws AuthFailureError {
                    final User userCache = user;

                    return AppUtils.getHeaders(userCache, context);
                }
            };
            paramsStringRequest.setParams(params);
            return paramsStringRequest;
        } else {

            return null;
        }
    }


    //------------------------------- ATTENDEES --------------------------------------------------------------------------------

    private static ParamsJsonArrayRequest getAttendeeLikeRequest(final Context context, final BaseResponseListener listener, final String eventId) {

        EventDao eventDao = new EventDao(context);

        // For this list the stored user is read from UserDao and the follows are stored through
        // AttendeeDao. The other GET lists use EventDao.
        final User user = UserDao.getInstance(context).getUser();

        final HashMap params = new HashMap();
        if (user != null && user.getId() != null) {

            // Unlike the other GET lists, this path carries both ids. For event "42" and user "7"
            // it becomes .../events/42/attendees/follows/7.
            final String attendeeListURL = String.format("https://api.conference.example/api/v2/events/%s/attendees/follows/%s", eventId, user.getId());

            // The listener is passed both to ParamsJsonArrayRequest itself and to the callbacks
            // below. The response arrives already parsed as a JSONArray.
            ParamsJsonArrayRequest paramsJsonArrayRequest = new ParamsJsonArrayRequest(context, Request.Method.GET, attendeeListURL, null, listener, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray array) {
                    try {

                        Gson gson = new Gson();
                        // A TypeToken is needed because Gson cannot learn the element type of a
                        // generic List at run time without it.
                        Type authorListType = new TypeToken<List<LikeAttendees>>() {
                        }.getType();
                        ArrayList<LikeAttendees> likeAttendees = gson.fromJson(array.toString(), authorListType);
                        AttendeeDao attendeeDao = AttendeeDao.getInstance(context);
                        // The follows are stored with the flag "0", the same flag the other lists
                        // use after a server answer.
                        attendeeDao.insertAttendeeLikeList(likeAttendees, "0");
                        // Success is reported with the parsed list and the tag 3, the same tag the
                        // exhibitor, speaker and sponsor lists use.
                        listener.onResponse(likeAttendees, 3);

                    } catch (Exception exception) {
                        // Parse or database errors are printed and then passed on. This callback
                        // does not null-check the listener, so a listener is required for this
                        // builder.
                        System.out.println(exception.toString());
                        listener.onError(exception.toString());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onError(error.toString());
                }
            }) {
                //SE DEFINE EL HEADER PARA LA AUTORIZACION DE LA SINCRONIZACION
                @Override
                public Map getHeaders() throws AuthFailureError {
                    final User userCache = user;

                    return AppUtils.getHeaders(userCache, context);
                }


            };

            // HIGH priority lets Volley's queue take this request ahead of NORMAL ones that are
            // waiting.
            paramsJsonArrayRequest.setPriority(Request.Priority.HIGH);
            paramsJsonArrayRequest.setParams(params);
            return paramsJsonArrayRequest;
        } else {
            // The listener is called without a null check on the no-user path as well.
            listener.onError("USER ERROR");

            return null;
        }
    }

    public static ParamsJsonArrayRequest getCachedAttendeesRequest(Context context, final BaseResponseListener listener, final String eventId) {

        // Uses its own cache key, so attendee follows refresh on their own schedule, apart from
        // the session, speaker, sponsor and exhibitor likes.
        if (CacheTable.getInstance(context).doRefreshTable("C_LIKES_ATTENDEES", eventId)) {

            ParamsJsonArrayRequest attendeeLikeRequest = getAttendeeLikeRequest(context, listener, eventId);
            // Recorded even when the inner builder returned null for a missing user.
            CacheTable.getInstance(context).inserTimestampActual("C_LIKES_ATTENDEES", eventId);
            return attendeeLikeRequest;

        } else {

            return null;
        }

    }

    /**
     * Posts a batch of attendee follows. The user token is sent in the form body as well as
     * through the headers.
     */
    public static ParamsStringRequest getPostAddSincroAttendeesRequest(final Context context, final ResponseWithTagListener listener, final ArrayList<LikeAttendees> likeAttendees) {

        EventDao eventDao = new EventDao(context);
        final HashMap params = new HashMap();

        // The user is read through EventDao here, and again the whole request depends on the user
        // having an id.
        final User user = eventDao.getUser();

        if (user != null && user.getId() != null) {

            final String postAddLikeURL = String.format("https://api.conference.example/api/v2/users/follows_users/%s", user.getId());

            ParamsStringRequest paramsStringRequest = new ParamsStringRequest(context, Request.Method.POST, postAddLikeURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String object) {
                    Gson gson = new Gson();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onError(error.toString());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    Gson gson = new Gson();
                    // The list is serialized when getParams runs, together with the id and token
                    // of the user captured when the request was built.
                    String likeAttendeesList = gson.toJson(likeAttendees);
                    params.put("likes", likeAttendeesList);
                    // user_id and user_token are added to the body next to "likes". The session
                    // batch builders above send only "likes".
                    params.put("user_id", user.getId());
                    params.put("user_token", user.getUser_token(context));

                    return params;
                }

                @Override
                public Map getHeaders() throws AuthFailureError {
                    final User userCache = user;

                    return AppUtils.getHeaders(userCache, context);


                }
            };
            paramsStringRequest.setParams(params);
            return paramsStringRequest;
        } else {

            return null;
        }
    }


    /**
     * Removes attendee follows in one batch. It differs from the others in that it builds its
     * headers by hand instead of calling AppUtils.getHeaders.
     */
    public static ParamsStringRequest getPostDeleteSincroAttendeesRequest(Context context, final ResponseWithTagListener listener, final ArrayList<LikeAttendees> likeAttendees) {

        EventDao eventDao = new EventDao(context);
        final HashMap params = new HashMap();

        final User user = UserDao.getInstance(context).getUser();

        if (user != null && user.getId() != null) {

            // This entry goes into the outer params map. The POST body still comes from getParams
            // below, which adds user_id itself.
            params.put("user_id", user.getId());

            // Only the first format argument is used. For user "7" the path is
            // .../users/7/delete_follows_users.
            final String getSessionsListURL = String.format("https://api.conference.example/api/v2/users/%s/delete_follows_users", user.getId(), user.getId());

            ParamsStringRequest paramsStringRequest = new ParamsStringRequest(context, Request.Method.POST, getSessionsListURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String object) {
                    Gson gson = new Gson();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onError(error.toString());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    Gson gson = new Gson();
                    String likeAttendeesList = gson.toJson(likeAttendees);
                    params.put("likes", likeAttendeesList);

                    params.put("user_id", user.getId());

                    return params;
                }

                @Override
                public Map getHeaders() throws AuthFailureError {
                    // The headers are set explicitly: form encoding, the user token, a bearer
                    // token from AuthManager and a signature value read from preferences.
                    HashMap map = new HashMap();

                    map.put("Content-Type", "application/x-www-form-urlencoded");
                    // Reads the preference stored under the key "aut". When that key is absent the
                    // signature header is sent as an empty string.
                    String auth = PreferencesUtils.getString("aut", "", context);


                    if (user != null) {

                        // The token is read through the user object with the context, at the
                        // moment Volley asks for headers.
                        map.put("User-Token", user.getUser_token(context));
                    }
                    // The bearer token is fetched when the headers are built, so it uses whatever
                    // AuthManager holds at send time.
                    map.put("authorization", "Bearer " + AuthManager.getInstance(context).getToken());
                    map.put("signature", auth);

                    return map;
                }
            };
            paramsStringRequest.setParams(params);
            return paramsStringRequest;
        } else {

            return null;
        }
    }


    //------------------------------- EXHIBITORS --------------------------------------------------------------------------------

    private static ParamsStringRequest getExhibitorsLikeRequest(final Context context, final BaseResponseListener listener, final String eventId) {

        EventDao eventDao = new EventDao(context);

        // The exhibitor likes are read with the EventDao user. The id check below is the only
        // guard before the request is built.
        final User user = eventDao.getUser();

        if (user != null && user.getId() != null) {

            // This holds only the user id, and it is passed to String.format below.
            final String userIdEventId = user.getId();
            final HashMap params = new HashMap();

            // The path uses only the event id. For event "42" it is
            // .../events/42/exhibitors/likes.
            final String exhibitorLikeListURL = String.format("https://api.conference.example/api/v2/events/%s/exhibitors/likes", eventId,userIdEventId);

            ParamsStringRequest paramsStringRequest = new ParamsStringRequest(context, Request.Method.GET, exhibitorLikeListURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String object) {
                    try {
                        Gson gson = new Gson();
                        LikeResource likeResource = gson.fromJson(String.valueOf(object), LikeResource.class);

                        EventDao eventDao = new EventDao(context);
                        // The exhibitor ids from the LikeResource are stored with the flag "0",
                        // replacing or adding to the local list as insertExhibitorsLikeList
                        // decides.
                        eventDao.insertExhibitorsLikeList(likeResource.getExhibitorsIdLikesList(), "0");
                        // The stored id list is also returned to the listener with the tag 3,
                        // after the insert, so the listener runs once the database is updated.
                        listener.onResponse(likeResource.getExhibitorsIdLikesList(), 3);

                    } catch (Exception e) {
                        System.out.println(e.toString());
                        if (listener != null) {
                            listener.onError(e.toString());
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (listener != null) {
                        listener.onError(error.toString());
                    }
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    // As with the other GET lists, no user object is passed to
                    // AppUtils.getHeaders.
                    User userCache = null;
                    return AppUtils.getHeaders(userCache, context);
                }
            };
            paramsStringRequest.setParams(params);
            return paramsStringRequest;
        } else {
            // The no-user case calls the listener without a null check, even though the callbacks
            // above do check it.
            listener.onError("USER ERROR");

            return null;
        }
    }

    public static ParamsStringRequest getCachedExhibitorsRequest(Context context, final BaseResponseListener listener, final String eventId) {

        if (CacheTable.getInstance(context).doRefreshTable("C_LIKES_EXHIBITORS", eventId)) {

            ParamsStringRequest exhibitorsLikeRequest = getExhibitorsLikeRequest(context, listener, eventId);
            CacheTable.getInstance(context).inserTimestampActual("C_LIKES_EXHIBITORS", eventId);
            return exhibitorsLikeRequest;
        } else {
            return null;
        }

    }


    //------------------------------- PONENTS --------------------------------------------------------------------------------

    private static ParamsStringRequest getPonentsLikeRequest(final Context context, final BaseResponseListener listener, final String eventId) {

        EventDao eventDao = new EventDao(context);
        final HashMap params = new HashMap();
        // The speaker likes follow the same flow as the exhibitors: read the EventDao user, GET
        // the list, store it with "0" and report it with tag 3.
        final User user = eventDao.getUser();

        if (user != null && user.getId() != null) {

            // Only the event id is formatted into the path. For event "42" it is
            // .../events/42/speakers/likes.
            final String speakerLikeListURL = String.format("https://api.conference.example/api/v2/events/%s/speakers/likes", eventId);

            ParamsStringRequest paramsStringRequest = new ParamsStringRequest(context, Request.Method.GET, speakerLikeListURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String object) {
                    try {

                        Gson gson = new Gson();

                        LikeResource likeResource = gson.fromJson(String.valueOf(object), LikeResource.class);
                        EventDao eventDao = new EventDao(context);

                        // Speaker ids come from getSpeakersIdLikesList. A null resource, for
                        // example from a JSON "null" body, throws here and is reported through the
                        // catch.
                        eventDao.insertPonentLikeList(likeResource.getSpeakersIdLikesList(), "0");

                        // The listener is reached only after the insert has returned.
                        listener.onResponse(likeResource.getSpeakersIdLikesList(), 3);


                    } catch (Exception e) {
                        System.out.println(e.toString());
                        if (listener != null) {
                            listener.onError(e.toString());
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (listener != null) {
                        listener.onError(error.toString());
                    }
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    User userCache = null;

                    return AppUtils.getHeaders(userCache, context);

                }
            };
            paramsStringRequest.setParams(params);
            return paramsStringRequest;

        } else {
            // Without a usable user the listener gets "USER ERROR" and the caller gets null.
            listener.onError("USER ERROR");

            return null;
        }
    }

    public static ParamsStringRequest getCachedSpeakersRequest(Context context, final BaseResponseListener listener, final String eventId) {

        // The speaker cache key is checked for this event. The timestamp is written only when a
        // refresh was due.
        if (CacheTable.getInstance(context).doRefreshTable("C_LIKES_SPEAKERS", eventId)) {

            ParamsStringRequest ponentsLikeRequest = getPonentsLikeRequest(context, listener, eventId);
            CacheTable.getInstance(context).inserTimestampActual("C_LIKES_SPEAKERS", eventId);
            return ponentsLikeRequest;
        } else {

            return null;
        }

    }


    /**
     * Uploads speaker likes as a JSON list along with the user id and token. Even when the user is
     * present, the success body does not reach the listener.
     */
    public static ParamsStringRequest getPostAddSincroPonentsRequest(final Context context, final ResponseWithTagListener listener, final ArrayList<LikePonents> likePonents, final String eventId) {

        EventDao eventDao = new EventDao(context);
        final HashMap params = new HashMap();

        final User user = eventDao.getUser();

        if (user != null && user.getId() != null) {

            // For user "7" the path is .../users/7/likes_speakers.
            final String postAddLikeSessionsURL = String.format("https://api.conference.example/api/v2/users/%s/likes_speakers", user.getId());

            ParamsStringRequest paramsStringRequest = new ParamsStringRequest(context, Request.Method.POST, postAddLikeSessionsURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String object) {
                    if (!object.toString().equals("{\"likes\":[]}")) {

                        Gson gson = new Gson();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onError(error.toString());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    Gson gson = new Gson();
                    // The JSON is built from likePonents when Volley asks for the body, so the
                    // caller should not change that list once the request is queued.
                    String likesListToSend = gson.toJson(likePonents);
                    params.put("likes", likesListToSend);

                    // The same user object captured at build time supplies both the id and the
                    // token.
                    params.put("user_id", user.getId());
                    params.put("user_token", user.getUser_token(context));

                    return params;
                }

                @Override
                public Map getHeaders() throws AuthFailureError {
                    final User userCache = user;

                    return AppUtils.getHeaders(userCache, context);

                }
            };
            paramsStringRequest.setParams(params);
            return paramsStringRequest;
        } else {

            return null;
        }
    }


    /**
     * Removal counterpart of the speaker upload: same body fields and headers, different endpoint.
     */
    public static ParamsStringRequest getPostDeleteSincroPonentsRequest(final Context context, final ResponseWithTagListener listener, final ArrayList<LikePonents> likePonents, final String eventId) {

        EventDao eventDao = new EventDao(context);
        final HashMap params = new HashMap();

        final User user = eventDao.getUser();

        if (user != null && user.getId() != null) {

            // Only the first user id argument fills the path. For user "7" the path is
            // .../users/7/delete_likes_speakers.
            final String postDeleteLikePonentsURL = String.format("https://api.conference.example/api/v2/users/%s/delete_likes_speakers", user.getId(), user.getId());

            ParamsStringRequest paramsStringRequest = new ParamsStringRequest(context, Request.Method.POST, postDeleteLikePonentsURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String object) {
                    Gson gson = new Gson();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onError(error.toString());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap
                            <String, String>();

                    Gson gson = new Gson();
                    String likesListToSend = gson.toJson(likePonents);
                    params.put("likes", likesListToSend);

                    params.put("user_id", user.getId());
                    params.put("user_token", user.getUser_token(context));

                    return params;
                }

                @Override
                public Map getHeaders() throws AuthFailureError {
                    final User userCache = user;

                    return AppUtils.getHeaders(userCache, context);


                }
            };
            paramsStringRequest.setParams(params);
            return paramsStringRequest;
        } else {

            return null;
        }
    }


    //------------------------------- SPONSORS --------------------------------------------------------------------------------

    private static ParamsStringRequest getSponsorsLikeRequest(final Context context, final BaseResponseListener listener, final String eventId) {

        // The sponsor likes follow the same GET flow as the exhibitors and speakers: store with
        // "0" and report with tag 3.
        EventDao eventDao = new EventDao(context);

        final User user = eventDao.getUser();

        if (user != null && user.getId() != null) {

            final String userIdEventId = user.getId();
            final HashMap params = new HashMap();

            final String sponsorsLikesListURL = String.format("https://api.conference.example/api/v2/events/%s/sponsors/likes", eventId,userIdEventId);

            ParamsStringRequest paramsStringRequest = new ParamsStringRequest(context, Request.Method.GET, sponsorsLikesListURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String object) {
                    try {
                        Gson gson = new Gson();
                        LikeResource likeResource = gson.fromJson(String.valueOf(object), LikeResource.class);

                        EventDao eventDao = new EventDao(context);
                        // The sponsor ids are stored before the listener is told, so a listener
                        // that reads the database sees the new list.
                        eventDao.insertSponsorLikeList(likeResource.getSponsorsIdLikesList(), "0");
                        listener.onResponse(likeResource.getSponsorsIdLikesList(), 3);
                    } catch (Exception e) {
                        System.out.println(e.toString());
                        if (listener != null) {
                            listener.onError(e.toString());
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (listener != null) {
                        listener.onError(error.toString());
                    }
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    User userCache = null;
                    return AppUtils.getHeaders(userCache, context);
                }
            };
            paramsStringRequest.setParams(params);
            return paramsStringRequest;
        } else {
            // Without a stored user the listener must exist, because it is called here without a
            // check.
            listener.onError("USER ERROR");

            return null;
        }
    }

    public static ParamsStringRequest getCachedSponsorsRequest(Context context, final BaseResponseListener listener, final String eventId) {

        // When the sponsor cache key is still fresh for this event, nothing is built and null is
        // returned.
        if (CacheTable.getInstance(context).doRefreshTable("C_LIKES_SPONSORS", eventId)) {

            ParamsStringRequest sponsorsLikeRequest = getSponsorsLikeRequest(context, listener, eventId);
            CacheTable.getInstance(context).inserTimestampActual("C_LIKES_SPONSORS", eventId);
            return sponsorsLikeRequest;

        } else {

            return null;
        }

    }


    /**
     * Skips the doRefreshTable check and always builds the sponsor request (or gets null if there
     * is no user).
     */
    public static ParamsStringRequest getNoCachedSponsorsRequest(Context context, final BaseResponseListener listener, final String eventId) {

        ParamsStringRequest sponsorsLikeRequest = getSponsorsLikeRequest(context, listener, eventId);
        // The timestamp is still written, so a getCachedSponsorsRequest call soon afterwards sees
        // a fresh table and may return null.
        CacheTable.getInstance(context).inserTimestampActual("C_LIKES_SPONSORS", eventId);
        return sponsorsLikeRequest;

    }

    public static ParamsStringRequest getPostAddSincroSponsorsRequest(final Context context, final ResponseWithTagListener listener, final ArrayList<LikeSponsor> likeSponsors, final String eventId) {

        EventDao eventDao = new EventDao(context);
        final HashMap params = new HashMap();

        final User user = eventDao.getUser();

        if (user != null && user.getId() != null) {

            // The id is kept so that both path slots can be filled with it.
            final String id = user.getId();


            // The user id is also put in the outer params map. The posted body comes from
            // getParams.
            params.put("user_id", user.getId());

            // Both placeholders take the same id. For user "7" the path is
            // .../users/7/likes_sponsors/7.
            final String postAddLikeSponsorsURL = String.format("https://api.conference.example/api/v2/users/%s/likes_sponsors/%s", id, id);

            ParamsStringRequest paramsStringRequest = new ParamsStringRequest(context, Request.Method.POST, postAddLikeSponsorsURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String object) {
                    Gson gson = new Gson();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onError(error.toString());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    Gson gson = new Gson();
                    // The sponsor list is serialized with the user id and token captured when the
                    // request was built.
                    String likesListToSend = gson.toJson(likeSponsors);
                    params.put("likes", likesListToSend);

                    params.put("user_id", user.getId());
                    params.put("user_token", user.getUser_token(context));

                    return params;
                }

                @Override
                public Map getHeaders() throws AuthFailureError {
                    final User userCache = user;

                    return AppUtils.getHeaders(userCache, context);


                }
            };
            paramsStringRequest.setParams(params);
            return paramsStringRequest;
        } else {

            return null;
        }
    }


    public static ParamsStringRequest getPostDeleteSincroSponsorsRequest(final Context context, final ResponseWithTagListener listener, final ArrayList<LikeSponsor> likeSponsors, final String eventId) {

        EventDao eventDao = new EventDao(context);
        final HashMap params = new HashMap();

        final User user = eventDao.getUser();

        if (user != null && user.getId() != null) {

            final String id = user.getId();

            // Like the add path, the same id fills both slots. For user "7" it is
            // .../users/7/delete_likes_sponsors/7.
            final String postDeleteLikeSponsorsURL = String.format("https://api.conference.example/api/v2/users/%s/delete_likes_sponsors/%s", id, id);


            params.put("user_id", user.getId());


            ParamsStringRequest paramsStringRequest = new ParamsStringRequest(context, Request.Method.POST, postDeleteLikeSponsorsURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String object) {
                    Gson gson = new Gson();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onError(error.toString());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    Gson gson = new Gson();
                    String likesListToSend = gson.toJson(likeSponsors);
                    params.put("likes", likesListToSend);
                    params.put("user_id", user.getId());
                    params.put("user_token", user.getUser_token(context));

                    return params;
                }

                @Override
                public Map getHeaders() throws AuthFailureError {
                    final User userCache = user;

                    return AppUtils.getHeaders(userCache, context);


                }
            };
            paramsStringRequest.setParams(params);
            return paramsStringRequest;
        } else {

            return null;
        }
    }

    //------------------------------- LIKE REQUEST  --------------------------------------------------------------------------------

    public static ParamsStringRequest getPostLikeRequest(final String eventId, final Context context, final ResponseWithTagListener listener, final String itemId, String urlRequest, final int LIKE_ITEM, final UserRegistrationListener userRegistrationListener) {


        // The user is read from UserDao. On the attendee branch below it is used without a null
        // check, so only the status decides whether the request is built.
        final User user = UserDao.getInstance(context).getUser();

        // The status for this event decides which branch runs: attendee goes on to the request,
        // no-user asks for a login, and 1 asks for attendee registration.
        final int userStatus = UserDao.getInstance(context).statusOfUserForThisEvent(eventId, context);


        //we create a params object
        final HashMap params = new HashMap();

        //First, we check if the user is logged in and is attendee
        if (userStatus == StaticResources.USER_STATUS_USER_ATTENDEE) {

            //user is logged and attendee
            final String postLikesItemsURL = String.format(urlRequest, user.getId(), itemId);



            // we check our network connection
            if (AppUtils.isOnline(context)) {

                //the user is logged and network ok
                //we execute the REQUEST
                ParamsStringRequest paramsStringRequest = new ParamsStringRequest(context, Request.Method.POST, postLikesItemsURL, new Response.Listener<String>() {
                    // The response body is parsed into the model class that matches LIKE_ITEM.
                    // Codes 0 and 1 map to Session, 2 and 3 to Speaker, 4 and 5 to Sponsor, 6 and
                    // 7 to Attendee, and 8 and 9 to Exhibitor.
                    @Override
                    public void onResponse(String object) {

                        // A new Gson is made for each response. Parse errors are not caught in
                        // this callback, unlike the GET list callbacks.
                        Gson gson = new Gson();

                        Object  author = null;

                        //we select the type of object received
                        //in the request
                        if (LIKE_ITEM == 0) {
                            // The urlRequest format string must have two %s slots, filled in the
                            // order user id, then item id. For user "7" and item "15", the first
                            // slot gets 7 and the second gets 15.
                            author = gson.fromJson(String.valueOf(object), Session.class);

                            dismissSessionLikeDialog();

                        } else if (LIKE_ITEM == 1) {
                            author = gson.fromJson(String.valueOf(object), Session.class);

                            dismissSessionAddDialog();

                        } else if (LIKE_ITEM == 2) {
                            // Only code 2 stores the speaker in the favourites, with the flag "0",
                            // after the dialog is closed and before the listener is called below.
                            author =gson.fromJson(String.valueOf(object), Speaker.class);
                            dismissProgressFavoriteDialog();

                            //then we add the speaker id to the favorite list
                            FavouritesManager.getInstance(context).addPonentToFavorites(itemId, "0");

                        } else if (LIKE_ITEM == 3) {
                            author = gson.fromJson(String.valueOf(object), Speaker.class);
                            dismissProgressFavoriteDialog();

                        } else if (LIKE_ITEM == 4) {
                            author = gson.fromJson(String.valueOf(object), Sponsor.class);
                            dismissProgressFavoriteDialog();

                        } else if (LIKE_ITEM == 5) {
                            author = gson.fromJson(String.valueOf(object), Sponsor.class);
                            dismissProgressFavoriteDialog();

                        } else if (LIKE_ITEM == 6) {
                            // Code 6 calls the listener and then stores the attendee in the
                            // favourites with "0". The listener runs before the id is added.
                            author = gson.fromJson(String.valueOf(object), Attendee.class);
                            //we hide de progress dialog
                            dismissProgressFavoriteDialog();

                            //then send back the object to the listener
                            listener.onResponse(author, LIKE_ITEM, itemId);

                            //then we add the attendee id to the favorite list
                            FavouritesManager.getInstance(context).addAttendeeToFavorites(itemId, "0");
                            // The early return stops the common listener call at the end from
                            // running a second time.
                            return;

                        } else if (LIKE_ITEM == 7) {
                            author = gson.fromJson(String.valueOf(object), Attendee.class);

                            dismissProgressFavoriteDialog();


                        } else if (LIKE_ITEM == 9) {

                            // Code 9 follows the same order as code 6: close the dialog, notify
                            // the listener, add the exhibitor to the favourites with "0", then
                            // return.
                            author = gson.fromJson(String.valueOf(object), Exhibitor.class);

                            //we hide de progress dialog
                            dismissProgressFavoriteDialog();

                            //then send back the object to the listener
                            listener.onResponse(author, LIKE_ITEM, itemId);

                            //then we add the exhibitor id to the favorite list
                            FavouritesManager.getInstance(context).addExhibitorToFavorites(itemId, "0");
                            return;

                        } else if (LIKE_ITEM == 8) {
                            // Code 8 only parses and closes the dialog. The favourites are not
                            // touched, and the listener is reached through the common call below.
                            author = gson.fromJson(String.valueOf(object), Exhibitor.class);

                            dismissProgressFavoriteDialog();

                        } else {

                            // Any code outside 0 to 9, negative ones included, closes the dialog
                            // and reports the string "NONE" in place of a model object.
                            dismissUnknownLikeDialog();

                            listener.onResponse("NONE", LIKE_ITEM, itemId);
                            return;
                        }

                        //then send back the object to the listener
                        listener.onResponse(author, LIKE_ITEM, itemId);
                    }
                }, new Response.ErrorListener() {
                    // On a network or HTTP failure the progress dialog is closed before the error
                    // text reaches the listener, so the UI is not left waiting.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        dismissLikeErrorDialog();

                        listener.onError(error.toString());

                    }
                }) {
                    @Override
                    public Map getHeaders() throws AuthFailureError {
                        // The headers use the user read at build time.
                        return AppUtils.getHeaders(user, context);
                    }
                };
                paramsStringRequest.setParams(params);
                return paramsStringRequest;
            } else {
                //in case there is not Internet connection
                //speakers, exhibitors and attendees are flagged with "1" in the local favorite list
                if (LIKE_ITEM == 2) {
                    // Offline, only codes 2, 9 and 6 are stored, with the flag "1" in place of
                    // "0". Other codes leave no local record of the like.
                    FavouritesManager.getInstance(context).addPonentToFavorites(itemId, "1");

                } else if (LIKE_ITEM == 9) {
                    FavouritesManager.getInstance(context).addExhibitorToFavorites(itemId, "1");

                } else if (LIKE_ITEM == 6) {
                    FavouritesManager.getInstance(context).addAttendeeToFavorites(itemId, "1");

                }


                // The listener gets "NOT CONNECTION ERROR" after the local flagging, and no
                // request is returned.
                listener.onError("NOT CONNECTION ERROR");
                return null;
            }
        } else {
            //User is not logged or is not Attendee

            if (userStatus == StaticResources.USER_STATUS_NO_USER) {
                //user is not logged yet
                listener.onError("USER ERROR");

                //we ask for user login
                showAlertUserLogged(context.getString(ResourceIds.userLoggedAlertText), userRegistrationListener, context);
            } else if (userStatus == 1) {
                //user is logged but is not attendee
                listener.onError("USER ERROR");
                //we ask for user attendee registration
                showAlertNotAttendee(context);
            }

            // A status other than attendee, no-user or 1 also ends here, with no listener call and
            // no alert.
            return null;

        }
    }

    /**
     * Builds a DELETE for one liked item. The LIKE_ITEM codes map to the same model classes as in
     * getPostLikeRequest.
     */
    public static ParamsStringRequest getDeleteLikeRequest(Context context, final ResponseWithTagListener listener, final String itemId, String urlRequest, final int LIKE_ITEM) {


        EventDao eventDao = new EventDao(context);


        // Unlike the like builder, this one reads the user through EventDao and checks only for a
        // user id, not for attendee status.
        final User user = eventDao.getUser();


        if (user != null && user.getId() != null) {

            // urlRequest is filled in the same order as for likes: user id first, then item id.
            final String postDeleteLikeURL = String.format(urlRequest, user.getId(), itemId);
            long timeStamp = System.currentTimeMillis();

            //we create a params object
            HashMap params = new HashMap();

            // we check our network connection
            if (AppUtils.isOnline(context)) {

                //we execute the REQUEST
                ParamsStringRequest paramsStringRequest = new ParamsStringRequest(context, Request.Method.DELETE, postDeleteLikeURL, new Response.Listener<String>() {
                    // On success the removed item is parsed by its code, the matching dismiss
                    // helper closes the progress dialog, and the parsed object is sent to the
                    // listener.
                    @Override
                    public void onResponse(String object) {
                        Gson gson = new Gson();

                        Object  author = null;

                        //evaluate the kind of object into
                        //the data received from the API
                        if (LIKE_ITEM == 0) {
                            // Each branch parses the body into the model class for its code. The
                            // dismiss helper names differ between codes, but all of them close the
                            // same dialog.
                            author = gson.fromJson(String.valueOf(object), Session.class);

                            dismissSessionDeleteDialog();


                        } else if (LIKE_ITEM == 1) {
                            author = gson.fromJson(String.valueOf(object), Session.class);

                            dismissProgressFavoriteDialog();


                        } else if (LIKE_ITEM == 2) {
                            author = gson.fromJson(String.valueOf(object), Speaker.class);

                            dismissSpeakerDeleteDialog();


                        } else if (LIKE_ITEM == 3) {
                            author = gson.fromJson(String.valueOf(object), Speaker.class);
                            dismissProgressFavoriteDialog();


                        } else if (LIKE_ITEM == 4) {
                            author = gson.fromJson(String.valueOf(object), Sponsor.class);

                            dismissSponsorDeleteDialog();


                        } else if (LIKE_ITEM == 5) {
                            author = gson.fromJson(String.valueOf(object), Sponsor.class);
                            dismissProgressFavoriteDialog();


                        } else if (LIKE_ITEM == 6) {
                            author = gson.fromJson(String.valueOf(object), Attendee.class);

                            dismissProgressFavoriteDialog();


                        } else if (LIKE_ITEM == 7) {
                            author = gson.fromJson(String.valueOf(object), Attendee.class);

                            dismissAttendeeDeleteDialog();


                        } else if (LIKE_ITEM == 9) {
                            author = gson.fromJson(String.valueOf(object), Exhibitor.class);
                            dismissProgressFavoriteDialog();


                        } else if (LIKE_ITEM == 8) {
                            author = gson.fromJson(String.valueOf(object), Exhibitor.class);
                            dismissProgressFavoriteDialog();

                        } else {

                            // Unknown codes send "NONE" to the listener, as in the like path.
                            dismissUnknownDeleteDialog();

                            listener.onResponse("NONE", LIKE_ITEM, itemId);
                            return;
                        }

                        //then send back the author object to the listener
                        listener.onResponse(author, LIKE_ITEM, itemId);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //handling error
                        dismissProgressFavoriteDialog();
                        // Errors close the progress dialog and pass Volley's error text on.
                        listener.onError(error.toString());
                    }
                }) {
                    @Override
                    public Map getHeaders() throws AuthFailureError {
                        return AppUtils.getHeaders(user, context);
                    }
                };
                paramsStringRequest.setParams(params);
                return paramsStringRequest;
            } else {
                //in case there is not Internet connection

                if (LIKE_ITEM == 3) {
                    // Offline, only code 3 is recorded, marking the speaker for removal with the
                    // flag "2". Every other code changes nothing locally.
                    FavouritesManager.getInstance(context).removePonentFromFavorites(itemId, "2");

                }


                // After any offline marking, the listener receives "NOT CONNECTION ERROR" and the
                // caller receives null.
                listener.onError("NOT CONNECTION ERROR");
                return null;

            }
        } else {
            // Without a stored user id the listener is told "USER ERROR". No login alert is shown,
            // unlike the like path.
            listener.onError("USER ERROR");

            return null;

        }
    }


}
