/*
 * Download listener for an InstallTask, reaching the PickCallback through task.callback. On start
 * it calls reportLater. On completion it resets the dialog labels, launches the intent with the
 * picked package and calls reportIgnore. Failure and finish do nothing, so the dialog stays as it
 * was.
 */
package com.tencent.tbs.ug.core.picker;

import com.tencent.tbs.ug.core.AppUtils;
import com.tencent.tbs.ug.core.framework.UgDownloadCallback;

import java.io.File;

class InstallTaskListener implements UgDownloadCallback {
    final InstallTask task;

    InstallTaskListener(InstallTask installTask) {
        this.task = installTask;
    }

    @Override
    public void onStart() {
        BrowserPickerHelper.reportLater(this.task.callback.dialog, this.task.callback.pkgName);
    }

    @Override
    public void onComplete() {
        this.task.callback.dialog.resetLabels();
        AppUtils.launchWithPackage(this.task.callback.intent, this.task.pickedPkg, this.task.callback.pkgName);
        BrowserPickerHelper.reportIgnore(this.task.callback.dialog, this.task.callback.pkgName);
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onFinish(File pkgFile, File dictFile) {
    }
}
