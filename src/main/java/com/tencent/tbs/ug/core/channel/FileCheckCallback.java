/*
 * Receives the Boolean result of checking a file that is already present: TRUE hands that file
 * straight to the listener, anything else starts a new download of the same URL and package
 * through the owner's delegate, with the same listener.
 */
package com.tencent.tbs.ug.core.channel;

import android.webkit.ValueCallback;

import com.tencent.tbs.ug.core.framework.DownloadListener;

import java.io.File;

class FileCheckCallback implements ValueCallback
{
    final DownloaderProxy owner;

    final DownloadListener listener;

    final File file;

    final String url;

    final String pkgName;

    FileCheckCallback(DownloaderProxy downloaderProxy, DownloadListener listener, File file, String url, String pkgName)
    {
        this.owner = downloaderProxy;
        this.listener = listener;
        this.file = file;
        this.url = url;
        this.pkgName = pkgName;
    }

    // Reuses the existing file when it checked out, otherwise downloads it again
    public void onCheckResult(Boolean bool)
    {
        // The comparison is by reference to Boolean.TRUE, so null and FALSE both lead to a new
        // download.
        if (bool == Boolean.TRUE) {
            this.listener.onCompleted(this.file);
        } else {
            this.owner.delegate.start(this.url, this.pkgName, this.listener);
        }
    }

    @Override
    public void onReceiveValue(Object value)
    {
        // A value that is not a Boolean makes this cast throw ClassCastException.
        onCheckResult((Boolean) value);
    }
}
