package com.jalnono.eccore;

public final class MenuResIds {
   /**
    * Fixed menu ID that must match the ID generated for this build.
    */
   public static final int menuId = 0x7f0d0000;
}
