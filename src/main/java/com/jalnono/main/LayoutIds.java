package com.jalnono.main;

/**
 * Compile-time int constant, inlined into users, so a change needs those users rebuilt.
 */
public final class LayoutIds
{
    public static final int firstLayout = 2130903040;
    public static final int ACTION_CARD_ITEM_ROW = R.layout.action_card_item_row;
    public static final int HIGHLIGHTED_ATTENDEES_ITEM_ROW = R.layout.highlighted_attendees_item_row;
}
