package com.tencent.tbs.ug.core.channel;

import com.tencent.tbs.ug.core.UgUtils;
import com.tencent.tbs.ug.core.framework.InstallCallback;

import java.io.File;

/**
 * Wraps the caller's InstallCallback to add a step when the install finishes. With a null callback
 * every method is a no-op.
 */
class ChainedInstallCallback implements InstallCallback
{
    File apkFile;

    InstallCallback callback;

    ChainedInstallCallback(File apkFile, InstallCallback callback)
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
    public void onCompleted(File file, File file2)
    {
        if (this.callback != null) {
            this.callback.onCompleted(file, file2);
        }
    }

    @Override
    public void onFinished()
    {
        if (this.callback != null) {
            // For an APK whose package is com.tencent.mtt, BrowserApkHandler handles the file
            // before the wrapped callback receives onFinished.
            if ("com.tencent.mtt".equals(UgUtils.readApkPackageName(this.apkFile))) {
                BrowserApkHandler.getInstance().handle(this.apkFile);
            }
            this.callback.onFinished();
        }
    }

    @Override
    public void onPaused()
    {
        if (this.callback != null) {
            this.callback.onPaused();
        }
    }
}
