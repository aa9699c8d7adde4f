/*
 * Holds one shared, stateless instance whose handle deletes the given APK file, and does nothing
 * for null or a file that is already gone.
 */
package com.tencent.tbs.ug.core.channel;

import java.io.File;

/**
 * Cleans up after the browser app's APK is installed: the downloaded file is no longer needed.
 */
class BrowserApkHandler {
    private static final BrowserApkHandler instance = new BrowserApkHandler();

    static BrowserApkHandler getInstance() {
        return instance;
    }

    void handle(File apk) {
        if (apk != null && apk.exists()) {
            apk.delete();
        }
    }
}
