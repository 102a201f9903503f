package com;

/**
 * Build constants; code guarded by DEBUG is skipped in this build.
 */
public final class AppConfig {
  public static final String APPLICATION_ID = "uk.co.senab.photoview";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0";

  public static final boolean DEBUG = false;
}
