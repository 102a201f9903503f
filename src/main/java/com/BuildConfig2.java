/*
 * Holds fixed build constants for a release, non-debug build, with its application id, version
 * code and version name.
 */
package com;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "org.osmdroid.bonuspack";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 65;
  public static final String VERSION_NAME = "6.5-SNAPSHOT";
}
