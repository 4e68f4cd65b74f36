package com.jalnono.ecstaticresources;

public class BooleanFlags {

    /**
     * Every flag below chains back to DEFAULT_FLAG, so all are false, and changing it changes them
     * all. Each one refers to the one above it, so keep this order.
     */
    public static final Boolean DEFAULT_FLAG = false;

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
}
