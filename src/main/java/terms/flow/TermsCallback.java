/*
 * Handles the answer of the pending-terms check started by TermsManager. A result code of 49
 * triggers fetching and saving the event's term list, and SaveTermsCallback reads this object's
 * activity and listener to report back; any other code goes straight to the listener with its
 * response. An error sends the user on to the next login step instead.
 */
package terms.flow;

import android.app.Activity;

import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.TermsListener;
import com.jalnono.eccore.database.TermDao;
import com.jalnono.eccore.datasource.remote.TermsRepository;
import com.jalnono.eccore.model.User;
import com.jalnono.main.navigation.StartupRouter;

import terms.request.TermsListRequest;

class TermsCallback implements ResponseCallback {

    final Activity activity;
    final String eventId;
    final TermsRepository termsRepository;
    final TermDao termDao;
    final User user;
    final TermsListener listener;

    TermsCallback(TermsManager termsManager, Activity activity, String eventId, TermsRepository termsRepository, TermDao termDao, User user, TermsListener listener) {
        this.activity = activity;
        this.eventId = eventId;
        this.termsRepository = termsRepository;
        this.termDao = termDao;
        this.user = user;
        this.listener = listener;
    }

    @Override
    public void onError(String message) {
        StartupRouter.getInstance().openNextLoginStep(this.activity, this.eventId);
    }

    @Override
    public void onResponse(Object response, int resultCode) {
        if (resultCode == 49){
            TermsListRequest request = new TermsListRequest(this.eventId, this.termsRepository, this.termDao);
            // SaveTermsCallback reads activity and listener from this instance, so both fields
            // must be non-null by the time the save finishes.
            request.execute(this.activity, this.user.getId(), new SaveTermsCallback(this));
        } else {
            this.listener.OnTermsRequstDone(response, resultCode);
        }
    }
}
