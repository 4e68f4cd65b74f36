/*
 * Holds a fixed style resource id and re-exports the main module's alertTitle string id.
 */
package com.jalnono.ecstaticresources;

public final class StyleResourceIds {

    public static final int STYLE_RESOURCE_ID;

    static {
        STYLE_RESOURCE_ID = 2131820601;
    }
    public static final int alertTitle = com.jalnono.main.R.string.alertTitle;
}
