package com.bradetro.wallpaper.colourfullblue.background.wallpaper.nicewallpaper;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bradetro.wallpaper.colourfullblue.background.wallpaper.nicewallpaper";
  public static final String BUILD_TYPE = "release";
  // Field from default config.
  public static final String VERSION_NAME = "1.15";
  // Field from default config.
  public static final int VERSION_CODE = 15;
}
