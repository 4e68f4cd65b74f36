package com.jalnono.main;

/**
 * Resource ids, as aapt assigns them in the generated R.
 */
public final class Layouts {
    public static final int firstLayout = R.layout.first_layout;
}
