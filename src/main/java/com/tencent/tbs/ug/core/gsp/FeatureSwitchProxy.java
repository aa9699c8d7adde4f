/*
 * Forwards feature-switch lookups to the FeatureSwitchReader singleton and keeps only the context
 * it needs to reach that reader. It is itself a lazily created, process-wide singleton. The string
 * and boolean lookups call resetIndex before reading, so the reader's package index is inside its
 * table when a fallback entry is picked.
 */
package com.tencent.tbs.ug.core.gsp;

import android.content.Context;

public class FeatureSwitchProxy {
    private Context context = null;
    private static FeatureSwitchProxy instance = null;

    private FeatureSwitchProxy(Context context) {
        // Storing the application context means the first caller's Context, which may be an
        // Activity, is not retained by the singleton.
        this.context = context.getApplicationContext();
    }

    public static FeatureSwitchProxy getInstance(Context context) {
        synchronized (FeatureSwitchProxy.class) {
            if (instance == null) {
                instance = new FeatureSwitchProxy(context);
            }
        }

        return instance;
    }

    public int getSwitch(String name) {
        return FeatureSwitchReader.getInstance(context).getSwitch(name);
    }

    public String getSwitchString(String switchName, String[] featureConfig) {
        FeatureSwitchReader.getInstance(context).resetIndex();
        return FeatureSwitchReader.getInstance(context).getSwitchString(switchName, featureConfig);
    }

    public boolean getSwitchBoolean(String switchName, boolean[] featureConfig) {
        FeatureSwitchReader.getInstance(context).resetIndex();
        return FeatureSwitchReader.getInstance(context).getSwitchBoolean(switchName, featureConfig);
    }
}
