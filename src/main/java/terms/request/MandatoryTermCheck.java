/*
 * Asks the store whether any mandatory term is still pending, passing the caller's callback
 * directly to receive the answer.
 */
package terms.request;

import android.content.Context;

import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.TermDataSource;
import com.jalnono.eccore.model.Term;

public class MandatoryTermCheck {

    private TermDataSource termsRepository;

    public MandatoryTermCheck(String eventId, TermDataSource<Term> store){
        this.termsRepository = store;
    }

    public void execute(Context context, final ResponseCallback callback){
        this.termsRepository.isAnyMandatoryPendingTerm(callback);
    }
}
