package com.ixnevex.cloud.webtv.yunshang;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixnevex.cloud.webtv.jintang";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jintang";
  public static final int VERSION_CODE = 89;
  public static final String VERSION_NAME = "5.2.0";
}
