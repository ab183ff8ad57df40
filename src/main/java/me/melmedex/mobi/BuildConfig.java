package me.melmedex.mobi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "me.melmedex.mobi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "HuaWei";
  public static final int VERSION_CODE = 43;
  public static final String VERSION_NAME = "1.15.1";
}
