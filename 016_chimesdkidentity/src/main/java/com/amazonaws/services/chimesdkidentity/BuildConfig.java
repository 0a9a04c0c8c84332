package com.amazonaws.services.chimesdkidentity;

/**
 * The build config for this library
 */
public final class BuildConfig {

    public static final String LIBRARY_PACKAGE_NAME = "com.amazonaws.services.chimesdkidentity";

    public static final String BUILD_TYPE = "release";

    public static final int VERSION_CODE = -1;

    public static final String VERSION_NAME = "2.79.0";

    public static final boolean DEBUG = false;
}
