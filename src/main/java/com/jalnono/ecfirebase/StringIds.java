/*
 * Holds a fixed resource id for the chat title string.
 */
package com.jalnono.ecfirebase;

public final class StringIds {
  public static final int chatTitleString = 2131099899;
}
