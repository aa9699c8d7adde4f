/*
 * One method registers, for a context, the package to watch and the callback to tell.
 */
package com.tencent.tbs.ug.core.framework;

import android.content.Context;

/**
 * Watches for a package to be installed and tells the callback once.
 */
public interface InstallReceiver {
    void register(Context context, String packageName, UgDownloadCallback callback);
}
