package com.zallalor.coredvr;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.zallalor.coredvr";
  public static final String LIBRARY_PACKAGE_NAME = "com.zallalor.coredvr";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 358;
  public static final String VERSION_NAME = "v1.3.3";
  public static final String SUPPORT_FILENAMES_JSON = "{\"akfile\":0,\"yzfile\":1}";
  public static final boolean USE_LIB_FFMPEG = false;
  public static final boolean USE_VIDEO_AUDIO = false;
  public static final long TIME = 1595820319247L;
  public static final String HASH = "da17dcb4344d65b82d1bf3bc5951cfc4ef8cd35f";
  public static final String DATE = "Mon Jul 27 11:25:19 CST 2020";
}
