// Stand-in for the host's thread pools: background tasks run on a pool of daemon threads.
package com.tencent.common.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BrowserExecutorSupplier {
    private static final ExecutorService background = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "background");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void postForBackgroundTasks(Runnable task) {
        background.execute(task);
    }
}
