package com.jalnono.eccore;

/**
 * Resource ids, as aapt assigns them in the generated R.
 */
public final class CoreLayoutIds {
    public static final int ATTENDEE_LIST_ROW = R.layout.attendee_list_row;
}
