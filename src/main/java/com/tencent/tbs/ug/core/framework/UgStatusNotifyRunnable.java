/*
 * Stores a status and task at construction and, when run, forwards them to the manager held by the
 * given DownloadCallback.
 */
package com.tencent.tbs.ug.core.framework;

class UgStatusNotifyRunnable implements Runnable {
    final DownloadCallback owner;
    final UgTask.STATUS status;
    final UgTask task;

    UgStatusNotifyRunnable(DownloadCallback owner, UgTask.STATUS status, UgTask task) {
        this.owner = owner;
        this.status = status;
        this.task = task;
    }

    @Override
    public void run() {
        owner.manager.notifyTaskStatus(status, task);
    }
}
