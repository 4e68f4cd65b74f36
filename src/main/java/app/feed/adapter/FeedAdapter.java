/*
 * Renders feed messages into list rows and sends row taps to other screens. refresh copies a new
 * message list into the adapter and triggers a redraw. getView then builds each row from a
 * data-binding layout, filling in text, counts, event colours and Glide-loaded images. Tapping the
 * picture opens the full-image screen, and tapping the comment area opens the comments screen with
 * the message and its position. Tapping the like area hands the message to LikeClickListener,
 * which asks the presenter to save the like and later updates that row's icon through the holder
 * it keeps.
 */
package app.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import app.feed.presenter.FeedPresenter;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.ChatRequestListener;
import com.jalnono.eccore.callbacks.EmptyMarker;
import com.jalnono.eccore.customviews.CropCircleTransformation;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.FeedMessage;
import com.jalnono.ecfirebase.DimenIds;
import com.jalnono.ecfirebase.DrawableRes;
import com.jalnono.ecfirebase.FirebaseResourceIds;
import com.jalnono.ecfirebase.LayoutIds;
import com.jalnono.ecfirebase.StringRes;
import com.jalnono.ecfirebase.binding.BaseDetailBinding;
import com.jalnono.feed.activity.FullImageActivity;
import com.jalnono.feed.activity.MainCommentsFeedActivity;

import java.util.ArrayList;

/**
 * List adapter that shows the feed messages.
 */
public class FeedAdapter extends BaseAdapter {
    /**
     * Adapter-owned list. refresh copies into it rather than keeping the caller's list, so later
     * edits to the caller's list show only after the next refresh.
     */
    private ArrayList<FeedMessage> messages = new ArrayList<>();
    /**
     * Package-visible so LikeDoneCallback can load the filled like drawable through the adapter;
     * also used to start screens and read resources.
     */
    Context context;
    /**
     * Forwarded as the "s" extra to both screens opened from a row.
     */
    private ChatRequestListener settings;
    /**
     * Event whose primary colour tints the dividers, user name and icons; it is also forwarded to
     * the screens opened from a row.
     */
    String eventId;
    /**
     * Read directly by LikeClickListener to save likes.
     */
    FeedPresenter presenter;
    private LayoutInflater inflater;


    public FeedAdapter(Context context, String eventId, AppCompatActivity activity, ChatRequestListener settings, EmptyMarker marker,FeedPresenter presenter) {
        this.context = context;
        this.eventId = eventId;
        this.inflater = LayoutInflater.from(this.context);
        context.getSharedPreferences("", Context.MODE_PRIVATE).edit();
        this.presenter = presenter;
        this.settings = settings;
    }

    /**
     * Holds one row's views. A reference goes to that row's LikeClickListener, so the like result
     * updates the icon in this same row.
     */
    static class FeedViewHolder {
        TextView timestamp;
        TextView messageText;
        TextView userName;
        CustomImageView userAvatar;
        TextView commentCount, likeCount;
        CustomImageView likeIcon, commentIcon;
        ImageView feedImage;
        View footerBackground;
        View headerBackground;
        LinearLayout likeButton ;
        LinearLayout commentButton;
    }

    /**
     * Treats the value as seconds and multiplies by 1000 to get milliseconds, so 90 becomes 90000.
     * It then formats the time relative to now at one-second granularity. Because of
     * auto-unboxing, a null argument throws.
     */
    private CharSequence converteTimestamp(Long mileSegundos) {
        Long mile = mileSegundos * 1000;
        return DateUtils.getRelativeTimeSpanString(mile, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public FeedMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the message's hashCode, so it follows whatever hashCode FeedMessage
        // defines.
        return messages.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final FeedMessage message = getItem(position);
        // Records the current row index on the message object, which is later tagged on the
        // buttons and passed to the comments screen.
        message.setPosition(position);

        FeedViewHolder holder = new FeedViewHolder();


        // A fresh binding is inflated on every call with no parent attached. Its root replaces the
        // incoming convertView, and the holder is set as that root's tag.
        BaseDetailBinding binding = DataBindingUtil.inflate(inflater, LayoutIds.feedItem, null, false);

        convertView = binding.getRoot();
        CustomImageView messageUserAvatar = binding.logoImage;


        // Binding views get their roles from these assignments, not from their ids; for example,
        // nameText shows the timestamp and dateText shows the user name. Keep this mapping in step
        // with the layout when editing either.
        holder.timestamp = binding.nameText;

        holder.messageText = binding.countText;
        holder.userName = binding.dateText;
        holder.commentCount = binding.titleText;

        holder.likeCount = binding.subtitleText;
        holder.userAvatar = messageUserAvatar;
        holder.feedImage = binding.badgeImage;
        holder.likeIcon = binding.coverImage;
        holder.commentIcon = binding.avatarImage;
        holder.footerBackground = binding.dividerTop;
        holder.headerBackground = binding.dividerBottom;
        RelativeLayout content = binding.contentLayout;

        holder.likeButton = binding.footerLayout ;
        holder.commentButton = binding.headerContainer;


        holder.headerBackground.setBackgroundColor(ColorManager.getInstance().getPrimaryColor(eventId));
        holder.footerBackground.setBackgroundColor(ColorManager.getInstance().getPrimaryColor(eventId));

        holder.messageText.setText(message.getMessage());
        // Starts with the empty like icon. The liked state is settled further down, once the
        // current user's id is known.
        holder.likeIcon.setImageDrawable(context.getResources().getDrawable(DrawableRes.likeEmpty),eventId);
        holder.commentIcon.setImageDrawable(context.getResources().getDrawable(DrawableRes.commentIcon),eventId);

        holder.userName.setTextColor(ColorManager.getInstance().getPrimaryColor(eventId));

        convertView.setTag(holder);



        holder.commentIcon.setVisibility(View.VISIBLE);
        // The picture shows only when the image exists and its URL is non-null and non-empty.
        // Otherwise the view is GONE, so it takes up no space.
        if (message.getImage() != null && message.getImage().getUrl() != null && !message.getImage().getUrl().equals("")) {
            holder.feedImage.setVisibility(View.VISIBLE);
            DrawableTypeRequest request =  Glide.with(context).load(message.getImage().getUrl());
            request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
            request.dontAnimate();
            request.into(holder.feedImage);
            holder.feedImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The row reserves the stored image height, in pixels, before Glide finishes loading.
            holder.feedImage.getLayoutParams().height = message.getImage().getHeight();


        } else {
            holder.feedImage.setVisibility(View.GONE);
        }

        holder.userName.setText(message.getUserFirstName() + " " + message.getUserLastName());
        holder.messageText.getAutoLinkMask();


        if (message.getUserPhotoUrl() != null && !message.getUserPhotoUrl().equals("")) {


            // The marginStart dimension, rounded to whole pixels, sets both sides of the initials
            // placeholder shown while the photo loads.
            int iconSize = Math.round(parent.getResources().getDimension(DimenIds.marginStart));


            DrawableTypeRequest request = Glide.with(context).load(message.getUserPhotoUrl());
            request.placeholder(ColorManager.getInstance().generateAvatar(AppUtils.getInitials(message.getUserFirstName(), message.getUserLastName()), iconSize, iconSize, eventId));
            // The loaded photo is cropped to a circle.
            request.bitmapTransform(new CropCircleTransformation(context));
            request.dontAnimate();
            request.into(holder.userAvatar);

        } else {
            holder.userAvatar.setVisibility(View.VISIBLE);

            // Without a photo URL, the default avatar drawable is tinted for the event and centred
            // without being scaled up.
            Drawable avatarDrawable = context.getResources().getDrawable(DrawableRes.defaultAvatar);
            ColorManager.getInstance().getDrawableColorEvent(avatarDrawable, eventId);
            holder.userAvatar.setImageDrawable(avatarDrawable);
            holder.userAvatar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }



        holder.feedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(view.getContext(), FullImageActivity.class);
                // NO_HISTORY keeps the full-image screen off the back stack once the user leaves
                // it. NEW_TASK lets the start succeed from a view context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.putExtra("feedImage", message.getImage().getUrl());
                intent.putExtra("s", settings);
                intent.putExtra("eventId", eventId);



                view.getContext().startActivity(intent);
            }
        });
        // calculando likes
        if (message.getLikes() != null) {

            // The count is the size of the likes list, with zero when the list is null. For
            // example, three entries give "3 " followed by the localized likes word.
            holder.likeCount.setText(String.valueOf(message.getLikes().size()) + " " + context.getResources().getString(StringRes.likes));
        } else {
            holder.likeCount.setText("0 " + context.getResources().getString(StringRes.likes));
        }

        holder.timestamp.setText(converteTimestamp(message.getTimeStamp()));



        // Same rule as likes: a null comments list counts as zero.
        if (message.getComments() == null){
            holder.commentCount.setText("0 "+context.getResources().getString(StringRes.comments));
        }else {
            holder.commentCount.setText(String.valueOf(message.getComments().size()) + " "+context.getResources().getString(StringRes.comments));
        }


        holder.commentButton.setTag(message);
        // The position goes under a keyed tag so the default tag can still hold the message. The
        // click handler reads the position back from this tag.
        holder.commentButton.setTag(FirebaseResourceIds.commentsPositionKey, position);
        holder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int position = (int) view.getTag(FirebaseResourceIds.commentsPositionKey);

                Intent intent = new Intent(context, MainCommentsFeedActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("position", position);
                intent.putExtra("eventId", eventId);
                intent.putExtra("s", settings);
                // Passing the message as an extra requires FeedMessage to be Serializable or
                // Parcelable.
                intent.putExtra("msg", message);

                context.startActivity(intent);
            }
        });

        /* clicks from likes */

               String myUserId = UserDao.getInstance(context).getUser().getId();


           //  calculando se esta curtido
            if (message.getLikes() != null && !message.getLikes().contains(myUserId)) {

                holder.likeIcon.setImageDrawable(context.getResources().getDrawable(DrawableRes.likeEmpty), eventId);
            } else {
                holder.likeIcon.setImageDrawable(context.getResources().getDrawable(DrawableRes.likeFull),eventId);
            }

            // Together with the branch above, the icon is empty when likes are null or do not
            // contain the current user's id, and full only when the list contains that id. This
            // check must stay after that branch, because its else also runs for a null list.
            if (message.getLikes() == null){
                holder.likeIcon.setImageDrawable(context.getResources().getDrawable(DrawableRes.likeEmpty),eventId);
            }


            // The default tag holds the message that LikeClickListener reads with getTag(); the
            // position goes under likesPositionKey.
            holder.likeButton.setTag(message);
            holder.likeButton.setTag(FirebaseResourceIds.likesPositionKey, position);

            // Each row gets a new listener bound to its own holder, so the like callback updates
            // this row's icon.
            holder.likeButton.setOnClickListener(new LikeClickListener(this, holder));

             return convertView;
    }



    /**
     * Replaces the contents with a copy of referencia and redraws. An empty list clears the feed,
     * and a null argument throws in addAll.
     */
    public void refresh(ArrayList<FeedMessage> referencia) {
        if (messages != null) {
            messages.clear();
            messages.addAll(referencia);
        } else {
            messages = new ArrayList<>();
            messages.addAll(referencia);
        }
        notifyDataSetChanged();
    }
}
