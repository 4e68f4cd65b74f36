package com.jalnono.eccore;

/**
 * Resource ids, as aapt assigns them in the generated R.
 */
public final class CoreDrawableIds {
    public static final int filterIcon = R.drawable.filter_icon;
    public static final int save = R.drawable.save;
}
