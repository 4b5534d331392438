/*
 * Compile-time constants; as final primitives and strings, they are inlined into callers.
 */
package com.xyz.sdk.e.biz;

public class CommonConstants {
    public static final boolean EXPORT_EDITION = false;
    public static final String SP_LOCATION_BY_IP = "xm_location_by_ip";
    public static final String SDK_VERSION = "1.4.384";
}
