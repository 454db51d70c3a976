package com.alvivel.sscoderss.floatingminimizerforyoutube;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alvivel.sscoderss.floatingminimizerforyoutube";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "5.2";
  public static final int VERSION_CODE = 52;
}
