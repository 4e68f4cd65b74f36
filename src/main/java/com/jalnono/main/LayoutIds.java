package com.jalnono.main;

/**
 * Compile-time int constant, inlined into users, so a change needs those users rebuilt.
 */
public final class LayoutIds
{
    public static final int firstLayout = 2130903040;
}
