/*
 * Turns download callbacks into status changes on the owner's task. After each change it notifies
 * the manager's status listener with the previous status.
 */
package com.tencent.tbs.ug.core.framework;

import java.io.File;

class UgTaskStatusListener implements UgDownloadCallback {
    final DownloadCallback owner;

    UgTaskStatusListener(DownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        // The old status is read before it is overwritten so the listener gets both; every
        // callback keeps this order.
        UgTask.STATUS preStatus = owner.task.status;
        owner.task.status = UgTask.STATUS.UG_STATUS_IN_START;
        owner.manager.statusListener.onStatusChanged(preStatus, owner.task);
    }

    @Override
    public void onFinish(File pkgFile, File dictFile) {
    }

    @Override
    public void onComplete() {
        UgTask.STATUS preStatus = owner.task.status;
        owner.task.status = UgTask.STATUS.UG_STATUS_IN_COMPLETE;
        owner.manager.statusListener.onStatusChanged(preStatus, owner.task);
    }

    @Override
    public void onFailed() {
        UgTask.STATUS preStatus = owner.task.status;
        owner.task.status = UgTask.STATUS.UG_STATUS_IN_FAILED;
        owner.manager.statusListener.onStatusChanged(preStatus, owner.task);
    }
}
