/*
 * Holds fixed resource ids for the start and end margin dimensions.
 */
package com.jalnono.ecfirebase;

public final class DimenIds {
  public static final int marginEnd = 2131165347;

  public static final int marginStart = 2131165363;
}
