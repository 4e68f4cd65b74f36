package com.jalnono.eccore;

/**
 * Resource ids, as aapt assigns them in the generated R.
 */
public final class BoolIds {
    public static final int isTablet = R.bool.isTablet;
}
