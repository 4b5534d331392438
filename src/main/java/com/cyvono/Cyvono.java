/*
 * Loads the cyvono native library and exposes its two string functions.
 */
package com.cyvono;

public class Cyvono {

    static {
        System.loadLibrary("cyvono");
    }

    public static native String dr(String str);

    public static native String ep(String str);

}
