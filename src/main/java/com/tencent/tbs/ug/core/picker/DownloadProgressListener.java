/*
 * Relays one download's progress to its dialog. Progress updates become a percentage; a finished
 * file dismisses the dialog and is passed to the installer; completion refreshes the dialog and
 * sends the close event.
 */
package com.tencent.tbs.ug.core.picker;

import com.tencent.tbs.ug.core.framework.UgProgressListener;
import com.tencent.tbs.ug.core.report.DownloadManager;

import java.io.File;

class DownloadProgressListener
        implements UgProgressListener
{
    final DialogConfirmListener outer;
    final String pkgName;

    DownloadProgressListener(DialogConfirmListener confirmListener, String pkgName)
    {
        this.outer = confirmListener;
        this.pkgName = pkgName;
    }

    @Override
    public void onComplete()
    {
        this.outer.dialog.refresh();
        DownloadDialogUtils.reportCloseStat(this.outer.dialog, this.outer.statKey);
    }

    @Override
    public void onFailed()
    {
    }

    @Override
    public void onFileReady(File file)
    {
        this.outer.dialog.showDownload();
        this.outer.dialog.dismiss();
        DownloadDialogUtils.reportInstallStat(this.outer.dialog, this.outer.statKey);
        DownloadManager.getInstance().install(this.outer.context, file, new InstallCompleteListener(this));
    }

    @Override
    public void onProgress(long count, long total)
    {
        // A zero total would divide by zero, so the progress shows 0 instead.
        if (total == 0L)
        {
            this.outer.dialog.setProgress(0);
            return;
        }
        // Multiplying before dividing keeps the integer percentage: 512 of 2048 bytes gives 51200
        // / 2048 = 25.
        this.outer.dialog.setProgress((int)(100L * count / total));
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onUrlReady(String url)
    {
    }
}
