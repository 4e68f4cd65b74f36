/*
 * Holds one fixed theme resource id, set in a static initializer.
 */
package com.jalnono.ecstaticresources;

public final class ThemeResourceIds {
    public static final int THEME_RESOURCE_ID;

    static {
        THEME_RESOURCE_ID = 2131034116;
    }
}
