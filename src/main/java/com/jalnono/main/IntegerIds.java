/*
 * A single int constant given as a literal value, with no logic.
 */
package com.jalnono.main;

public final class IntegerIds
{
    public static final int defaultValue = 2131558400;
}
