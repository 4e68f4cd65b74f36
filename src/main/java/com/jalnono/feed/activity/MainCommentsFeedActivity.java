/*
 * Lists the comments on one feed message and lets a logged-in user add new ones. onCreate reads
 * the event id, the listener and the FeedMessage under "msg", whose comment reference selects the
 * thread. One FeedCommentsRepository is shared by the fetcher, the saver and the listener remover,
 * all handed to CommentsPresenter before OnViewCreated. bindingViews wires the input and avatar,
 * hides the input when there is no user, and then calls readComments. fillWithComments receives
 * the list and rebuilds the RecyclerView adapter. onPause detaches the presenter's listeners.
 */
package com.jalnono.feed.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.adapter.CommentsAdapter;
import app.feed.presenter.CommentsPresenter;
import app.feed.view.FeedCommentsView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.activities.FeedCommentsRepository;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.ChatRequestListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.customviews.CropCircleTransformation;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.model.FeedComments;
import com.jalnono.eccore.model.FeedMessage;
import com.jalnono.eccore.tasks.feed.CommentListenerRemover;
import com.jalnono.eccore.tasks.feed.CommentSaver;
import com.jalnono.eccore.tasks.feed.CommentsFetcher;
import com.jalnono.ecfirebase.DimenIds;
import com.jalnono.ecfirebase.DrawableRes;
import com.jalnono.ecfirebase.FirebaseResourceIds;
import com.jalnono.ecfirebase.LayoutIds;
import com.jalnono.ecfirebase.StringRes;
import com.jalnono.ecfirebase.binding.ActivityMainCommentsBindingBase;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Activity to show Main Comments
 *
 */
public class MainCommentsFeedActivity extends BaseActivity implements FeedCommentsView, View.OnClickListener, MenuClickListener {
    private CommentsPresenter commentsPresenter;
    private RecyclerView rvComments;
    ActivityMainCommentsBindingBase binding;
    private Context appContext;
    private String eventId;
    /**
     * Stays null when there are no extras or no "msg" message; the presenter receives it as the
     * thread to read and write.
     */
    private String commentReference;
    private ImageView imgUser;
    private CustomImageView btnSendComment;
    private ChatRequestListener chatRequestListener;
    private EditText editTextInputMessage;
    private FeedCommentsRepository repository;
    private CommentsFetcher commentsFetcher;
    private CommentSaver commentSaver;
    private CommentListenerRemover commentListenerRemover;



    /**
     * Needs commentsPresenter and binding from onCreate, and assigns rvComments before
     * readComments so that fillWithComments has a view to fill.
     */
    @Override
    public void bindingViews() {
        editTextInputMessage = findViewById(FirebaseResourceIds.commentInputId);
        btnSendComment = binding.btnSendComment;
        btnSendComment.setImageDrawable(getResources().getDrawable(DrawableRes.sendIcon), eventId);
        btnSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden when there is no user, so this runs only with one. The
                // author id string is parsed with Long.parseLong, and a non-numeric id throws
                // NumberFormatException. The time is in epoch seconds, for example 5999 ms becomes
                // 5.
                FeedComments comments = new FeedComments(editTextInputMessage.getText().toString(), Long.parseLong(commentsPresenter.getuser().getId()),
                        (Long) ((Calendar.getInstance().getTime().getTime() / 1000)), false, commentsPresenter.getuser().getFirst_name(),
                        commentsPresenter.getuser().getLast_name(), commentsPresenter.getuser().getPhoto_url());
                commentsPresenter.sendComment(eventId, comments, commentReference);
                // The field is cleared only after its text has been copied into the comment
                // object.
                editTextInputMessage.setText(null);
            }
        });
        imgUser = binding.imgUser;
        // The marginStart dimension rounded to pixels sets the avatar placeholder size, for
        // example 15.6 becomes 16.
        int size = Math.round(getResources().getDimension(DimenIds.marginStart));
        // Without a logged-in user there is no avatar to load
        if (commentsPresenter.getuser() != null) {
            DrawableRequestBuilder<String> listRequest = Glide.with(appContext).load(commentsPresenter.getuser().getPhoto_url());
            listRequest.placeholder(ColorManager.getInstance().generateAvatar(commentsPresenter.getuser().getInitials(), size, size, eventId));
            listRequest.bitmapTransform(new CropCircleTransformation(appContext));
            listRequest.into(imgUser);
        }

        rvComments = binding.rvComments;
        // Without a user, both the input field and the send button are removed from the layout.
        if (commentsPresenter.getuser() == null) {
            editTextInputMessage.setVisibility(View.GONE);
            btnSendComment.setVisibility(View.GONE);
        }
        TextView lblTitle = findViewById(FirebaseResourceIds.titleTextId);
        // The window resizes when the keyboard opens, so the input row stays visible above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Called last, after rvComments is assigned.
        commentsPresenter.readComments();
    }

    @Override
    public void fillWithComments(ArrayList<FeedComments> feedCommentses) {
        // Each call builds a new adapter and layout manager instead of updating the old ones.
        CommentsAdapter commentsAdapter = new CommentsAdapter(appContext, feedCommentses, eventId);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(appContext);
        // Starts the view at the newest item: 5 comments scroll to position 4. An empty list gives
        // -1, which is RecyclerView.NO_POSITION, so no scroll happens.
        mLayoutManager.scrollToPosition(commentsAdapter.getItemCount() - 1);
        rvComments.setLayoutManager(mLayoutManager);
        rvComments.setAdapter(commentsAdapter);
    }

    @Override
    public void onBackPressed() {
        chatRequestListener.onChatRequestBack(3, getBaseContext(), eventId);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutIds.activityMainComments);
        Bundle extras = getIntent().getExtras();

        // finish() does not return early, so the code below still runs with eventId, the listener
        // and commentReference all null.
        if (extras == null)
            finish();
        else {
            Bundle dataBundle = getIntent().getBundleExtra("");
            eventId = extras.getString("eventId");
            chatRequestListener = (ChatRequestListener) extras.getSerializable("s");
            FeedMessage inputMessage = (FeedMessage) extras.getSerializable("msg");
            if (inputMessage != null) {
                commentReference = inputMessage.getCommentReference();
            }
        }
        // The presenter, adapter and Glide calls use this context.
        appContext = this;
        repository = new FeedCommentsRepository(this);
        commentsFetcher = new CommentsFetcher(repository);
        commentSaver = new CommentSaver(repository);
        commentListenerRemover = new CommentListenerRemover(repository);

        commentsPresenter = new CommentsPresenter(commentReference, appContext, commentsFetcher, commentSaver, commentListenerRemover, this);
        if (commentsPresenter.getuser() != null)
            commentsPresenter.getuser().getId();

        // Called after the presenter has its fetcher, saver and remover.
        commentsPresenter.OnViewCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(MenuResIds.menuId, menu);
        MenuItem menuItem = menu.findItem(FirebaseResourceIds.menuItemFirst);
        MenuItem menuItemEventsList = menu.findItem(FirebaseResourceIds.menuItemSecond);
        menuItem.setVisible(false);
        menuItemEventsList.setVisible(false);
        setMenuIcon(getSupportActionBar(), this, eventId);

        return true;
    }

    @Override
    public void onMenuClicked() {
        chatRequestListener.onChatRequestBack(3, getBaseContext(), eventId);
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // This screen marks itself as not being read, then detaches the presenter's listeners
        // while it is in the background.
        saveChatStateReading(false);
        commentsPresenter.deleteListeners();
        super.onPause();
    }

    @Override
    public void setUpActionBar() {
        setActionBarStyle(eventId, this);
        this.setCustomTitle(getResources().getString(StringRes.commentsTitle), eventId);
        AppUtils.setStatusBarCustomColor(this, eventId);
    }
}
