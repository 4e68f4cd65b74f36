package com.jalnono.main;

/**
 * Compile-time int constant, inlined into users, so a change needs those users rebuilt.
 */
public final class StringIds2
{
    public static final int unknownErrorMessage = 2131886891;
}
