/*
 * Re-exposes thirteen drawable ids from com.jalnono.main.R under camelCase names, so other code
 * can refer to them through this class.
 */
package com.jalnono.ecfirebase;

import com.jalnono.main.R;

/**
 * Resource ids, as aapt assigns them in the generated R.
 */
public final class DrawableRes {
    /**
     * Each constant copies one R.drawable field; renaming or deleting that drawable breaks
     * compilation of this line as well as of its direct users.
     */
    public static final int attachIcon = R.drawable.attach_icon;
    public static final int avatarBackground = R.drawable.avatar_background;
    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static final int bannerPlaceholder = R.drawable.banner_placeholder;
    public static final int commentBackground = R.drawable.comment_background;
    public static final int commentIcon = R.drawable.comment_icon;
    public static final int defaultAvatar = R.drawable.default_avatar;
    public static final int emojiIcon = R.drawable.emoji_icon;
    public static final int likeEmpty = R.drawable.like_empty;
    public static final int likeFull = R.drawable.like_full;
    public static final int messageBubbleSent = R.drawable.message_bubble_sent;
    public static final int sendIcon = R.drawable.send_icon;
    public static final int unreadIcon = R.drawable.unread_icon;
}
