package com.jalnono.notifications;

import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Declares no members, so every callback keeps FirebaseInstanceIdService's own behaviour.
 */
public class FirebaseIDService extends FirebaseInstanceIdService{
}
