/*
 * Holds fixed resource ids for the chat background and chat height attributes.
 */
package com.jalnono.ecfirebase;

public final class AttrIds {
  public static final int chatBackgroundAttr = 2130771996;

  public static final int chatHeightAttr = 2130771999;
}
