/*
 * Loads, watches and writes the feed posts of the current event in the Firebase Realtime Database,
 * under clientUuid/appfeeds/eventId. getAllFeeds keeps a live listener that returns the visible
 * posts newest first and stores the last visible timestamp in preferences under "timeStamp" plus
 * the event id. getLastFeed reads that stored value back and compares the latest post against it,
 * then sets the "feed" preference flag used for new-post notifications. saveFeed pushes a new
 * post, and saveFeedLike adds or removes the user's id in a post's likes list. Both get methods
 * reassign the shared feedsRef field.
 */
package com.jalnono.eccore.activities;

import android.content.Context;

import com.jalnono.eccore.DTO.ListOfConversationsDTO;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.callbacks.FeedDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.database.EventActualDao;
import com.jalnono.eccore.manager.FirebaseManager;
import com.jalnono.eccore.model.FeedMessage;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;

public class FeedsRepository extends StaticResources implements FeedDataSource<ListOfConversationsDTO> {

    Context context;
    String eventId;
    String clientUuid;
    DatabaseReference feedsRef;
    ValueEventListener feedsListener;
    ValueEventListener lastFeedListener;

    public FeedsRepository(Context context) {
        this.context = context;
        FirebaseManager.getInstance().getCurrentUserUid();
        this.clientUuid = PreferencesUtils.getString("clientUuid", "", context);
        this.eventId = EventActualDao.getInstance(this.context).getEventId();
    }

    /**
     * Cancel/delete feed firebase room listener
     */
    @Override
    public void deleteFeedsValueListener() {
        // The null check covers calls made before getAllFeeds has attached anything.
        if(feedsListener != null) {
            feedsRef.removeEventListener(feedsListener);
        }
    }

    /**
     * Cancel/delete get last feed firebase room listener
     */
    @Override
    public void deleteGetLastFeedsValueListener() {
        if(lastFeedListener != null) {
            feedsRef.removeEventListener(lastFeedListener);
        }
    }

    @Override
    public void getList(String searchWord, ResponseCallback responseCallback) {

    }

    @Override
    public void getListBySearchwordAndEventid(String searchWord, String eventId, ResponseCallback responseCallback) {

    }

    /**
     * Retrieve all feeds from server
     */
    @Override
    public void getAllFeeds(ResponseCallback responseCallback) {
        // Loading the full list clears the new-post flag that getLastFeed may have set.
        PreferencesUtils.put("feed", false, context);
        feedsRef = FirebaseManager.getInstance().getFirebaseReference().child(clientUuid).child("appfeeds").child(eventId).getRef();
        feedsListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList<FeedMessage> messages = new ArrayList<FeedMessage>();
                // Stays 0 when there are no visible posts, and that 0 is what gets stored.
                long maxTimestamp = 0;

                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    try {
                        FeedMessage message = postSnapshot.getValue(FeedMessage.class);
                        // Stores the push key on the message; saveFeedLike uses it as the child
                        // name for the likes write.
                        message.setCommentReference(postSnapshot.getRef().getKey());
                        // A null isHidden fails this test as well, so only posts explicitly marked
                        // not hidden are kept.
                        if (Boolean.FALSE.equals(message.isisHidden())) {
                            messages.add(message);
                            // This is overwritten on each visible post, so it ends as the
                            // timestamp of the last visible child in snapshot order: with
                            // timestamps 100, 250, 180 in that order, it holds 180.
                            maxTimestamp = message.getTimeStamp();
                        }
                    }
                    catch (Exception ex) {
                        // A child that fails to map or lacks fields is logged and skipped; the
                        // remaining children are still processed.
                        ex.printStackTrace();
                    }
                }
                // Reversed so the last child in snapshot order comes first in the list.
                Collections.reverse(messages);
                // Saved before the callback runs, so getLastFeed compares against the value from
                // this load.
                PreferencesUtils.put("timeStamp" + eventId, maxTimestamp, context);
                responseCallback.onResponse(messages,56);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Cancellation is reported as an empty list with the usual code, not through
                // onError.
                responseCallback.onResponse(new ArrayList<FeedMessage>(),56);
            }
        };
        feedsRef.addValueEventListener(feedsListener);
    }

    /**
     * Retrieve last feed from server
     * Used to set new feed notification
     */
    @Override
    public void getLastFeed(ResponseCallback responseCallback) {
        // Defaults to 0 when getAllFeeds has never stored a timestamp for this event.
        long requestedLastTimestamp = PreferencesUtils.getLong("timeStamp" + this.eventId, 0, this.context);
        feedsRef = FirebaseManager.getInstance().getFirebaseReference().child(clientUuid).child("appfeeds").child(eventId).orderByChild("timeStamp").startAt(requestedLastTimestamp + 1).getRef();
        // orderByKey().limitToLast(1) keeps only the child with the greatest key, which is the
        // most recently pushed post because push keys are time-ordered. The listener is kept in
        // lastFeedListener so deleteGetLastFeedsValueListener can remove it.
        feedsRef.orderByKey().limitToLast(1).addValueEventListener(lastFeedListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList<FeedMessage> messages = new ArrayList<FeedMessage>();
                long maxTimestamp = 0;

                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    try {
                        FeedMessage message = postSnapshot.getValue(FeedMessage.class);
                        message.setCommentReference(postSnapshot.getRef().getKey());
                        if (Boolean.FALSE.equals(message.isisHidden())) {
                            messages.add(message);
                            maxTimestamp = message.getTimeStamp();
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                long currentSavedTimestamp = PreferencesUtils.getLong("timeStamp" + eventId, 0, context);
                // For example, saved 1000 and latest 1200 give true. If the latest post is hidden,
                // maxTimestamp stays 0 and the result is false.
                Boolean result = currentSavedTimestamp < maxTimestamp;
                // Stored so other code can read the flag without waiting for this callback.
                PreferencesUtils.put("feed", result, context);
                responseCallback.onResponse(result,56);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }

    @Override
    public void saveList(ArrayList<ListOfConversationsDTO> data, ResponseCallback responseCallback) {

    }

    /**
     * Save feed message to server
     */
    @Override
    public void saveFeed(FeedMessage data, ResponseCallback responseCallback) {
        // Any likes the caller set are replaced, so every new post starts with none.
        data.setLikes(new ArrayList<String>());
        DatabaseReference ref = FirebaseManager.getInstance().getFirebaseReference().child(clientUuid).child("appfeeds").child(eventId);
        ref.push().setValue(data);
        // Reports success as soon as the write is issued, without waiting for the server to
        // confirm it.
        responseCallback.onResponse(true,58);
    }

    /**
     * Toggle the user's like on a feed message
     */
    @Override
    public void saveFeedLike(FeedMessage message,  User user, ResponseCallback responseCallback) {
        ArrayList<String> usersLiked = message.getLikes();
        // A post with no likes yet is treated as having an empty list.
        if (usersLiked == null) {
            usersLiked = new ArrayList<>();
        }

        Boolean userHasAlreadyLiked = usersLiked.contains(user.getId());
        // The same list object is changed below, so the caller's message shows the toggled likes
        // after this call.
        message.setLikes(usersLiked);

        String userId = user.getId();
        Boolean result = true;
        int operationResult;

        // If the user has not liked the post, their id is added and code 61 is reported; otherwise
        // the id is removed and 62 is reported. In both cases the whole list is written over the
        // post's likes node.
        if (!userHasAlreadyLiked) {
            usersLiked.add(userId);
            operationResult = 61;
            FirebaseManager.getInstance().getFirebaseReference().child(clientUuid).child("appfeeds").child(eventId).child(message.getCommentReference()).child("likes").setValue(usersLiked);
        }
        else {
            // userId is a String, so this is remove(Object), which drops the first matching id
            // rather than an index.
            usersLiked.remove(userId);
            operationResult = 62;
            FirebaseManager.getInstance().getFirebaseReference().child(clientUuid).child("appfeeds").child(eventId).child(message.getCommentReference()).child("likes").setValue(usersLiked);
        }
        // result is always true; operationResult is what tells the caller whether a like was added
        // or removed.
        responseCallback.onResponse(result,operationResult);
    }

}
