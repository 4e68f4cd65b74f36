/*
 * Shows chat messages in a RecyclerView, choosing one of three row layouts per message. Messages
 * that fail the well-formed check get the invalid layout. Messages whose sender uid equals the
 * signed-in user's uid get the sent layout, and all others get the received layout. Event id, user
 * uid and colors are read once in the constructor. getItemViewType classifies each row,
 * onCreateViewHolder inflates by that code, and onBindViewHolder fills text and time only for
 * well-formed rows. The list is held by reference, so counts and contents follow whatever the
 * caller's list holds.
 */
package com.jalnono.chat.roommain;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DTO.ChatMessageDTO;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.database.EventActualDao;
import com.jalnono.eccore.manager.FirebaseManager;
import com.jalnono.ecfirebase.DrawableRes;
import com.jalnono.ecfirebase.FirebaseResourceIds;
import com.jalnono.ecfirebase.LayoutIds;
import com.jalnono.ecfirebase.StringIds;
import com.vanniktech.emoji.EmojiTextView;

import java.util.ArrayList;

public class ChatMessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity context;
    /**
     * Current event id, used only to fetch the primary color.
     */
    String eventActual;
    /**
     * Compared with each sender's uid to tell own messages from received ones.
     */
    String currentUserUid;
    ArrayList<ChatMessageDTO> messages;
    int primaryColor;
    int avatarColor;

    public ChatMessagesAdapter(Activity context, ArrayList<ChatMessageDTO> messages) {
        this.context = context;
        this.messages = messages;
        eventActual = EventActualDao.getInstance(context).getEventActual();
        currentUserUid = FirebaseManager.getInstance().getCurrentUserUid();

        // Primary color of the current event, fetched with alpha argument "50", applied to the
        // sent bubble shape.
        primaryColor = ColorManager.getInstance().getPrimaryColorWithAlpha(eventActual, "50", context);
        avatarColor = context.getResources().getColor(StringIds.chatTitleString);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.itemMessageSent, parent, false);
        // -1 comes from getItemViewType for malformed messages.
        if (viewType == -1) {
            View errorView = LayoutInflater.from(context).inflate(LayoutIds.itemMessageInvalid, parent, false);
            return new MessageViewHolder(errorView);
        } else if (viewType == 0) {
            // Tint the bubble of own messages with the event's primary color
            final LayerDrawable drawableSender = (LayerDrawable) context.getResources().getDrawable(DrawableRes.messageBubbleSent);
            GradientDrawable shapeDrawableSender =
                    (GradientDrawable) drawableSender.findDrawableByLayerId
                            (FirebaseResourceIds.bubbleShape);
            shapeDrawableSender.setColor(primaryColor);

            View sender = LayoutInflater.from(context).inflate(LayoutIds.itemMessageSent, parent, false);
            return new MessageViewHolder(sender);
        } else if (viewType == 1) {
            // For received rows only the avatar background shape is recolored with avatarColor;
            // the bubble layer is looked up but not changed.
            final LayerDrawable drawable = (LayerDrawable) context.getResources().getDrawable(DrawableRes.messageBubbleSent);
            final GradientDrawable shapeDrawable =
                    (GradientDrawable) drawable.findDrawableByLayerId
                            (FirebaseResourceIds.bubbleShape);

            final LayerDrawable avatarDrawable = (LayerDrawable) context.getResources().getDrawable(DrawableRes.avatarBackground);
            final GradientDrawable avatarShape =
                    (GradientDrawable) avatarDrawable.findDrawableByLayerId
                            (FirebaseResourceIds.bubbleShape);
            avatarShape.setColor(avatarColor);
            View reply = LayoutInflater.from(context).inflate(LayoutIds.itemMessageReceived, parent, false);
            return new MessageViewHolder(reply);
        }
        // getItemViewType only returns -1, 0 or 1, so this fallback to the sent layout is not
        // reached by it.
        return new MessageViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessageDTO message = messages.get(position);
        // Checked first so a malformed message never reaches getSender(); it returns -1 even if
        // its sender would match.
        if (!AppUtils.checkChatMessageIfWellFormed(message)) {
            return -1;
        } else if (message.getSender().getUid() != null && message.getSender().getUid().equals(currentUserUid)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatMessageDTO message = messages.get(position);
        // Malformed rows keep whatever the invalid layout shows by default.
        if (AppUtils.checkChatMessageIfWellFormed(message)) {
            MessageViewHolder messageHolder = (MessageViewHolder) holder;
            messageHolder.messageView.setText(message.getMessage());
            // The cast requires createdAt to hold a Long.
            messageHolder.timeView.setText(AppUtils.converteTimestamp((Long) message.getCreatedAt()));
            // The avatar is hidden on every bound row, sent or received.
            messageHolder.avatarView.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Shared by all three layouts; a layout lacking one of these ids leaves that field null, and
     * binding a well-formed message to it would fail.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {
        EmojiTextView messageView;
        ImageView avatarView;
        TextView timeView;

        public MessageViewHolder(final View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(FirebaseResourceIds.avatarImage);
            final RelativeLayout messageLayout = itemView.findViewById(FirebaseResourceIds.messageLayout);
            timeView = itemView.findViewById(FirebaseResourceIds.timeText);
            messageView = itemView.findViewById(FirebaseResourceIds.messageText);
        }
    }
}
