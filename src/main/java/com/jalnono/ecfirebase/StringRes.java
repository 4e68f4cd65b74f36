/*
 * Re-exposes seven string ids from com.jalnono.main.R.string, keeping each resource's own name.
 */
package com.jalnono.ecfirebase;

import com.jalnono.main.R;

/**
 * Resource ids, as aapt assigns them in the generated R.
 */
public final class StringRes {
    public static final int addFeedTitle = R.string.addFeedTitle;
    /**
     * comments and commentsTitle are separate strings, so changing the text of one leaves the
     * other as it is.
     */
    public static final int comments = R.string.comments;
    public static final int commentsTitle = R.string.commentsTitle;
    public static final int emptyFeedMessage = R.string.emptyFeedMessage;
    public static final int likes = R.string.likes;
    public static final int sendingMessage = R.string.sendingMessage;
    public static final int sendingTitle = R.string.sendingTitle;
}
