/*
 * Reads feature switches through TbsServiceProxy. When the service gives no usable answer, it
 * falls back to a per-host-app default taken from an array the caller supplies. The host package
 * name is matched once, at construction, against a fixed table, and its position becomes the index
 * into every fallback array. Callers must therefore order their defaults the same way as the
 * table.
 */
package com.tencent.tbs.ug.core.gsp;

import android.content.Context;

import com.tencent.tbs.hercules.core.TbsServiceProxy;

public class FeatureSwitchReader {
    private static FeatureSwitchReader instance = null;

    private Context context = null;
    private String packageName = null;
    private int packageIndex = 0;
    private static final int DEFAULT_INDEX = 0;
    /**
     * Entries are compared with equals against the host package name; a package matching no entry
     * leaves packageIndex at DEFAULT_INDEX, 0.
     */
    private static final String[] KNOWN_PACKAGES = new String[]{
            "",
            "com.tencent.mm",
            "com.tencent.mobileqq",
            "com.qzone",
            "com.tencent.tbs",
            "com.tencent.mtt"
    };

    private FeatureSwitchReader(Context context) {
        this.context = context.getApplicationContext();
        packageName = this.context.getPackageName();
        packageIndex = DEFAULT_INDEX;
        for (int i = DEFAULT_INDEX; i < KNOWN_PACKAGES.length; i++) {
            if (KNOWN_PACKAGES[i].equals(packageName)) {
                packageIndex = i;
                return;
            }
        }
    }

    public static FeatureSwitchReader getInstance(Context context) {
        synchronized (FeatureSwitchReader.class) {
            if (instance == null) {
                instance = new FeatureSwitchReader(context);
            }
        }

        return instance;
    }

    public int getSwitch(String name) {
        return TbsServiceProxy.getInstance().getTBSGeneralFeatureSwitch(name);
    }

    /**
     * A null service string with a non-null fallback array yields featureConfig[packageIndex]; for
     * example, host com.tencent.mobileqq matches position 2 and gets featureConfig[2]. With a null
     * array, the null service value is returned as is.
     */
    public String getSwitchString(String switchName, String[] featureConfig) {
        String featureString = TbsServiceProxy.getInstance().getTBSGeneralFeatureSwitchString(switchName);
        if (featureString == null && featureConfig != null) {
            return featureConfig[packageIndex];
        }
        return featureString;
    }

    public void resetIndex() {
        if (packageIndex < 0 || packageIndex >= KNOWN_PACKAGES.length) {
            packageIndex = DEFAULT_INDEX;
        }
    }

    /**
     * The integer switch 0 maps to false and 1 maps to true; any other value, for example -1,
     * selects featureConfig[packageIndex] as the default.
     */
    public boolean getSwitchBoolean(String switchName, boolean[] featureConfig) {
        int value = TbsServiceProxy.getInstance().getTBSGeneralFeatureSwitch(switchName);
        switch (value) {
        case 0:
            return false;
        case 1:
            return true;
        default:
            return featureConfig[packageIndex];
        }
    }
}
