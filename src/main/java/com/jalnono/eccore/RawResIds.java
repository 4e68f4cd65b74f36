/*
 * Holds a fixed int literal, rawId, and an alias to the alertDialogStyle style resource.
 */
package com.jalnono.eccore;

public final class RawResIds {
   public static final int rawId = 0x7f12010b;
   public static final int alertDialogStyle = R.style.alertDialogStyle;
}
