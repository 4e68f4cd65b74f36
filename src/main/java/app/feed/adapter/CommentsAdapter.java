/*
 * Shows feed comments in a RecyclerView, one row per comment. The constructor and refreshdata keep
 * a private copy of the list and notify the view. Each row's four child views are found once in
 * CommentViewHolder. onBindViewHolder fills them: the author's name and photo come from a local
 * attendee lookup by user id, with a tinted placeholder avatar when the attendee, name or photo is
 * missing. The message text and a relative time come from the comment itself, and ColorManager
 * tints every drawable with the colour key given at construction.
 */
package app.feed.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CropCircleTransformation;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.FeedComments;
import com.jalnono.ecfirebase.DimenIds;
import com.jalnono.ecfirebase.DrawableRes;
import com.jalnono.ecfirebase.FirebaseResourceIds;
import com.jalnono.ecfirebase.LayoutIds;
import com.jalnono.ecstaticresources.BooleanFlags;

import java.util.ArrayList;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<FeedComments> comments;
    private Context context;
    /**
     * Key passed to ColorManager for every tinted drawable and for the generated avatar, so all
     * rows of one adapter share one colour scheme.
     */
    private String colorKey;

    public CommentsAdapter(Context context, ArrayList<FeedComments> comments, String colorKey) {
        this.inflater = LayoutInflater.from(context);
        this.comments = comments;
        this.context = context;
        this.colorKey = colorKey;
        // Replaces the list just stored with a copy, so later changes to the caller's list do not
        // show until refreshdata runs again; a null list leaves the adapter empty.
        refreshdata(comments);

    }

    @Override
    public CommentsAdapter.CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        CommentsAdapter.CommentViewHolder holder;

        View view = inflater.inflate(LayoutIds.commentItem, parent, false);
        holder = new CommentsAdapter.CommentViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(CommentsAdapter.CommentViewHolder holder, int position) {

        FeedComments comment = comments.get(position);

        holder.messageView.getAutoLinkMask();

        // The attendee is looked up again on every bind, using the string form of the user id.
        Attendee attendee = AttendeeDao.getInstance(context).getAttendeeInfo(comment.getUserId().toString());

        // An attendee whose full name is empty is handled like a missing one, with a blank name
        // and the placeholder avatar.
        if (attendee != null&&!attendee.getFullName().equals("")) {
            if (BooleanFlags.LAST_NAME_FIRST)
                holder.nameView.setText(attendee.getFullNameLastNameFirst());
            else
                holder.nameView.setText(attendee.getFullName());

            if (attendee.getPhoto_url() != null && !attendee.getPhoto_url().equals("")) {
                // The generated initials avatar is square, its side the marginStart dimension
                // rounded to whole pixels.
                int pixelDim = Math.round(context.getResources().getDimension(DimenIds.marginStart));
                // Glide loads the photo URL, shows the initials avatar until the image arrives,
                // crops it to a circle and skips the fade-in animation.
                DrawableTypeRequest<String> load = Glide.with(context).load(attendee.getPhoto_url());
                load.placeholder(ColorManager.getInstance().generateAvatar(attendee.getInitials(), pixelDim, pixelDim, colorKey));
                load.bitmapTransform(new CropCircleTransformation(context));
                load.dontAnimate();
                load.into(holder.avatarView);
            } else {
                // With no photo URL, the tinted placeholder drawable is shown centred and never
                // scaled up.
                holder.avatarView.setVisibility(View.VISIBLE);
                Drawable placeholder = context.getResources().getDrawable(DrawableRes.avatarPlaceholder);
                ColorManager.getInstance().getDrawableColorEvent(placeholder, colorKey);
                holder.avatarView.setImageDrawable(placeholder);
                holder.avatarView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }
        else {
            holder.nameView.setText("");

            holder.avatarView.setVisibility(View.VISIBLE);
            Drawable placeholder = context.getResources().getDrawable(DrawableRes.avatarPlaceholder);
            ColorManager.getInstance().getDrawableColorEvent(placeholder, colorKey);
            holder.avatarView.setImageDrawable(placeholder);
            holder.avatarView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        holder.nameView.setVisibility(View.VISIBLE);
        holder.messageView.setText(comment.getMessage());
        // The message bubble is tinted with this key's bar colour and carries white text on top.
        Drawable background = context.getResources().getDrawable(DrawableRes.commentBackground);
        ColorManager.getInstance().getDrawableBarColorEvent(background, colorKey);
        holder.messageView.setBackground(background);
        holder.messageView.setTextColor(Color.WHITE);

        holder.timeView.setText(this.converteTimestamp(comment.getTimeStamp()));

    }

    /**
     * The timestamp is in seconds, so it is multiplied by 1000 to get milliseconds. With
     * one-second resolution, a comment 90 seconds old reads as "1 minute ago".
     */
    private CharSequence converteTimestamp(Long mileSecond) {
        return DateUtils.getRelativeTimeSpanString(Long.valueOf(mileSecond * 1000), System.currentTimeMillis(),
                1000);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Always builds a new list, copies the given entries into it, then redraws every row. Null or
     * empty input leaves the adapter empty.
     */
    public void refreshdata(ArrayList<FeedComments> comments) {
        this.comments = new ArrayList<FeedComments>();
        if (comments != null && comments.size() != 0) {
            this.comments.addAll(comments);
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the four row views, found by id once at creation, so binding does not search the
     * layout again.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private TextView timeView;
        private TextView messageView;
        private TextView nameView;
        private CustomImageView avatarView;

        CommentViewHolder(View itemView) {
            super(itemView);

            timeView = itemView.findViewById(FirebaseResourceIds.TIME_VIEW);
            messageView = itemView.findViewById(FirebaseResourceIds.MESSAGE_VIEW);
            nameView = itemView.findViewById(FirebaseResourceIds.NAME_VIEW);
            avatarView = itemView.findViewById(FirebaseResourceIds.AVATAR_VIEW);

        }

    }
}
