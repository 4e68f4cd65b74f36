/*
 * Re-exposes twelve layout ids from com.jalnono.main.R.layout under camelCase forms of the layout
 * file names, e.g. activity_add_feed becomes activityAddFeed.
 */
package com.jalnono.ecfirebase;

import com.jalnono.main.R;

/**
 * Resource ids, as aapt assigns them in the generated R.
 */
public final class LayoutIds {
    public static final int activityAddFeed = R.layout.activity_add_feed;
    public static final int activityFullImage = R.layout.activity_full_image;
    public static final int activityMainComments = R.layout.activity_main_comments;
    public static final int activityMainFeed = R.layout.activity_main_feed;
    public static final int activityMainroomChat = R.layout.activity_mainroom_chat;
    public static final int commentItem = R.layout.comment_item;
    public static final int conversationItemLayout = R.layout.conversation_item_layout;
    public static final int feedItem = R.layout.feed_item;
    /**
     * itemMessageInvalid, itemMessageReceived and itemMessageSent map to three distinct layout
     * files, so each can be edited without affecting the other two.
     */
    public static final int itemMessageInvalid = R.layout.item_message_invalid;
    public static final int itemMessageReceived = R.layout.item_message_received;
    public static final int itemMessageSent = R.layout.item_message_sent;
    public static final int roomChatLayout = R.layout.room_chat_layout;
}
