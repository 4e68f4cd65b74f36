/*
 * Holds one constant, xmlId, as a fixed int literal.
 */
package com.jalnono.eccore;

public final class XmlResIds {
   public static final int xmlId = 0x7f100000;
}
