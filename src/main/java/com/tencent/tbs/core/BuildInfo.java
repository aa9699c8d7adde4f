package com.tencent.tbs.core;

/**
 * Constants here are inlined into callers, so changes need dependents recompiled.
 */
public final class BuildInfo {

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;

    public static final String BUILD_FLAVOR = "";

    public static final String PACKAGE_NAME = "com.tencent.tbs.ug";

    public static final int VERSION_CODE = 735;

    public static final String VERSION_NAME = "1.0";
}
