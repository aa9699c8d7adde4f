/*
 * Collects the paths of log files that wait for upload into one shared, thread-safe set, skipping
 * null files.
 */
package com.tencent.tbs.ug.core.log;

import java.io.File;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The log files waiting to be uploaded.
 */
class PendingLogs {
    /**
     * Being a set, it keeps one path when the same file is prepared twice. Copy-on-write lets
     * readers iterate while other threads add.
     */
    static final Set<String> pending = new CopyOnWriteArraySet<String>();

    static void prepare(File file) {
        if (file != null) {
            pending.add(file.getPath());
        }
    }
}
