/*
 * Holds only static final constants: version strings, seven int type codes, two levels and two
 * codes, with no methods or state. The Java compiler copies these values into the code that uses
 * them, so a change needs callers recompiled.
 */
package com.xyz.sdk.engine.mediation;

@SuppressWarnings("unused")
public class SdkConstants {

    /**
     * Each version is an opaque string with a different shape, so no numeric or ordered comparison
     * can rely on them.
     */
    public static final String VERSION_I = "4.3.0.9";
    public static final String VERSION_J = "4.462.1332";
    public static final String VERSION_K = "15.7.37";
    public static final String VERSION_L = "3.4.1";
    public static final String VERSION_M = "111016";
    public static final String VERSION_N = "1.1.0";
    public static final String VERSION_O = "3.3.27.3";
    public static final String VERSION_P = "9.19";
    public static final String VERSION_Q = "2.2.0.21";
    public static final String VERSION_R = "13.4.41.302";
    public static final String VERSION_S = "5.1.0.3";
    public static final String VERSION_T = "3.6.5";
    public static final String VERSION_U = "1.6.2";
    public static final String VERSION_V = "1.4.0";
    public static final String VERSION_W = "1.3.0";
    public static final String VERSION_X = "4.86.3.4";
    public static final String UNKNOWN_VERSION = "unknown";

    /**
     * Each TYPE_n equals n, so code comparing against these constants or the raw literals 1 to 7
     * sees the same values.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;

    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;

    /**
     * CODE_MINUS_ONE is -1 and CODE_TWO is 2, matching their names.
     */
    public static final int CODE_MINUS_ONE = -1;
    public static final int CODE_TWO = 2;
}
