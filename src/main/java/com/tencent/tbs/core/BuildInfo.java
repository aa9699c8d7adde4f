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

    /**
     * The version values under the keys the plug-in reports them with; null for any other key.
     */
    public static String getValue(String key) {
        if ("tbsHercules_version".equals(key) || "tbsug_version".equals(key)) {
            return VERSION_NAME;
        }
        if ("tbsHercules_build_number".equals(key)) {
            return String.valueOf(VERSION_CODE);
        }
        return null;
    }
}
