/*
 * Relays download events for a package that is not installed yet into the picker dialog held by
 * the PickCallback, turning byte counts into a percentage. On completion it marks the dialog done,
 * reports a dismiss and then a confirm for the package, and hands the file to InstallerProxy with
 * an InstallTaskListener.
 */
package com.tencent.tbs.ug.core.picker;

import com.tencent.tbs.ug.core.channel.InstallerProxy;
import com.tencent.tbs.ug.core.framework.DownloadListener;

import java.io.File;

/**
 * Downloads the picked target that is not installed yet, showing the progress in the dialog, then
 * installs it; InstallTaskListener launches it once installed.
 */
class InstallTask implements DownloadListener {
    final PickCallback callback;
    final String pickedPkg;

    InstallTask(PickCallback callback, String pickedPkg) {
        this.callback = callback;
        this.pickedPkg = pickedPkg;
    }

    @Override
    public void onStarted() {
        callback.dialog.showDownloading();
    }

    @Override
    public void onProgress(long downloadedSize, long totalSize) {
        // A total of zero or less shows 0 instead of dividing by zero. The product is taken in
        // long before dividing, so 3 of 12 gives 300 / 12 = 25 rather than 0.
        callback.dialog.updateProgress(totalSize <= 0 ? 0 : (int) (downloadedSize * 100 / totalSize));
    }

    @Override
    public void onCompleted(File file) {
        callback.dialog.showDone();
        BrowserPickerHelper.reportDismiss(callback.dialog, callback.pkgName);
        BrowserPickerHelper.reportConfirm(callback.dialog, callback.pkgName);
        InstallerProxy.getInstance().install(callback.context, file, 0, new InstallTaskListener(this));
    }

    @Override
    public void onFailed(String message) {
    }

    @Override
    public void onPaused() {
    }
}
