package com.samsung.accessibility;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.samsung.accessibility";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "12.0.00.36";
  public static final int VERSION_CODE = 1200036000;
}
