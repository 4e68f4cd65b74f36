package com.jalnono.eccore;

/**
 * Resource ids, as aapt assigns them in the generated R.
 */
public final class CoreStringIds {
    public static final int attendeesFilterTitle = R.string.attendeesFilterTitle;
}
