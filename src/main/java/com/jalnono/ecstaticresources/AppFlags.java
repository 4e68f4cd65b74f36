package com.jalnono.ecstaticresources;

/**
 * App-wide switches read by the base screens.
 */
public class AppFlags {

    /**
     * Blocks screenshots and screen recording; follows the same default flag that BaseActivity2
     * uses for this.
     */
    public static final boolean disableScreenshots = BooleanFlags.DEFAULT_FLAG;
}
