package com.jalnono.eccore;

/**
 * Resource ids, as aapt assigns them in the generated R.
 */
public final class LayoutIds {
    public static final int menu_item = R.layout.menu_item;
    public static final int toolbarLayout = R.layout.toolbar_layout;
}
