/*
 * Downloader contract keyed by URL; besides start and pause, it answers queries for an existing
 * file, task id and sizes.
 */
package com.tencent.tbs.ug.core.framework;

import java.io.File;

/**
 * Downloads files by URL; start and pause give 0 or -1.
 */
public interface Downloader {
    int start(String url, String pkgName, DownloadListener listener);

    int pause(String url);

    void registerCallback();

    File getDownloadedFile(String url);

    int getTaskId(String url);

    long getDownloadedSize(String url);

    long getTotalSize(String url);
}
