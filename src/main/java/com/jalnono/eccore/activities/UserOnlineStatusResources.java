/*
 * Tracks which users are online in the Firebase Realtime Database, keeping one child per user id
 * under clientUuid/usersOnline that holds a server timestamp. saveUserOnline writes the current
 * server time for a user, and unRegisterUserOnline deletes that child. getAllUsersOnline and
 * getUserOnline attach live listeners that count a user as online when SessionTimeUtils places the
 * stored time inside the ONE_DAY_MILLIS period. The reference and listener fields are stored so
 * the two remove methods can detach those listeners later. Every public method except the two
 * remove methods does nothing while clientUuid is null.
 */
package com.jalnono.eccore.activities;

import android.content.Context;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.manager.FirebaseManager;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.preferences.SessionTimeUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.ServerValue;

import java.util.ArrayList;

public class UserOnlineStatusResources extends StaticResources
{
    /**
     * Each field holds only the latest value. A second call to getAllUsersOnline or getUserOnline
     * overwrites the stored pair, so only the most recent listener of each kind can be removed.
     */
    DatabaseReference allUsersOnlineRef;
    DatabaseReference userOnlineRef;
    DatabaseReference userOnlineWriteRef;

    ValueEventListener allUsersOnlineListener;
    ValueEventListener userOnlineListener;

    /**
     * Stays null when the constructor returns early, which turns the read and write methods below
     * into no-ops.
     */
    String clientUuid;

    public  UserOnlineStatusResources(Context context)
    {
        // Returning here leaves clientUuid null.
        if(FirebaseManager.getInstance() == null) {
            return;
        }
        String uid = FirebaseManager.getInstance().getCurrentUserUid();

        // An empty uid is handled like a missing user and also leaves clientUuid null.
        if(uid.equals("")) {
            return;
        }

        uid = FirebaseManager.getInstance().getCurrentUserUid();
        clientUuid = PreferencesUtils.getString("clientUuid","",context);
    }


    /**
     * The listener is persistent: the callback is called again after every change under
     * usersOnline, each time with a freshly built list.
     */
    public void getAllUsersOnline(final ResponseCallback callback)
    {

            if(clientUuid == null) {
                return;
            }

            allUsersOnlineRef = FirebaseManager.getInstance().getFirebaseReference().child(clientUuid).child("usersOnline");
            allUsersOnlineListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // A missing or empty node yields a null value, and then the callback is not
                    // called at all.
                    if (dataSnapshot.getValue() != null) {
                        ArrayList usersOnline = new ArrayList();
                        for (DataSnapshot ds : dataSnapshot.getChildren()) {

                            // Each child's value is cast to long, so every entry must hold a
                            // number, such as the timestamp written by saveUserOnline.
                            long time = (long) ds.getValue();
                            boolean userIsOnline = SessionTimeUtils.isInstantInsideLastPeriod(time, SessionTimeUtils.ONE_DAY_MILLIS);

                            if (userIsOnline) {
                                usersOnline.add(ds.getKey().toString());
                            }
                        }

                        // Only the keys that passed the time check are sent, with 9 as the second
                        // argument. The callback still fires when that list is empty.
                        callback.onResponse(usersOnline, 9);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            };


            allUsersOnlineRef.addValueEventListener(allUsersOnlineListener);


    }




    /**
     * Watches one user's child. The callback gets true with 8 whenever the stored time is recent,
     * and gets nothing when the time is old or the child is missing.
     */
    public void getUserOnline(final String userid, final ResponseCallback callback)
    {
        if(clientUuid == null) {
            return;
        }

        userOnlineRef = FirebaseManager.getInstance().getFirebaseReference().child(clientUuid).child("usersOnline").child(userid);
        userOnlineListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue() != null) {

                        long time = (long) dataSnapshot.getValue();
                        boolean userIsOnline = SessionTimeUtils.isInstantInsideLastPeriod(time, SessionTimeUtils.ONE_DAY_MILLIS);

                        if (userIsOnline) {
                            callback.onResponse(true, 8);
                        }

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled listener, such as one refused read access, reports false with the
                // same 8.
                callback.onResponse(false,8);
            }
        };

        userOnlineRef.addValueEventListener(userOnlineListener);

    }

    /**
     * ServerValue.TIMESTAMP is replaced by the database's own clock when the value is written, so
     * the online check does not rely on the device clock.
     */
    public void saveUserOnline(String userid, final ResponseCallback callback) {

        if(clientUuid == null) {
            return;
        }

        userOnlineWriteRef = FirebaseManager.getInstance().getFirebaseReference().child(clientUuid).child("usersOnline").child(userid);

        userOnlineWriteRef.setValue(ServerValue.TIMESTAMP).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                callback.onResponse(true, 10);
            }
        }).addOnCanceledListener(new OnCanceledListener() {
            @Override
            public void onCanceled() {
                callback.onError("ERROR_REP_SAVE_USER");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.onError("ERROR_REP_SAVE_USER");
            }
        });
    }


    /**
     * Deletes the user's child outright, answering 11 on success and an error string on
     * cancellation or failure.
     */
    public void unRegisterUserOnline(String userid, final ResponseCallback callback) {

        if(clientUuid == null) {
            return;
        }

        userOnlineWriteRef = FirebaseManager.getInstance().getFirebaseReference().child(clientUuid).child("usersOnline").child(userid);

        userOnlineWriteRef.removeValue().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                callback.onResponse(true, 11);
            }
        }).addOnCanceledListener(new OnCanceledListener() {
            @Override
            public void onCanceled() {
                callback.onError("ERROR_REP_DEREGISTER_USER");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.onError("ERROR_REP_DEREGISTER_USER");
            }
        });
    }



    /**
     * Does nothing if getAllUsersOnline never attached a listener, because both fields are still
     * null.
     */
    public void removeAllUserOnlineListener()
    {
        if(allUsersOnlineRef != null && allUsersOnlineListener != null)
        {
            allUsersOnlineRef.removeEventListener(allUsersOnlineListener);
        }
    }

    public void removeUserOnlineListener()
    {
        if(userOnlineRef != null && userOnlineListener != null)
        {
            userOnlineRef.removeEventListener(userOnlineListener);
        }
    }


}
