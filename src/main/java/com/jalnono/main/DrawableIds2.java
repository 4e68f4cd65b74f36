package com.jalnono.main;

/**
 * Resource ids, as aapt assigns them in the generated R.
 */
public final class DrawableIds2 {
    public static final int I = R.drawable.i;
    public static final int backgroundDrawable = R.drawable.background_drawable;
    public static final int headerBackground = R.drawable.header_background;
    public static final int ic_no_results = R.drawable.ic_no_results;
    public static final int ic_search = R.drawable.ic_search;
    public static final int noExhibitorsIcon = R.drawable.no_exhibitors_icon;
}
