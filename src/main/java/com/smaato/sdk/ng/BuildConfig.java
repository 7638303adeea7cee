package com.smaato.sdk.ng;

public final class BuildConfig {
  public static final String SDK_VERSION = "23.1.0";
  public static final String HVER = "3.8.1";
  public static final String BUILD_TYPE = "release";
  public static final String BASE_URL = "https://ads.example/";
  public static final String BASE_RTB_URL = "https://bidding.example/";
  public static final Boolean IS_WRAPPED = true;
  public static final String SDK_WRAPPER_VERSION = "23.1.0";
  public static final String SDK_WRAPPER_PACKAGE = "com.smaato.sdk.ng";
  public static final String DISPLAY_MANAGER_NAME = "Smaato";
  public static final String LIBRARY_PACKAGE_NAME = "com.smaato.sdk.ng";
  public static final String OMIDPN = "Smaato";
  public static final String OMIDPV = "1.5.5";
  public static final boolean DEBUG = false;
}
