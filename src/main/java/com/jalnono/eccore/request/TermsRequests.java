/*
 * Builds Volley requests for a user's terms. All three go to the same users/<id>/terms path and
 * differ by HTTP method, request class and parameters. The two reads parse the body into the two
 * nested result types of Term. The write posts one accepted term with a signature and the stored
 * user's headers. None of the methods sends anything; the caller must queue the returned request.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.Response;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.callbacks.ErrorListener;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.Term;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.network.GsonGenericRequest;
import com.jalnono.eccore.network.GsonGetRequest;
import com.jalnono.eccore.network.GsonPostRequest;

import java.util.HashMap;
import java.util.Map;

public class TermsRequests {

    /**
     * Endpoint: users/<attendee_info_id>/terms
     * @param context
     * @param attendee_id
     * @return
     */
    public static GsonGenericRequest<Term.ListTerms> getTermsListsRequest(Response.Listener<Term.ListTerms> listener,
                                                          ErrorListener errorListener,
                                                          Context context,
                                                          String attendee_id){

        String urlString = String.format("https://www.api-host.example/api/v2/users/%s/terms", attendee_id);

        Class clazz = Term.ListTerms.class;
        
        Map<String, String> paramsMap = new HashMap<>();
        // This is the only parameter of this read. The other GET on the same path sends an empty
        // map, so the pending flag and the result class are what tell the two apart.
        paramsMap.put("pending", "1");


        GsonGenericRequest<Term.ListTerms> termsRequest = new GsonGenericRequest<>(urlString, clazz, null, paramsMap, listener, errorListener, context);

        return termsRequest;
    }

    /**
     * Endpoint: /users/<attendee_info_id>/terms
     * @param listener
     * @param errorListener
     * @param context
     * @param attendee_id
     * @return
     */

    public static GsonGetRequest<Term.NeedAcceptTerms> getTermsNeedToAccepRequest(
                                                    Response.Listener<Term.NeedAcceptTerms> listener,
                                                                          ErrorListener errorListener,
                                                                          Context context,
                                                                          String attendee_id){

        String urlString = String.format("https://www.api-host.example/api/v2/users/%s/terms", attendee_id);

        // The raw Class tells the request which type to build from the response body, here the
        // NeedAcceptTerms wrapper.
        Class clazz = Term.NeedAcceptTerms.class;

        Map<String, String> paramsMap = new HashMap<>();

        // Unlike the list read above, this uses the GET-specific request class and passes no
        // headers.
        GsonGetRequest<Term.NeedAcceptTerms> termsRequest = new GsonGetRequest<>(urlString, clazz, null, paramsMap, listener, errorListener, context);

        return termsRequest;
    }


    /**
     * Endpoint: /users/<attendee info id>/terms
     * Method: POST
     * @param listener
     * @param errorListener
     * @param context
     * @param attendee_id attendee info id
     * @param term
     * @param codifiedSignature
     * @return
     */
    public static GsonPostRequest <Term> postAcceptTermRequest(Response.Listener<Term> listener,
                                                                     ErrorListener errorListener,
                                                                     Context context,
                                                                     String attendee_id, Term term, String codifiedSignature){
        String urlString = String.format("https://www.api-host.example/api/v2/users/%s/terms", attendee_id);

        Class clazz = Term.class;
        // The user is read from the local database when the request is built, so the headers
        // reflect that moment, not the time the request is sent.
        User user = UserDao.getInstance(context).getUser();
        Map<String, String> headers = AppUtils.getHeaders(user, context);

        Map<String, String> paramsMap = new HashMap<>();
        Term.AcceptTerms acceptTerms = new Term.AcceptTerms(term, codifiedSignature);
        // The whole accepted term travels as one form value under "terms", so its wire format is
        // whatever AcceptTerms.toString returns.
        paramsMap.put("terms", acceptTerms.toString());


        GsonPostRequest<Term> request = new GsonPostRequest<Term>(false, urlString, clazz, headers, paramsMap, listener, errorListener, context, null);
        return request;
    }

}
