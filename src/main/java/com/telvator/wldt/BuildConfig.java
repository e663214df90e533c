package com.telvator.wldt;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.telvator.wldtgoogfree";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "googleFree";
    public static final int VERSION_CODE = 43;
    public static final String VERSION_NAME = "1.0.0";
}
