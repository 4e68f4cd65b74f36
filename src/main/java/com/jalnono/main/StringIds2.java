package com.jalnono.main;

/**
 * Compile-time int constant, inlined into users, so a change needs those users rebuilt.
 */
public final class StringIds2
{
    public static final int unknownErrorMessage = 2131886891;
    public static final int no_internet_connection = R.string.no_internet_connection;
}
