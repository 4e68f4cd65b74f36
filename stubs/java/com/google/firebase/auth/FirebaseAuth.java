// Replaces com.google.firebase.auth.FirebaseAuth (Firebase Authentication, not served): a local
// sign-in stand-in. Anonymous sign-in makes a random uid; a custom token (a JWT) signs in as the
// "uid" claim of its payload, the signature is not checked (there is no server to check it).
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        return signIn(UUID.randomUUID().toString().replace("-", ""));
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        String[] parts = token.split("\\.");
        try {
            String uid = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), "UTF-8")).getString("uid");
            return signIn(uid);
        } catch (Exception e) {
            return Tasks.forException(new IllegalArgumentException("The custom token format is incorrect.", e));
        }
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private synchronized Task<AuthResult> signIn(String uid) {
        currentUser = new FirebaseUser(uid);
        return Tasks.forResult((AuthResult) new AuthResult() {
        });
    }
}
