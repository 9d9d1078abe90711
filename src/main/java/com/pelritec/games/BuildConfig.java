package com.pelritec.games;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    @Deprecated
    public static final String APPLICATION_ID = "com.pelritec.games";
    public static final String LIBRARY_PACKAGE_NAME = "com.pelritec.games";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "northwind_hb";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
