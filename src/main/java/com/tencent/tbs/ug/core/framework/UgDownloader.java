/*
 * Starts a download from a URL and reports its lifecycle to the given callback.
 */
package com.tencent.tbs.ug.core.framework;

import android.content.Context;

public interface UgDownloader {
    void download(Context context, String downloadUrl, UgDownloadCallback owner);
}
