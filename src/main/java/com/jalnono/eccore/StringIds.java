/*
 * Exposes the string resource ids of the generated R class as int constants, so other code can
 * reach these strings through this class. Each constant is copied from the R.string field of the
 * same name.
 */
package com.jalnono.eccore;

/**
 * Resource ids, as aapt assigns them in the generated R.
 */
public final class StringIds {
    public static final int DOCUMENT_LABEL = R.string.DOCUMENT_LABEL;
    public static final int FILE_LABEL = R.string.FILE_LABEL;
    public static final int IMAGE_LABEL = R.string.IMAGE_LABEL;
    public static final int LOGIN_DIALOG_ACCEPT = R.string.LOGIN_DIALOG_ACCEPT;
    public static final int LOGIN_DIALOG_CANCEL = R.string.LOGIN_DIALOG_CANCEL;
    public static final int LOGIN_DIALOG_TITLE = R.string.LOGIN_DIALOG_TITLE;
    public static final int VIDEO_LABEL = R.string.VIDEO_LABEL;
    public static final int eventsTitle = R.string.eventsTitle;
    public static final int userLoggedMessage = R.string.userLoggedMessage;
}
