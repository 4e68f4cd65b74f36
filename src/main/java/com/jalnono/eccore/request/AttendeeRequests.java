/*
 * Builds Volley requests for attendee data on an event: a single attendee, attendee lists,
 * questions and responses, a user's Firebase uid, and the starred and highlighted matchmaking
 * lists. Each method fills a URL pattern with the event key passed as baseURL, plus any ids. It
 * returns a GsonGenericRequest or GsonMapRequest that parses the reply into the given model and
 * reports through the supplied listener and ErrorListener. Most methods look up the stored user
 * through UserDao. The two matchmaking methods also read that user's attendee record through
 * AttendeeDao and return null when no user is stored. Nothing is queued here, so the caller must
 * add the returned request to a queue.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.Response;

import com.jalnono.eccore.callbacks.ErrorListener;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.AttendeeHighlightDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.AttendeeHightLighted;
import com.jalnono.eccore.model.AttendeeQuestion;
import com.jalnono.eccore.model.AttendeeQuestionResponse;
import com.jalnono.eccore.model.AttendeeStarred;
import com.jalnono.eccore.model.UidClass;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.network.GsonGenericRequest;
import com.jalnono.eccore.network.GsonMapRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttendeeRequests
{


    /**
     * baseURL fills the event segment and attendeeid fills the attendee segment. For example,
     * event "e1" and attendee "a7" give a path ending in events/e1/attendees/a7.
     */
    public static GsonGenericRequest<Attendee> getAttendeeInfoRequest(Response.Listener<Attendee> responseHandler, ErrorListener errorListener, Context context,String baseURL, String attendeeid)
    {
        String url = String.format("https://www.backend.example/api/v2/events/%s/attendees/%s",baseURL,attendeeid);
        Map<String, String> params = new HashMap<>();

        User user = UserDao.getInstance(context).getUser();

        if(user != null)
        {
            params.put("user_id",user.getId());
        }

        GsonGenericRequest getRequest = new GsonGenericRequest<Attendee>(url, Attendee.class,null, null,responseHandler,errorListener,context);
        return getRequest;
    }

    /**
     * The map holding user_id is passed to the request as its params. The list is therefore tied
     * to the stored user when one exists; with no stored user the map is empty.
     */
    public static GsonGenericRequest<Attendee.ListAttendeesDTO> getUserAttendeeInfoRequest(Response.Listener<Attendee.ListAttendeesDTO> responseHandler, ErrorListener errorListener, Context context,String baseURL)
    {
        String url = String.format("https://www.backend.example/api/v2/events/%s/attendees",baseURL);
        Map<String, String> params = new HashMap<>();

        User user = UserDao.getInstance(context).getUser();

        if(user != null)
        {
            params.put("user_id",user.getId());
        }

        GsonGenericRequest getRequest = new GsonGenericRequest<Attendee.ListAttendeesDTO>(url, Attendee.ListAttendeesDTO.class,null, params,responseHandler,errorListener,context);
        return getRequest;
    }


    /**
     * The reply is parsed by GsonMapRequest into AttendeeQuestion.
     */
    public static GsonMapRequest<AttendeeQuestion> getAttendeeQuestionRequest(Response.Listener<AttendeeQuestion> responseHandler, ErrorListener errorListener, Context context,String baseURL)
    {
        Map<String, String> params = new HashMap<>();

        User user = UserDao.getInstance(context).getUser();

        if(user != null)
        {
            params.put("user_id",user.getId());
        }

        String url = String.format("https://www.backend.example/api/v2/events/%s/attendees/questions",baseURL);
        GsonMapRequest<AttendeeQuestion> request = new GsonMapRequest<>(url,AttendeeQuestion.class,null,null,responseHandler,errorListener,context);

        return request;
    }



    public static GsonMapRequest<AttendeeQuestionResponse> getAttendeeQuestionResponsesRequest(Response.Listener<AttendeeQuestionResponse> responseHandler, ErrorListener errorListener, Context context, String baseURL)
    {
        Map<String,String> params = new HashMap<String,String>();

        User user = UserDao.getInstance(context).getUser();

        if(user != null)
        {
            params.put("user_id", user.getId());
        }

        // This token describes List<String> and is passed to GsonMapRequest as an extra type
        // argument, next to AttendeeQuestionResponse.class.
        Type mapType = new com.google.gson.reflect.TypeToken<List<String>>(){}.getType();
        String url = String.format("https://www.backend.example/api/v2/events/%s/attendees/responses",baseURL);
        GsonMapRequest<AttendeeQuestionResponse> request = new GsonMapRequest<AttendeeQuestionResponse>(url, AttendeeQuestionResponse.class, null, null, responseHandler, errorListener, context,mapType);

        return request;
    }


    /**
     * Same path as getUserAttendeeInfoRequest, but with an empty params map, so no user id is
     * attached.
     */
    public static GsonGenericRequest<Attendee.ListAttendeesDTO> getAttendeeListRequest(Response.Listener<Attendee.ListAttendeesDTO> responseHandler, ErrorListener errorListener, Context context,String baseURL)
    {
        String url = String.format("https://www.backend.example/api/v2/events/%s/attendees",baseURL);
        Map<String, String> params = new HashMap<>();
        GsonGenericRequest getRequest = new GsonGenericRequest<Attendee.ListAttendeesDTO>(url, Attendee.ListAttendeesDTO.class,null, params,responseHandler,errorListener,context);
        return getRequest;
    }

    /**
     * The path is built from userId alone, and the reply is parsed into UidClass.
     */
    public static GsonGenericRequest<UidClass> getAttendeeFirebaseInfoRequest(Response.Listener<UidClass> responseHandler, ErrorListener errorListener, Context context, String baseURL, String userId)
    {
        String url = String.format("https://www.backend.example/api/v2/users/%s/firebase_uid/",userId);
        Map<String, String> params = new HashMap<>();

        User user = UserDao.getInstance(context).getUser();

        if(user != null)
        {
            params.put("user_id",user.getId());
        }

        GsonGenericRequest getRequest = new GsonGenericRequest<UidClass>(url, UidClass.class,null, null,responseHandler,errorListener,context);
        return getRequest;
    }


    /**
     * Returns null when no user is stored, so callers must check the result before queueing it.
     */
    public static GsonGenericRequest<AttendeeStarred.ListAttendeesStarredDTO> getAttendeeStarredRequest(Response.Listener<AttendeeStarred.ListAttendeesStarredDTO> responseHandler, ErrorListener errorListener, Context context, String baseURL)
    {
        User user = UserDao.getInstance(context).getUser();

        if(user != null)
        {
            // The matchmaking path takes the attendee id, not the user id, so the stored user's
            // attendee record is looked up first.
            Attendee attendee = AttendeeDao.getInstance(context).getAttendeeInfo(user.getId());
            String url = String.format("https://www.backend.example/api/v2//events/%s/matchmaking/%s/starred",baseURL,attendee.getId());

            GsonGenericRequest getRequest = new GsonGenericRequest<AttendeeStarred.ListAttendeesStarredDTO>(url, AttendeeStarred.ListAttendeesStarredDTO.class, null, null,responseHandler,errorListener,context);
            return getRequest;
        }

        return null;
    }

    /**
     * The reviewed and skip params are added only when canRegisterAsAttendee is false.
     */
    public static GsonGenericRequest<AttendeeHightLighted.ListAttendeesHightlightedDTO> getAttendeeHightlightedRequest(Response.Listener<AttendeeHightLighted.ListAttendeesHightlightedDTO> responseHandler, ErrorListener errorListener, Context context, String baseURL, boolean canRegisterAsAttendee)
    {



        User user = UserDao.getInstance(context).getUser();

        if(user != null)
        {
            Attendee attendee = AttendeeDao.getInstance(context).getAttendeeInfo(user.getId());
            String url = String.format("https://www.backend.example/api/v2//events/%s/matchmaking/%s/highlighted",baseURL,attendee.getId());

            Map<String, String> params = new HashMap<>();

            // Both values are read from the local store kept by AttendeeHighlightDao.
            int skipped = AttendeeHighlightDao.getInstance(context).getAttendeesSkippedCount();
            String reviewed = AttendeeHighlightDao.getInstance(context).getAttendeesRecommendedAsString();

            // Boolean.FALSE.equals on the autoboxed primitive is true only when
            // canRegisterAsAttendee is false. reviewed is also sent only when it is non-null.
            if(Boolean.FALSE.equals(canRegisterAsAttendee) && reviewed != null)
            {
                params.put("reviewed",reviewed);
            }

            // skip is sent only for a positive count. For example, 3 skipped gives skip=3, while 0
            // adds nothing.
            if(Boolean.FALSE.equals(canRegisterAsAttendee) && skipped > 0)
            {
                params.put("skip",skipped+"");
            }

            Type mapType = new com.google.gson.reflect.TypeToken<List<AttendeeHightLighted>>(){}.getType();

            GsonGenericRequest<AttendeeHightLighted.ListAttendeesHightlightedDTO> getRequest = new GsonGenericRequest<AttendeeHightLighted.ListAttendeesHightlightedDTO>(url, AttendeeHightLighted.ListAttendeesHightlightedDTO.class, null, params,responseHandler,errorListener,context);
            return getRequest;
        }

        return null;
    }





}
