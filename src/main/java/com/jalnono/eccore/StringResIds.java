/*
 * Holds two fixed int literals and two aliases into the generated boolean resources.
 */
package com.jalnono.eccore;

public final class StringResIds {
   public static final int primaryId = 0x7f050005;
   public static final int secondaryId = 0x7f050007;
   public static final int b = R.bool.b;
   public static final int showSpeakers = R.bool.showSpeakers;
}
