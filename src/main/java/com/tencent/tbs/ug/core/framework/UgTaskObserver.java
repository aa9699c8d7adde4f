/*
 * Tracks tasks and lets listeners subscribe to their status changes.
 */
package com.tencent.tbs.ug.core.framework;

public interface UgTaskObserver {
    void addTask(UgTask task);

    void addStatusListener(UgStatusChangeListener listener);
}
