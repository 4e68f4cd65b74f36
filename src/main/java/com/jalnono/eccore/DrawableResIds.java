/*
 * Holds one constant, drawableId, as a fixed int literal instead of a generated R reference.
 */
package com.jalnono.eccore;

public final class DrawableResIds {
   public static final int drawableId = 0x7f060083;
}
