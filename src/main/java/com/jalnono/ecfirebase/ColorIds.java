package com.jalnono.ecfirebase;

/**
 * Holds a fixed resource id for the primary color value.
 */
public final class ColorIds {
  public static final int primaryColor = 2131034115;
}
