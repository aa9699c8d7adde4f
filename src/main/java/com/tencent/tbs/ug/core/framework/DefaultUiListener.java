/*
 * Receives every task status change and sends the install-start and install-success reports. It
 * then forwards the change to the manager's registered listeners and to the channel statistics, in
 * that order.
 */
package com.tencent.tbs.ug.core.framework;

import com.tencent.tbs.ug.core.channel.UgStatistics;

/**
 * Hands each task status change to the listeners registered for the task, and to the channel
 * statistics.
 */
class DefaultUiListener implements UgStatusChangeListener {
    final UgFunctionManager manager;

    DefaultUiListener(UgFunctionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStatusChanged(UgTask.STATUS preStatus, UgTask task) {
        if (task.status == UgTask.STATUS.UG_STATUS_IN_START) {
            UgManager.getInstance().reportStatus(task.posId, ReportType.REPORT_TYPE_START_INSTALL);
        } else if (task.status == UgTask.STATUS.UG_STATUS_IN_COMPLETE && preStatus == UgTask.STATUS.UG_STATUS_IN_START) {
            UgManager.getInstance().reportStatus(task.posId, ReportType.REPORT_TYPE_INSTALL_SUCCESS);
        }
        manager.notifyTaskStatus(preStatus, task);
        UgStatistics.reportStatus(preStatus, task);
    }
}
