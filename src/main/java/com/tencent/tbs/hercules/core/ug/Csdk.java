/*
 * Wraps a parameter map and posts one activation to BrowserExecutorSupplier's background pool for
 * each call. The page trigger and the focus trigger take the same path.
 */
package com.tencent.tbs.hercules.core.ug;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.tbs.hercules.core.active.ActiveRequester;

import java.util.Map;

/**
 * Hands the trigger's arguments to the activation, off the caller's thread, since the activation
 * requests the server and downloads pictures.
 */
public class Csdk {
    private final Map<String, Object> params;

    public Csdk(Map<String, Object> params) {
        this.params = params;
    }

    /** The host window gained focus. */
    public void run() {
        BrowserExecutorSupplier.postForBackgroundTasks(new Runnable() {
            @Override
            public void run() {
                // The same map is both the constructor parameters and the call arguments, so
                // ActiveRequester's fallback to its constructor map only matters when the map is
                // null.
                new ActiveRequester(params).active(params);
            }
        });
    }

    /** A page finished loading. */
    public void runForPage() {
        // Behaves exactly like run. It starts a full activation with no page-specific handling.
        run();
    }
}
