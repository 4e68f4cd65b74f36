/*
 * Fetches the event's term list from the remote source and saves it to the local store, which then
 * reports to the caller's callback; fetch errors go to the callback directly.
 */
package terms.request;

import android.content.Context;

import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.TermDataSource;
import com.jalnono.eccore.model.Term;
import com.jalnono.eccore.requests.TermsRequestHandler;

public class TermsListRequest {
    private TermDataSource termsRepository;
    private TermDataSource termsStore;
    private String eventId;

    public TermsListRequest(String eventId, TermDataSource<Term> dataSource, TermDataSource<Term> localStore){
        this.termsRepository = dataSource;
        this.termsStore = localStore;
        this.eventId = eventId;
    }

    public void execute(final Context context, String idUser, final ResponseCallback callback){
        this.termsRepository.getList(this.eventId, new ResponseCallback() {
            @Override
            public void onResponse(Object response, int resultCode) {
                Term.ListTerms terms = (Term.ListTerms)response;
                TermsListRequest.this.termsStore.saveList(terms, callback);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });

        // Runs right after the fetch starts, without waiting for it, and gives TermsRequestHandler
        // the same callback as the save.
        TermsRequestHandler.getTermsListsRequest(context, idUser, callback);

    }
}
