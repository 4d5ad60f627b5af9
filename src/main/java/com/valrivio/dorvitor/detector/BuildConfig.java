package com.valrivio.dorvitor.detector;

public final class BuildConfig {

    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "7.6.9";
    public static final int VERSION_CODE = 769;
    public static final String APPLICATION_ID = "com.valrivio.dorvitor.detector.pro";
    public static final String PRIVACY_URL = "https://privacy-policy.example/";
    public static final String SHARE_URL = "https://play.google.com/store/apps/details?id=" + APPLICATION_ID;
    public static final String FLAVOR = "gp";

}
