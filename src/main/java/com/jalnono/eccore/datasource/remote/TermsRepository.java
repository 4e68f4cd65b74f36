/*
 * Serves terms through TermsRequestHandler. getList loads the term lists for an id, saveTerm posts
 * a user's acceptance of a term, and isAnyPendingTerm asks which terms the user still has to
 * accept. Each call passes the stored Context and the caller's callback straight to the handler.
 * The other TermDataSource methods have empty bodies and never answer their callback.
 */
package com.jalnono.eccore.datasource.remote;

import android.content.Context;

import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.TermDataSource;
import com.jalnono.eccore.model.Term;
import com.jalnono.eccore.requests.TermsRequestHandler;

import java.util.ArrayList;

public class TermsRepository implements TermDataSource<Term>
{

    private Context context;

    public TermsRepository(Context context)
    {
        this.context = context;
    }


    @Override
    public void getList(String id, final ResponseCallback callback) {

        TermsRequestHandler.getTermsListsRequest(context,id,callback);

    }

    @Override
    public void saveList(Term.ListTerms o, ResponseCallback callback) {

    }

    @Override
    public void saveList(ArrayList<Term> o, ResponseCallback callback) {

    }

    @Override
    public void getListBySearchwordAndEventid(String serachword, String eventid, ResponseCallback callback) {

    }

    @Override
    public void getListByType(String type, String eventId, ResponseCallback callback) {

    }

    @Override
    public void saveTerm(String termid, Term term,String userid, ResponseCallback callback) {

        // The term id, the Term itself and the user id all go to the handler, which builds and
        // sends the acceptance request.
        TermsRequestHandler.postAcceptTermRequest(context,termid,term,userid,callback);




    }

    @Override
    public void isAnyPendingTerm(String userId,ResponseCallback callback) {
        TermsRequestHandler.getTermsNeedToAccepRequest(context,userId,callback);

    }

    @Override
    public void isAnyMandatoryPendingTerm(ResponseCallback callback) {

    }
}
