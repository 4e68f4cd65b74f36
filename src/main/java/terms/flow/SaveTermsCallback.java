/*
 * Final step of the terms refresh: reports the outcome of saving the term list to the outer
 * listener, always with code 49; on success it first stores 17 under "specialStatus" in
 * preferences.
 */
package terms.flow;

import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.preferences.PreferencesUtils;

class SaveTermsCallback implements ResponseCallback {
    final TermsCallback termsCallback;

    SaveTermsCallback(TermsCallback termsCallback) {
        this.termsCallback = termsCallback;
    }

    @Override
    public void onError(String message) {
        this.termsCallback.listener.OnTermsRequstDone(message, 49);
    }

    @Override
    public void onResponse(Object response, int resultCode) {
        PreferencesUtils.put("specialStatus", 17, this.termsCallback.activity);
        this.termsCallback.listener.OnTermsRequstDone(response, 49);
    }
}
