/*
 * Wraps Firebase Auth and Realtime Database access for chat. SignToFirebase signs out first. When
 * a local user and a stored custom token exist, it signs in with that token. On success it writes
 * a users/<uid> profile if that node is absent and notifies the listener. Otherwise it falls back
 * to anonymous sign-in. The remaining helpers return the current uid, database references, the
 * instance token and a chat room id that is the same for both participants.
 */
package com.jalnono.eccore.manager;

import android.content.Context;
import android.util.Log;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.callbacks.ChatLoginListener;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.DataFirebaseUser;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Date;

public class FirebaseManager {

    private static FirebaseManager instance = new FirebaseManager();

    private FirebaseManager() {}

    /**
     * Singleton implementation
     */
    public static FirebaseManager getInstance() {
        return instance;
    }

    /**
     * The result is only logged. Callers get no notice of success or failure.
     */
    public void SignAnonymouslyWithOutUser() {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        mAuth.signInAnonymously().addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                Log.d("FiremaseManager", "SignAnonymouslyWithOutUser:onComplete:" + task.isSuccessful());
            }
        });
    }

    public void SignToFirebase(final Context context, final ChatLoginListener listener) {
        final User user = UserDao.getInstance(context).getUser();
        if (user != null) {
            // Ending the current session first means the custom-token login replaces any earlier
            // one, including an anonymous one.
            getInstance().signOut();

            FirebaseAuth mAuth = FirebaseAuth.getInstance();

            String mCustomToken = PreferencesUtils.getString("firebaseToken", "", context);
            AppUtils.printMessage("mCustomToken " + mCustomToken);

            // A missing or whitespace-only token skips the custom login and falls through to
            // anonymous sign-in.
            if (mCustomToken != null && !mCustomToken.trim().equals("")) {
                mAuth.signInWithCustomToken(mCustomToken)
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                AppUtils.printMessage("addOnFailureListener " + e.getMessage());
                            }
                        })
                        .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(Task<AuthResult> task) {
                                if (task.isSuccessful()) {
                                    if(user != null) {
                                        // addListenerForSingleValueEvent reads users/<uid> once
                                        // and is then removed. It writes the profile only while
                                        // that node is absent.
                                        getFirebaseReference("users", getCurrentUserUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                if (dataSnapshot.getValue() == null) {
                                                    //In case that this is the first time that the user is login on the firebase
                                                    getFirebaseReference("users", getCurrentUserUid()).setValue(new DataFirebaseUser(user.getId(), new Date().getTime(), getFirebaseInstanceToken(), getCurrentUserUid()));
                                                }
                                            }

                                            @Override
                                            public void onCancelled(DatabaseError databaseError) {

                                            }
                                        });
                                    }

                                    // Called right after the profile read is started, so the
                                    // listener may run before the profile is written.
                                    if (listener != null) {
                                        listener.onChatLoggedOK(context);
                                    }
                                }
                            }
                        });
                // Skips the anonymous fallback below once a custom-token login has been started.
                return;
            }
        }
        // Reached when no user is stored or no usable token is saved.
        SignAnonymouslyWithOutUser();
    }

    /**
     * Returns an empty string when nobody is signed in, rather than null.
     */
    public String getCurrentUserUid() {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        if (mAuth.getCurrentUser() == null) {
            return "";
        } else {
            return mAuth.getCurrentUser().getUid();
        }
    }

    public FirebaseUser getFirebaseCurrentUser() {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        return mAuth.getCurrentUser();
    }

    /**
     * The instance token can be null if Firebase has not generated one yet.
     */
    public String getFirebaseInstanceToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }

    public DatabaseReference getFirebaseReference() {
        return FirebaseDatabase.getInstance().getReference();
    }

    /**
     * Builds "<chats>/<room>" from the root. For example, ("users", "u1") gives users/u1.
     */
    public DatabaseReference getFirebaseReference(String chats, String room) {
        return getInstance().getFirebaseReference().child(chats).child(room);
    }

    /**
     * Puts the numerically smaller id first, so both users get the same room. For example, ("12",
     * "5") gives "5-12", where string ordering would have put "12" first. Equal ids give "id-id".
     * Ids that are not numbers throw NumberFormatException.
     */
    public String getRoomId(String myUserId, String hisUserId) {
        if (Integer.parseInt(myUserId) < Integer.parseInt(hisUserId)) {
            return myUserId + "-" + hisUserId;
        } else {
            return hisUserId + "-" + myUserId;
        }
    }

    public void signOut() {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        mAuth.signOut();
    }

    /**
     * Signs in only when Firebase has no current user. No listener is notified.
     */
    public void signToFirebaseIfNeeded(Context context) {
        if (getFirebaseCurrentUser() == null) {
            SignToFirebase(context, null);
        }
    }
}
