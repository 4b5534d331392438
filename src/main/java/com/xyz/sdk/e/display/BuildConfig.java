package com.xyz.sdk.e.display;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String PACKAGE_NAME = "com.xyz.sdk.e.display";
  @Deprecated
  public static final String APPLICATION_ID = "com.xyz.sdk.e.display";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
