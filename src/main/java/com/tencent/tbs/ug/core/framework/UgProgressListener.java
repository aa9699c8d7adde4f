/*
 * Progress callback for a transfer, reporting bytes done of total and the resulting file or URL.
 */
package com.tencent.tbs.ug.core.framework;

import java.io.File;

public interface UgProgressListener {
    void onStart();

    void onProgress(long current, long total);

    void onFileReady(File downloadFile);

    void onUrlReady(String url);

    void onComplete();

    void onFailed();
}
