package com.tencent.tbs.ug.core.channel;

import com.tencent.tbs.ug.core.UgUtils;
import com.tencent.tbs.ug.core.framework.UgDownloadCallback;

import java.io.File;

/**
 * Wraps the caller's UgDownloadCallback to add a step when the install finishes. With a null callback
 * every method is a no-op.
 */
class ChainedInstallCallback implements UgDownloadCallback
{
    File apkFile;

    UgDownloadCallback callback;

    ChainedInstallCallback(File apkFile, UgDownloadCallback callback)
    {
        this.apkFile = apkFile;
        this.callback = callback;
    }

    @Override
    public void onStart()
    {
        if (this.callback != null) {
            this.callback.onStart();
        }
    }

    @Override
    public void onFinish(File pkgFile, File dictFile)
    {
        if (this.callback != null) {
            this.callback.onFinish(pkgFile, dictFile);
        }
    }

    @Override
    public void onComplete()
    {
        if (this.callback != null) {
            // For an APK whose package is com.tencent.mtt, BrowserApkHandler handles the file
            // before the wrapped callback receives onComplete.
            if ("com.tencent.mtt".equals(UgUtils.getPackageNameFromApkFile(this.apkFile))) {
                BrowserApkHandler.getInstance().handle(this.apkFile);
            }
            this.callback.onComplete();
        }
    }

    @Override
    public void onFailed()
    {
        if (this.callback != null) {
            this.callback.onFailed();
        }
    }
}
