package com.dalladex.bikesapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  // Fields from build type: release
  public static final String APPLICATION_ID = "com.dalladex.bikesapp";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String VERSION_NAME = "1.3";
  // Fields from default config.
  public static final int VERSION_CODE = 4;
}
