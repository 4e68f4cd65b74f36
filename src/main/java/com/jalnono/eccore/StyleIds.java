package com.jalnono.eccore;

/**
 * Resource ids, as aapt assigns them in the generated R.
 */
public final class StyleIds {
    public static final int AlertDialogTheme = R.style.AlertDialogTheme;
}
