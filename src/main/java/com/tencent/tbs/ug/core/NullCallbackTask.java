package com.tencent.tbs.ug.core;

/** Task for delivering a null value. */
final class NullCallbackTask implements Runnable {
    final ValueCallbackWrapper callback;

    /**
     * Constructs a new null-callback task.
     *
     * @param callback the callback for delivering null.
     */
    NullCallbackTask(final ValueCallbackWrapper callback) {
        this.callback = callback;
    }

    // Overrides Runnable
    @Override
    public void run() {
        // Delivers null at most once; if a value was already delivered, this does nothing.
        this.callback.tryDeliver(null);
    }
}
