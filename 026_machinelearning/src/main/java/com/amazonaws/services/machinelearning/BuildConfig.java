package com.amazonaws.services.machinelearning;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "2.81.0";
  public static final String LIBRARY_PACKAGE_NAME = "com.amazonaws.services.machinelearning";
}
