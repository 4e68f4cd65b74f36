package com.jalnono.chat.roomlist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.jalnono.chat.roommain.MainMessagesChatActivity;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DTO.ChatConversationDTO;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.ChatRequestListener;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.customviews.CropCircleTransformation;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.EventActualDao;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.network.tasks.AllUsersOnlineCommand;
import com.jalnono.ecfirebase.DimenIds;
import com.jalnono.ecfirebase.DrawableRes;
import com.jalnono.ecfirebase.FirebaseResourceIds;
import com.jalnono.ecfirebase.LayoutIds;

import java.util.ArrayList;

/**
 * Lists the event's conversations, marks participants who are online, and opens
 * MainMessagesChatActivity when a row is tapped.
 */
public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Ids of users reported online. The set is empty until the presence callback returns, so at
     * first no online indicator shows.
     */
    ArrayList<String> seenUserIds = new ArrayList<>();
    Activity activity;
    ArrayList<ChatConversationDTO> conversations;
    String eventId;
    private ChatRequestListener chatRequestListener;

    public ConversationAdapter(Activity activity, AllUsersOnlineCommand getUserOnlinePresence, ArrayList<ChatConversationDTO> conversations, ChatRequestListener chatRequestListener) {
        this.activity = activity;
        this.conversations = conversations;
        // The event id comes from EventActualDao, not from the preference value the activity
        // reads.
        this.eventId = EventActualDao.getInstance(activity).getEventActual();
        this.chatRequestListener = chatRequestListener;

        // Presence is fetched once per adapter. A response replaces the whole set and rebinds
        // every row, while an error leaves the set as it was.
        getUserOnlinePresence.execute(new ResponseCallback() {
            @Override
            public void onError(String paramString) {
            }

            @Override
            public void onResponse(Object paramObject, int paramInt) {
                ArrayList<String> userIds = (ArrayList<String>) paramObject;
                seenUserIds.clear();
                seenUserIds.addAll(userIds);
                notifyDataSetChanged();
            }

        });
    }
    @Override
    public int getItemCount() {
        return conversations.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {
        // Every conversation is expected to carry a non-null other participant and last message.
        final ChatConversationDTO conversation = conversations.get(paramInt);
        ConversationViewHolder holder = (ConversationViewHolder)paramViewHolder;
        String otherPhotoUrl = conversation.getOther().getPhotoUrl();
        holder.lastMessageText.setText(conversation.getLastMessage().getMessage());
        holder.nameText.setText(AppUtils.getFullName(conversation.getOther().getFirstName(), conversation.getOther().getLastName()));
        // createdAt is held as an Object and cast to Long before formatting.
        if(conversation.getLastMessage().getCreatedAt() != null){
            holder.timeText.setText(AppUtils.converteTimestamp((Long) conversation.getLastMessage().getCreatedAt()));
        }

        // The organizer conversation gets the bundled icon, a grey row, and a badge driven by the
        // chatOrganizerAlert preference instead of the unread count. The id check tolerates a null
        // id.
        if(conversation.getOther().getId() != null && (conversation.getOther().getId().equals("organizer"))){
            holder.avatarImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.avatarImage.setImageDrawable(activity.getResources().getDrawable(DrawableIds.organizerIcon), eventId);
            holder.itemLayout.setBackgroundColor(Color.parseColor("#f3f3f3"));
            boolean needAlert = PreferencesUtils.getBoolean("chatOrganizerAlert", false, activity);
            holder.unreadBadge.setVisibility(needAlert ? View.VISIBLE : View.INVISIBLE);
        }else{
            if (this.seenUserIds.contains(conversation.getOther().getId())) {
                holder.onlineIndicator.setVisibility(View.VISIBLE);
            } else {
                holder.onlineIndicator.setVisibility(View.GONE);
            }
            // INVISIBLE keeps the badge's space in the layout, whereas the online indicator above
            // uses GONE.
            holder.unreadBadge.setVisibility(conversation.getPendingToRead() > 0 ? View.VISIBLE : View.INVISIBLE);
            // The placeholder avatar is a square whose side is the marginEnd dimension rounded to
            // whole pixels, drawn from the participant's initials.
            int widthPixels = Math.round(activity.getResources().getDimension(DimenIds.marginEnd));
            DrawableTypeRequest imageRequest = Glide.with(this.activity).load(otherPhotoUrl);
            imageRequest.placeholder(ColorManager.getInstance().generateAvatar(AppUtils.getInitials(conversation.getOther().getFirstName(), conversation.getOther().getLastName()), widthPixels, widthPixels, this.eventId));
            imageRequest.bitmapTransform(new CropCircleTransformation(activity));
            imageRequest.into(holder.avatarImage);
        }

        // Runs for both branches, so the badge icon is re-tinted with the event color on every
        // bind.
        ImageView img = holder.unreadBadge;
        ColorManager colorManager = ColorManager.getInstance();
        Drawable background = this.activity.getResources().getDrawable(DrawableRes.unreadIcon);
        colorManager.getDrawableColorEvent(background, this.eventId);
        img.setImageDrawable(background);

        // The extras carry the event id, the other participant's id, uid and DTO, and the listener
        // under the same "s" key this list was opened with.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), MainMessagesChatActivity.class);
                intent.putExtra("eventId", eventId);
                intent.putExtra(StaticResources.INTENT_PARAM_OTHER_ID, conversation.getOther().getId());
                intent.putExtra("uid", conversation.getOther().getUid());
                intent.putExtra("s", chatRequestListener);
                intent.putExtra("dto", conversation.getOther());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from the view's Context even when
                // that Context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            }
        });
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
        View view = LayoutInflater.from(activity).inflate(LayoutIds.conversationItemLayout, paramViewGroup, false);
        return new ConversationViewHolder(view);
    }

    class ConversationViewHolder extends RecyclerView.ViewHolder {
        TextView lastMessageText;
        TextView nameText;
        TextView timeText;
        CustomImageView avatarImage;
        ImageView unreadBadge;
        RelativeLayout itemLayout;
        ImageView onlineIndicator;

        public ConversationViewHolder(View view) {
            super(view);
            this.lastMessageText = view.findViewById(FirebaseResourceIds.lastMessageText);
            this.nameText = view.findViewById(FirebaseResourceIds.nameText);
            this.timeText = view.findViewById(FirebaseResourceIds.timeText);
            this.avatarImage = view.findViewById(FirebaseResourceIds.avatarImage);
            this.unreadBadge = view.findViewById(FirebaseResourceIds.unreadBadge);
            this.itemLayout = view.findViewById(FirebaseResourceIds.itemLayout);
            this.onlineIndicator = view.findViewById(FirebaseResourceIds.onlineIndicator);
        }
    }
}
