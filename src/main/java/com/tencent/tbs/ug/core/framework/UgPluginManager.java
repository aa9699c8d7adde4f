/*
 * Installs a plugin file, checks a package for updates and supplies the downloader, reporting
 * through UgDownloadCallback.
 */
package com.tencent.tbs.ug.core.framework;

import android.content.Context;

import java.io.File;

public interface UgPluginManager {
    void install(Context context, File file, UgDownloadCallback callback);

    void checkUpdate(String pkgName, UgDownloadCallback callback);

    UgDownloader getDownloader();
}
