/*
 * Two named int constants given as literal values, with no logic.
 */
package com.jalnono.main;

public final class AnimIds
{
    public static final int enterAnimation = 2130771998;
    public static final int exitAnimation = 2130771999;
}
