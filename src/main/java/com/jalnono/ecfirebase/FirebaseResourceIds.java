/*
 * Re-exposes view ids from com.jalnono.main.R.id, each constant keeping the exact name of its R.id
 * field, including upper-case and snake_case ones, so callers can use these ints wherever an R.id
 * value is expected.
 */
package com.jalnono.ecfirebase;

/**
 * Resource ids, as aapt assigns them in the generated R.
 */
public final class FirebaseResourceIds {
    /**
     * Upper-case names such as AVATAR_VIEW are ordinary R.id fields, declared the same way as the
     * camelCase ones below; the right-hand names must match the ids declared in resources letter
     * for letter.
     */
    public static final int AVATAR_VIEW = com.jalnono.main.R.id.AVATAR_VIEW;
    public static final int MESSAGE_VIEW = com.jalnono.main.R.id.MESSAGE_VIEW;
    public static final int NAME_VIEW = com.jalnono.main.R.id.NAME_VIEW;
    /**
     * This field is named R, and inside this class that simple name resolves to the int field
     * rather than to the generated class, so every initializer here spells out com.jalnono.main.R
     * in full; importing R and writing R.id.X would no longer compile.
     */
    public static final int R = com.jalnono.main.R.id.R;
    public static final int TIME_VIEW = com.jalnono.main.R.id.TIME_VIEW;
    public static final int allChatsMenuItem = com.jalnono.main.R.id.allChatsMenuItem;
    public static final int avatarImage = com.jalnono.main.R.id.avatarImage;
    public static final int badgeImage = com.jalnono.main.R.id.badgeImage;
    /**
     * bannerContainer, bannerContainerId and banner_container are three separate R.id fields, so
     * they hold different values and cannot be merged without changing every layout or caller that
     * uses them.
     */
    public static final int bannerContainer = com.jalnono.main.R.id.bannerContainer;
    public static final int bannerContainerId = com.jalnono.main.R.id.bannerContainerId;
    public static final int bannerImageId = com.jalnono.main.R.id.bannerImageId;
    public static final int bannerLayoutId = com.jalnono.main.R.id.bannerLayoutId;
    public static final int banner_container = com.jalnono.main.R.id.banner_container;
    public static final int bubbleShape = com.jalnono.main.R.id.bubbleShape;
    public static final int closeButton = com.jalnono.main.R.id.closeButton;
    public static final int commentInputId = com.jalnono.main.R.id.commentInputId;
    public static final int commentsPositionKey = com.jalnono.main.R.id.commentsPositionKey;
    public static final int containerLayout = com.jalnono.main.R.id.containerLayout;
    public static final int countText = com.jalnono.main.R.id.countText;
    public static final int counterLayout = com.jalnono.main.R.id.counterLayout;
    public static final int coverImage = com.jalnono.main.R.id.coverImage;
    public static final int dateText = com.jalnono.main.R.id.dateText;
    public static final int dividerBottom = com.jalnono.main.R.id.dividerBottom;
    public static final int dividerLayout = com.jalnono.main.R.id.dividerLayout;
    public static final int dividerTop = com.jalnono.main.R.id.dividerTop;
    public static final int footerLayout = com.jalnono.main.R.id.footerLayout;
    public static final int fullImageView = com.jalnono.main.R.id.fullImageView;
    public static final int headerContainer = com.jalnono.main.R.id.headerContainer;
    public static final int headerCoverImage = com.jalnono.main.R.id.headerCoverImage;
    public static final int headerTitleText = com.jalnono.main.R.id.headerTitleText;
    public static final int hiddenMenuItem = com.jalnono.main.R.id.hiddenMenuItem;
    public static final int itemLayout = com.jalnono.main.R.id.itemLayout;
    public static final int lastMessageText = com.jalnono.main.R.id.lastMessageText;
    public static final int likesPositionKey = com.jalnono.main.R.id.likesPositionKey;
    public static final int logoImage = com.jalnono.main.R.id.logoImage;
    public static final int menuItemFirst = com.jalnono.main.R.id.menuItemFirst;
    public static final int menuItemSecond = com.jalnono.main.R.id.menuItemSecond;
    public static final int messageLayout = com.jalnono.main.R.id.messageLayout;
    public static final int messageText = com.jalnono.main.R.id.messageText;
    public static final int nameText = com.jalnono.main.R.id.nameText;
    public static final int onlineIndicator = com.jalnono.main.R.id.onlineIndicator;
    public static final int optionsButton = com.jalnono.main.R.id.optionsButton;
    public static final int profileImage = com.jalnono.main.R.id.profileImage;
    /**
     * The constant name is free, but the right-hand side must match the resource id's name;
     * changing it to a name no resource declares stops compilation.
     */
    public static final int questionnaire_layout = com.jalnono.main.R.id.questionnaire_layout;
    public static final int reactionCount = com.jalnono.main.R.id.reactionCount;
    public static final int subtitleText = com.jalnono.main.R.id.subtitleText;
    public static final int timeText = com.jalnono.main.R.id.timeText;
    public static final int titleLayout = com.jalnono.main.R.id.titleLayout;
    public static final int titleText = com.jalnono.main.R.id.titleText;
    public static final int titleTextId = com.jalnono.main.R.id.titleTextId;
    public static final int typeText = com.jalnono.main.R.id.typeText;
    public static final int unreadBadge = com.jalnono.main.R.id.unreadBadge;
    /**
     * Any constant whose R.id field is removed fails to compile, so ids deleted from resources
     * must be deleted from this list too.
     */
    public static final int venueText = com.jalnono.main.R.id.venueText;
}
