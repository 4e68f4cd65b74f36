/*
 * Asks the data source whether the user has any pending term, handing it the caller's callback
 * directly to receive the answer or error.
 */
package terms.request;

import android.content.Context;

import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.TermDataSource;
import com.jalnono.eccore.model.Term;

public class AnyPendingTermCheck {

    private String eventId;
    private TermDataSource termsRepository;

    public AnyPendingTermCheck(TermDataSource<Term> dataSource){
        this.eventId = eventId;
        this.termsRepository = dataSource;
    }

    public void execute(Context context, String user, final ResponseCallback callback){
        this.termsRepository.isAnyPendingTerm(user, callback);
    }
}
