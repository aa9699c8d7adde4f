/*
 * Adapts the static auto-test entry point to a Runnable so that a thread or executor can run it.
 */
package com.tencent.tbs.hercules.core;

/**
 * Runs the activation auto test off the main thread.
 */
class AutoTestTask implements Runnable {
    @Override
    public void run() {
        HerculesAutoTest.runPerseusAutoTest();
    }
}
