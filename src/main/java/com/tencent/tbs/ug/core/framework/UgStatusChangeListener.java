/*
 * Called after a task's status changes, with the status it had just before.
 */
package com.tencent.tbs.ug.core.framework;

public interface UgStatusChangeListener {
    void onStatusChanged(UgTask.STATUS preStatus, UgTask task);
}
