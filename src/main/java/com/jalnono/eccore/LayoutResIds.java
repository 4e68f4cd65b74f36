/*
 * Holds one constant, layoutId, as a fixed int literal.
 */
package com.jalnono.eccore;

public final class LayoutResIds {
   public static final int layoutId = 0x7f030000;
}
