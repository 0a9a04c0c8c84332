package com.amazonaws.services.sagemakerruntime;

/**
 * Build constants for this library module.
 */
public final class BuildConfig {

    /**
     * The version name of this library.
     */
    public static final String VERSION_NAME = "2.81.0";
	
    /**
     * The version code of this library.
     */
    public static final int VERSION_CODE = -1;
	
    /**
     * The application package name for this SDK.
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.amazonaws.services.sagemakerruntime";

    /**
     * The build type of this build.
     */
    public static final String BUILD_TYPE = "release";

    /**
     * Whether this binary is a DEBUG build.
     */
    public static final boolean DEBUG = false;


}
