/*
 * One method opens an app from a context and intent, reporting start and success to the listener.
 */
package com.tencent.tbs.ug.core.framework;

import android.content.Context;
import android.content.Intent;

/**
 * Opens an installed app with an intent.
 */
public interface Opener {
    void open(Context context, Intent intent, String pkgName, String posId, OpenListener listener, boolean isNew);
}
