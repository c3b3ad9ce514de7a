package de.mivevel.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.mivevel.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "playstore";
  public static final int VERSION_CODE = 430;
  public static final String VERSION_NAME = "4.7.4";
  public static final boolean USE_HOCKEYAPP = false;
  public static final boolean DEVELOPMENT = false;
}
