/*
 * Reacts to the install of a downloaded file. On success it marks the dialog installed, opens the
 * app with the stored intent and sends an event; on failure it sends the install-failure event.
 */
package com.tencent.tbs.ug.core.picker;

import com.tencent.tbs.ug.core.PackageUtils;
import com.tencent.tbs.ug.core.framework.UgDownloadCallback;

import java.io.File;

class InstallCompleteListener
        implements UgDownloadCallback
{
    final DownloadProgressListener outer;

    InstallCompleteListener(DownloadProgressListener progressListener)
    {
        this.outer = progressListener;
    }

    @Override
    public void onComplete()
    {
        // The dialog, intent and stat key come from the confirm listener two levels out, and the
        // package name comes from the progress listener.
        this.outer.outer.dialog.showInstalled();
        PackageUtils.openApp(this.outer.outer.intent, this.outer.pkgName, this.outer.outer.statKey);
        DownloadDialogUtils.reportRetryStat(this.outer.outer.dialog, this.outer.outer.statKey);
    }

    @Override
    public void onFailed()
    {
        DownloadDialogUtils.reportInstallFailStat(this.outer.outer.dialog, this.outer.outer.statKey);
    }

    @Override
    public void onFinish(File pkgFile, File dictFile)
    {
    }

    @Override
    public void onStart()
    {
    }
}
