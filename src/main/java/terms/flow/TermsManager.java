/*
 * Starts a terms refresh for one user and event: builds a remote repository and a local store from
 * the activity, then runs the pending-term check, whose answer TermsCallback handles.
 */
package terms.flow;

import android.app.Activity;

import com.jalnono.eccore.database.TermDao;
import com.jalnono.eccore.datasource.remote.TermsRepository;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.callbacks.TermsListener;

import terms.request.AnyPendingTermCheck;

public class TermsManager {

    public void RefreshTermsAndConditions(final Activity activity, User user, final String eventId, final TermsListener listener){
        final TermsRepository termsRepository = new TermsRepository(activity);
        final TermDao termsStore = new TermDao(activity);

        TermsCallback callback = new TermsCallback(this, activity, eventId, termsRepository, termsStore, user, listener);
        // user must be non-null; its id selects whose pending terms are checked.
        new AnyPendingTermCheck(termsRepository).execute(activity, user.getId(), callback);
    }

}
