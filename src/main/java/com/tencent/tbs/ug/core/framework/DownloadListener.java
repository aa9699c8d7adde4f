/*
 * Callbacks for one download's lifecycle; onProgress carries the downloaded and total byte counts.
 */
package com.tencent.tbs.ug.core.framework;

import java.io.File;

/**
 * Events of one download.
 */
public interface DownloadListener {
    void onStarted();

    void onProgress(long downloadedSize, long totalSize);

    void onCompleted(File file);

    void onFailed(String message);

    void onPaused();
}
