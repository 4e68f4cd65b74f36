/*
 * Holds dimension resource ids from R as constants, so other code can refer to these sizes through
 * this class.
 */
package com.jalnono.main;

/**
 * Resource ids, as aapt assigns them in the generated R.
 */
public final class DimenIds {
    public static final int attendeeLogoSizeMd = R.dimen.attendeeLogoSizeMd;
    public static final int attendeeLogoSizeSm = R.dimen.attendeeLogoSizeSm;
    /**
     * avatarSize and avatar_size are two separate dimen resources with distinct ids, not one
     * resource under two names.
     */
    public static final int avatarSize = R.dimen.avatarSize;
    public static final int avatar_size = R.dimen.avatar_size;
    public static final int lead_avatar_size = R.dimen.lead_avatar_size;
    public static final int podium_avatar_size = R.dimen.podium_avatar_size;
    public static final int row_avatar_size = R.dimen.row_avatar_size;
}
