/*
 * Serves as both the download listener and the open listener for one task. Each event writes the
 * new status, and sizes or file where given, straight onto the shared UgTask on the calling
 * thread, and may send a report. It then posts the change, with its previous status, to the
 * manager's main handler.
 */
package com.tencent.tbs.ug.core.framework;

import com.tencent.tbs.ug.core.framework.UgTask.STATUS;

import java.io.File;

/**
 * One task's download and open events, turned into task status and reports; the status reaches
 * the task's listeners on the main thread.
 */
class DownloadCallback implements DownloadListener, OpenListener {
    final UgFunctionManager manager;
    final UgTask task;

    DownloadCallback(UgFunctionManager manager, UgTask task) {
        this.manager = manager;
        this.task = task;
    }

    private void update(STATUS status, ReportType reportType) {
        // The old status is captured before it is overwritten so listeners see the transition,
        // e.g. from DL_PAUSE to DL_START.
        STATUS preStatus = task.status;
        task.status = status;
        if (reportType != null) {
            UgManager.getInstance().reportStatus(task.posId, reportType);
        }
        manager.mainHandler.post(new UgStatusNotifyRunnable(this, preStatus, task));
    }

    @Override
    public void onStarted() {
        // Evaluated before update overwrites the status: starting from DL_PAUSE reports a resume,
        // and starting from anything else reports a new download.
        update(STATUS.UG_STATUS_DL_START, task.status == STATUS.UG_STATUS_DL_PAUSE
                ? ReportType.REPORT_TYPE_RESUME_DOWNLOAD : ReportType.REPORT_TYPE_NEW_DOWNLOAD);
    }

    @Override
    public void onProgress(long downloadedSize, long totalSize) {
        task.downloadedSize = downloadedSize;
        task.totalSize = totalSize;
        update(STATUS.UG_STATUS_DL_PROGRESS, null);
    }

    @Override
    public void onCompleted(File file) {
        task.file = file;
        // Both sizes are set to the file's length, so progress reads as full even if the last
        // progress event carried other numbers.
        task.downloadedSize = task.totalSize = file.length();
        update(STATUS.UG_STATUS_DL_COMPLETE, ReportType.REPORT_TYPE_DOWNLOAD_FINISH);
    }

    @Override
    public void onFailed(String message) {
        update(STATUS.UG_STATUS_DL_FAILED, ReportType.REPORT_TYPE_DOWNLOAD_FAILED);
    }

    @Override
    public void onPaused() {
        update(STATUS.UG_STATUS_DL_PAUSE, null);
    }

    @Override
    public void onStart() {
        update(STATUS.UG_STATUS_OP_START, ReportType.REPORT_TYPE_START_OPEN);
    }

    @Override
    public void onSuccess() {
        update(STATUS.UG_STATUS_OP_SUCCESS, null);
    }
}
