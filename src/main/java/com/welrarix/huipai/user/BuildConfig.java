package com.welrarix.huipai.user;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welrarix.huipai.user";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.0.0";
  public static final int VERSION_CODE = 52;
}
