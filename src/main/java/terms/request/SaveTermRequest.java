/*
 * Saves one term for an event through the data source; the term and event id are fixed at
 * construction, while the user id comes with each execute call.
 */
package terms.request;

import android.content.Context;

import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.TermDataSource;
import com.jalnono.eccore.model.Term;

public class SaveTermRequest {
    private TermDataSource termsRepository;
    private String eventId;
    private Term term;

    public SaveTermRequest(TermDataSource<Term> repository, String userId, Term term, String eventId){
        this.termsRepository = repository;
        this.eventId = eventId;
        this.term = term;
    }

    public void execute(Context context, String userId, final ResponseCallback callback){
        this.termsRepository.saveTerm(
                userId, this.term,
                this.eventId, callback);
    }
}
