/*
 * Holds color resource ids from R as constants, so other code can refer to these colors through
 * this class.
 */
package com.jalnono.main;

/**
 * Resource ids, as aapt assigns them in the generated R.
 */
public final class ColorIds {
    /**
     * Each value equals the matching R id and can be passed wherever a color resource id is
     * expected.
     */
    public static final int black = R.color.black;
    public static final int notificationColor = R.color.notificationColor;
    public static final int podium_first = R.color.podium_first;
    public static final int podium_second = R.color.podium_second;
    public static final int podium_third = R.color.podium_third;
    public static final int searchBackgroundTint = R.color.searchBackgroundTint;
    public static final int white = R.color.white;
}
