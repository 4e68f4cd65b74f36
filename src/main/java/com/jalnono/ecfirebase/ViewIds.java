/*
 * Copies view ids from the generated R of com.jalnono.main into static constants under this
 * package, so code here can name them without importing that R.
 */
package com.jalnono.ecfirebase;

import com.jalnono.main.R;

/**
 * Resource ids, as aapt assigns them in the generated R.
 */
public final class ViewIds {
    /**
     * Each constant has the same name as its R.id entry and holds that entry's value. If an id is
     * renamed or removed in a layout, the matching line here must change too, or this class stops
     * compiling.
     */
    public static final int attachButton = R.id.attachButton;
    /**
     * avatar, avatarImage and avatarView are separate ids. Passing the wrong one to findViewById
     * finds a different view or none.
     */
    public static final int avatar = R.id.avatar;
    public static final int avatarImage = R.id.avatarImage;
    public static final int avatarView = R.id.avatarView;
    public static final int backButton = R.id.backButton;
    public static final int bar = R.id.bar;
    public static final int chatLayout = R.id.chatLayout;
    public static final int chatlist = R.id.chatlist;
    public static final int contentLayout = R.id.contentLayout;
    public static final int divider = R.id.divider;
    public static final int emojiButton = R.id.emojiButton;
    public static final int emojiLayout = R.id.emojiLayout;
    public static final int emptyListText = R.id.emptyListText;
    public static final int gradientBg = R.id.gradientBg;
    public static final int gradientView = R.id.gradientView;
    public static final int image = R.id.image;
    public static final int itemLayout = R.id.itemLayout;
    public static final int list = R.id.list;
    public static final int listDivider = R.id.listDivider;
    public static final int listenersCount = R.id.listenersCount;
    public static final int locationIcon = R.id.locationIcon;
    /**
     * messageEdit and messageInput are likewise two distinct ids.
     */
    public static final int messageEdit = R.id.messageEdit;
    public static final int messageInput = R.id.messageInput;
    public static final int messageScroll = R.id.messageScroll;
    public static final int online = R.id.online;
    public static final int partnerOnlineIcon = R.id.partnerOnlineIcon;
    public static final int sendIcon = R.id.sendIcon;
    public static final int separator = R.id.separator;
    public static final int speaker = R.id.speaker;
    public static final int statusIcon = R.id.statusIcon;
    public static final int titleText = R.id.titleText;
}
