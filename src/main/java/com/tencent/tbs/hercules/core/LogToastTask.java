/*
 * Wraps one message as a Runnable so it can be posted to the main thread. There the toast is shown
 * with the plug-in's application context, not an activity's context.
 */
package com.tencent.tbs.hercules.core;

import android.widget.Toast;

/**
 * Shows one auto-test message as a toast; posted to the main thread.
 */
class LogToastTask implements Runnable {
    private final String message;

    LogToastTask(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(TbsServiceProxy.getInstance().getAppContext(), message, Toast.LENGTH_LONG).show();
    }
}
