/*
 * Installer contract: install takes an APK file and a watch mode, download takes a package name
 * and mode, and both report through the callback.
 */
package com.tencent.tbs.ug.core.framework;

import android.content.Context;

import java.io.File;

/**
 * Installs APK files and watches packages until they are installed; the int picks the watcher
 * (see InstallObserverFactory).
 */
public interface Installer {
    InstallReceiver getDownloader(int mode);

    void install(Context context, File file, int mode, UgDownloadCallback callback);

    void download(String pkgName, int mode, UgDownloadCallback callback);
}
