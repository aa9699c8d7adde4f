/*
 * Lifecycle callback for a download or install; the package and dictionary files arrive on finish.
 */
package com.tencent.tbs.ug.core.framework;

import java.io.File;

public interface UgDownloadCallback {
    void onStart();

    void onFinish(File pkgFile, File dictFile);

    void onComplete();

    void onFailed();
}
