/*
 * Reports a failed request once to a caller's BaseResponseListener and reacts to known server
 * error messages. The ECError path acts on the message text. An invalid token starts a token
 * refresh, and ResponseForwarder passes its success back to the listener. A client id mismatch, or
 * a bad or expired refresh token, removes the stored tokens and user and asks for a new token.
 * That path sets the reported flag, which is never cleared, so the VolleyError path stays silent
 * from then on.
 */
package com.jalnono.eccore.database;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.ErrorListener;
import com.jalnono.eccore.model.ECError;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.requests.TokenRequestHandler;

class ErrorResponseHandler implements ErrorListener {
    final BaseResponseListener listener;
    /**
     * True once onErrorResponse(ECError) has told the listener; while true,
     * onErrorResponse(VolleyError) stays silent.
     */
    private boolean reported;


    /**
     * Only the listener is kept, and it may be null; each call on it checks for that first.
     */
    ErrorResponseHandler(BaseDao baseDao, BaseResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Volley delivers this after parseNetworkError has called onErrorResponse(ECError); the
        // listener hears here only of failures that method did not report (no reply, no readable
        // error body), so it is told once.
        if (listener != null && !reported)
            listener.onError(error.toString());
    }

    @Override
    public void onErrorResponse(ECError error) {
        // A null error, a null message or a code in bannedErrors is ignored here; the listener
        // then hears of the failure from onErrorResponse(VolleyError).
        if (error != null && error.getMsg() != null && !StaticResources.bannedErrors.contains(error.getCode())) {
            try {
                // The "asktodatus" preference, 0 when unset, is read only to be logged next to the
                // message.
                int askToDatus = PreferencesUtils.getInt("asktodatus", 0, BaseDao.context);
                AppUtils.printMessage(error.getMsg() + " " + askToDatus);
                if (error.getMsg().equals("Invalid token")) {
                    // The listener is also sent onError below, so after a refresh succeeds it can
                    // get onError and then onResponse for one failure.
                    TokenRequestHandler.handleRequestRefreshToken(BaseDao.context, new ResponseForwarder(this));
                }
                // This test uses contains, so the text may sit inside a longer message, while the
                // tests below need an exact match.
                if (error.getMsg().contains("Token data 'client_id' does not match required value")) {
                    //delete token and user
                    AuthManager.getInstance(null).deteleteUserTokens();
                    UserDao.getInstance(null).deleteUser();
                    // Both callbacks are empty, so the outcome of the new token request is not
                    // reported anywhere.
                    TokenRequestHandler.handleRequestToken(BaseDao.context, new BaseResponseListener() {
                        @Override
                        public void onResponse(Object object, int typeClassId) {

                        }

                        @Override
                        public void onError(String errorMessage) {

                        }
                    });
                } else {
                    // The last four messages in this chain lead to no action and reach the
                    // listener like any other message.
                    if (error.getMsg().equals("Invalid refresh token")) {
                        //delete token and user
                        AuthManager.getInstance(null).deteleteUserTokens();
                        UserDao.getInstance(null).deleteUser();
                        TokenRequestHandler.handleRequestToken(BaseDao.context, new BaseResponseListener() {
                            @Override
                            public void onResponse(Object object, int typeClassId) {

                            }

                            @Override
                            public void onError(String errorMessage) {

                            }
                        });
                    } else if (error.getMsg().equals("Refresh token has expired")) {
                        //delete token and user
                        AuthManager.getInstance(null).deteleteUserTokens();
                        UserDao.getInstance(null).deleteUser();
                        TokenRequestHandler.handleRequestToken(BaseDao.context, new BaseResponseListener() {
                            @Override
                            public void onResponse(Object object, int typeClassId) {

                            }

                            @Override
                            public void onError(String errorMessage) {

                            }
                        });
                    } else if (error.getMsg().equals("You don't have permissions to access this event attendees")) {

                    } else if (error.getMsg().equals("Action not allowed")) {

                    } else if (error.getMsg().equals("Incorrect details")) {

                    } else if (error.getMsg().equals("Attendee not found")) {

                    }
                }
            } catch (Exception e) {
                // A failure in the token handling is only logged, so the flag is still set and the
                // listener still told below.
                AppUtils.printMessage(e.getMessage());
            }
            reported = true;
            if (listener != null)
                listener.onError(error.getMsg());
        }
    }
}
