/*
 * Reads and writes the comments of one feed post in the Firebase Realtime Database, under the path
 * clientUuid/appfeeds/eventId/feedReference/comments. The client UUID and the event id are read
 * once in the constructor and used by every later call. getAllComments keeps one live listener on
 * that node and sends the whole list to the callback on every change. deleteCommentValueListener
 * detaches that listener, and getAllComments calls it first, so at most one listener from this
 * instance stays attached. saveComment pushes a new child under the same path unless the message
 * is blank.
 */
package com.jalnono.eccore.activities;

import android.content.Context;

import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.callbacks.CommentDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.database.EventActualDao;
import com.jalnono.eccore.manager.FirebaseManager;
import com.jalnono.eccore.model.FeedComments;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class FeedCommentsRepository extends StaticResources implements CommentDataSource {

    Context context;
    String eventId;
    String clientUuid;
    DatabaseReference commentsRef;
    ValueEventListener commentsListener;

    public FeedCommentsRepository(Context context) {
        this.context = context;
        FirebaseManager.getInstance().getCurrentUserUid();
        // Read once here, so a later change to the stored client UUID is not seen by this
        // instance.
        this.clientUuid = PreferencesUtils.getString("clientUuid", "", context);
        this.eventId = EventActualDao.getInstance(this.context).getEventId();
    }

    /**
     * Cancel/delete comments firebase room listener
     */
    @Override
    public void deleteCommentValueListener() {
        // On the first call no listener exists yet; commentsRef and commentsListener are both
        // assigned only in getAllComments, so a non-null listener always has a reference to remove
        // from.
        if(commentsListener != null) {
            commentsRef.removeEventListener(commentsListener);
        }
    }

    /**
     * Retrieve all comments from server
     */
    @Override
    public void getAllComments(String feedReference, ResponseCallback responseCallback) {
        deleteCommentValueListener();
        // For example, feedReference "abc" resolves to clientUuid/appfeeds/eventId/abc/comments.
        commentsRef = FirebaseManager.getInstance().getFirebaseReference().child(clientUuid).child("appfeeds").child(eventId).child(feedReference).child("comments").getRef();
        commentsListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList<FeedComments> commentsArrayList = new ArrayList<FeedComments>();

                // The list is rebuilt from scratch on each change, so the callback always gets the
                // complete current set of comments in snapshot order, not only the new ones.
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    FeedComments comments = postSnapshot.getValue(FeedComments.class);
                    commentsArrayList.add(comments);
                }

                // The fixed code 60 goes with every update from this listener.
                responseCallback.onResponse(commentsArrayList,60);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // After onCancelled, Firebase stops sending updates to this listener, so the
                // caller must call getAllComments again to resume.
                responseCallback.onError(databaseError.getMessage());
            }
        };
        commentsRef.addValueEventListener(commentsListener);
    }

    @Override
    public void getList(String feedReference, ResponseCallback responseCallback) {

    }

    @Override
    public void getListBySearchwordAndEventid(String searchWord, String feedReference, ResponseCallback responseCallback) {

    }

    /**
     * Push a comment to the feed's comments node, or report an error if the message is blank
     */
    @Override
    public void saveComment(String feedReference, FeedComments comment, ResponseCallback commentCallback) {
        // Uses a local reference to this feed's comments, so commentsRef keeps pointing at the node
        // deleteCommentValueListener removes from.
        DatabaseReference feedCommentsRef = FirebaseManager.getInstance().getFirebaseReference().child(clientUuid).child("appfeeds").child(eventId).child(feedReference).child("comments").getRef();
        // Only space characters are removed before the test: "   " becomes "" and is rejected,
        // while " a " becomes "a" and is saved.
        if(comment.getMessage().toString().replace(" ","").equals("")) {
            commentCallback.onError(context.getResources().getString(ResourceIds.emptyCommentError));
        }
        else {
            // push() creates a unique, time-ordered key for the new comment. commentCallback is
            // not called on success; a listener attached by getAllComments picks up the new
            // comment instead.
            feedCommentsRef.push().setValue(comment);
        }
    }

    @Override
    public void saveList(ArrayList list, ResponseCallback responseCallback) {

    }

}
