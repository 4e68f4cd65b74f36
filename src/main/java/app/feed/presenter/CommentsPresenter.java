/*
 * Connects the comments screen to injected tasks for one event. readComments asks the fetcher for
 * the event's comments and hands the list to the view. sendComment saves a comment model and shows
 * an alert on failure, and deleteListeners runs the remover task. The event id, view and tasks are
 * fixed at construction, and OnViewCreated prepares the action bar before binding views.
 */
package app.feed.presenter;

import android.content.Context;

import app.feed.view.FeedCommentsView;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.model.FeedComments;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.tasks.feed.CommentListenerRemover;
import com.jalnono.eccore.tasks.feed.CommentSaver;
import com.jalnono.eccore.tasks.feed.CommentsFetcher;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

public class CommentsPresenter  {
    FeedCommentsView view;
    private Context context;

    private CommentsFetcher commentsLoader;
    private CommentSaver commentSender;
    private FirebaseAuth auth;

    String eventId;
    CommentListenerRemover listenerRemover;
    EventDao userProvider;


    public CommentsPresenter(String eventId, Context context, CommentsFetcher commentsLoader, CommentSaver commentSender, CommentListenerRemover listenerRemover, FeedCommentsView view) {

        this.context = context;
        this.view = view;
        this.auth = FirebaseAuth.getInstance();
        this.auth.getCurrentUser();
        this.eventId = eventId;
        // Local store that backs getuser.
        userProvider = new EventDao(context);
        FirebaseDatabase.getInstance().getReference();
        this.commentsLoader = commentsLoader;
        this.commentSender = commentSender;
        this.listenerRemover = listenerRemover;

    }
    public User getuser() {
        return userProvider.getUser();
    }

    public void readComments() {

      commentsLoader.execute(eventId, new ResponseCallback() {
          @Override
          public void onResponse(Object response, int responseCode) {
              // The response is cast unchecked to a list of FeedComments. onError leaves the view
              // as it is.
              ArrayList<FeedComments> comments = (ArrayList<FeedComments>) response;
              view.fillWithComments(comments);
          }

          @Override
          public void onError(String message) {

          }
      });


    }

    public void sendComment(String comment, FeedComments model, String eventId){

        // Saves model under the event id given to the constructor. Success needs no UI change, and
        // failure messages appear as an alert.
        commentSender.execute(this.eventId, model, new ResponseCallback() {
            @Override
            public void onResponse(Object response, int responseCode) {}

            @Override
            public void onError(String message) {

                AppUtils.showAlert(message,context);
            }
        });


    }

    public void OnViewCreated(){
        // The action bar is set up before the views are bound.
        view.setUpActionBar();
        view.bindingViews();
    }

    public void deleteListeners(){
        listenerRemover.execute();
    }


}
