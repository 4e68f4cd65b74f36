/*
 * Tests of the comment thread of a wall post. openComments signs in, stores one post that already
 * has one comment, opens the wall, taps the first post's header and settles. One test sends a
 * comment and expects two comments in the list and in storage and an empty input. The other
 * expects a blank comment to raise the error dialog and leave only the first comment stored.
 */
package com.jalnono.feed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import com.jalnono.eccore.ResourceIds;
import com.jalnono.ecfirebase.binding.ActivityMainCommentsBindingBase;
import com.jalnono.feed.activity.MainCommentsFeedActivity;
import com.jalnono.main.R;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

public class CommentsTest extends FeedTestBase {

    private Activity openComments() {
        signIn();
        postWithComment("Great talk", 100, "Agreed");
        ListView list = list(startWall());
        list.getAdapter().getView(0, null, list).findViewById(R.id.headerContainer).performClick();
        Activity comments = startNext(menu);
        settle(200);
        return comments;
    }

    private static ActivityMainCommentsBindingBase binding(Activity comments) {
        return DataBindingUtil.getBinding(((ViewGroup) comments.findViewById(android.R.id.content)).getChildAt(0));
    }

    private Map<?, ?> storedComments() {
        // Takes the first post on the wall, and this fixture stores only one, then returns its
        // comments map.
        Map<?, ?> post = (Map<?, ?>) ((Map<?, ?>) read(posts())).values().iterator().next();
        return (Map<?, ?>) post.get("comments");
    }

    @Test
    public void commentIsAddedToThePostThread() {
        Activity comments = openComments();
        assertEquals(MainCommentsFeedActivity.class, comments.getClass());
        ActivityMainCommentsBindingBase binding = binding(comments);
        // One item: the comment stored with the post.
        assertEquals(1, binding.rvComments.getAdapter().getItemCount());

        EditText input = comments.findViewById(R.id.commentInputId);
        input.setText("See you there");
        binding.btnSendComment.performClick();
        settle(200);

        assertEquals(2, binding.rvComments.getAdapter().getItemCount());
        // Both the comment stored with the post and the new one are kept under the post.
        assertEquals(2, storedComments().size());
        // The input is cleared once the comment is sent.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void blankCommentIsRefused() {
        Activity comments = openComments();
        ((EditText) comments.findViewById(R.id.commentInputId)).setText("  ");
        binding(comments).btnSendComment.performClick();
        settle(200);

        assertEquals(comments.getString(ResourceIds.emptyCommentError), dialogMessage());
        // Still only the comment stored with the post.
        assertEquals(1, storedComments().size());
    }
}
