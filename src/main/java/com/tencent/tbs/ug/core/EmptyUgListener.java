package com.tencent.tbs.ug.core;

import java.io.File;

import com.tencent.tbs.ug.core.framework.UgDownloadCallback;

/** An empty UgDownloadCallback. */
class EmptyUgListener implements UgDownloadCallback {
    final TbsUg ug;

    /**
     * Constructs an empty UgDownloadCallback.
     * @param ug host instance.
     */
    EmptyUgListener(final TbsUg ug) {
        this.ug = ug;
    }

    @Override
    public void onStart() {
        // no-op
    }

    @Override
    public void onFinish(final File file, final File fileDest) {
        // no-op
    }

    @Override
    public void onComplete() {
        // no-op
    }

    @Override
    public void onFailed() {
        // no-op
    }
}
