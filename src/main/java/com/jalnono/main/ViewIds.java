package com.jalnono.main;

/**
 * Compile-time int constant, inlined into users, so a change needs those users rebuilt.
 */
public final class ViewIds
{
    public static final int primaryViewId = 2131034115;
}
