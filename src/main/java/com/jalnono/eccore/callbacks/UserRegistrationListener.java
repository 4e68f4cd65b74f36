/*
 * Asks for user registration with a Context, and optionally with an event id as well.
 */
package com.jalnono.eccore.callbacks;

import android.content.Context;

public interface UserRegistrationListener {

    void onUserRegistrationRequest(Context context);

    void onUserRegistrationRequestWithEventId(Context context, String eventId);

}
