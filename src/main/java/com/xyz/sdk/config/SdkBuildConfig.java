/*
 * Compile-time constants for this build: build type, debug flag, flavor names, version name and
 * code, and the core package name.
 */
package com.xyz.sdk.config;

/**
 * SDK构建参数配置
 */
final public class SdkBuildConfig {
    final public static String BUILD_TYPE = "release";
    final public static boolean DEBUG = false;
    final public static String FLAVOR_PRIV = "priv";
    final public static String FLAVOR_PRIV_OFFICIAL = "privXyzOfficial";
    final public static String FLAVOR_OFFICIAL = "xyzOfficial";
    final public static String VERSION_NAME = "1.0";

    final public static int VERSION_CODE = 1;

    final public static String CORE_PACKAGE = "com.xyz.sdk.e.core";
    /**
     * Kept for compatibility; it holds the same value as CORE_PACKAGE.
     */
    @Deprecated
    final public static String CORE_PACKAGE_LEGACY = "com.xyz.sdk.e.core";
}
