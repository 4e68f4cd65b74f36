/*
 * Defines boolean switches where every flag from FLAG_B to relaunchOnEvents copies the one
 * declared above it, so all of them equal DEFAULT_FLAG, which is false.
 */
package com.jalnono.ecstaticresources;

public class BooleanFlags {

    /**
     * Root of the chain: changing this one value changes all twenty chained flags at once.
     */
    public static final Boolean DEFAULT_FLAG = false;

    /**
     * Each field reads only an earlier one, so moving a line above the field it copies would be an
     * illegal forward reference and fail to compile. As Boolean objects rather than primitives
     * they are not compile-time constants, so callers read them at class initialization instead of
     * having them inlined.
     */
    public static final Boolean FLAG_B = DEFAULT_FLAG;
    public static final Boolean FLAG_C = FLAG_B;
    public static final Boolean FLAG_D = FLAG_C;
    public static final Boolean FLAG_E = FLAG_D;
    public static final Boolean FLAG_F = FLAG_E;
    public static final Boolean FLAG_G = FLAG_F;
    public static final Boolean FLAG_H = FLAG_G;
    public static final Boolean FLAG_I = FLAG_H;
    public static final Boolean FLAG_J = FLAG_I;
    public static final Boolean FLAG_K = FLAG_J;
    public static final Boolean DEBUG_LOGS = FLAG_K;
    public static final Boolean EXPORT_DATABASE = DEBUG_LOGS;
    public static final Boolean LAST_NAME_FIRST = EXPORT_DATABASE;
    public static final Boolean SHOW_LAST_NAME_FIRST = LAST_NAME_FIRST;
    public static final Boolean lastNameFirst = SHOW_LAST_NAME_FIRST;
    public static final Boolean showLastNameFirst = lastNameFirst;
    public static final Boolean SHOW_POWERED_BY = showLastNameFirst;
    public static final Boolean USE_12_HOUR_FORMAT = SHOW_POWERED_BY;
    public static final Boolean hideContactFields = USE_12_HOUR_FORMAT;
    public static final Boolean relaunchOnEvents = hideContactFields;

    /**
     * The one flag that does not chain to DEFAULT_FLAG: the app signature check stays on.
     */
    public static final Boolean SIGNATURE_CHECK = true;
}
