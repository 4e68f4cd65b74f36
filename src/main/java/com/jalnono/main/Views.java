package com.jalnono.main;

/**
 * Resource ids, as aapt assigns them in the generated R.
 */
public final class Views {
    public static final int firstLayout = R.id.firstLayout;
    public static final int fullBanner = R.id.fullBanner;
    public static final int progressFirstLayout = R.id.progressFirstLayout;
}
