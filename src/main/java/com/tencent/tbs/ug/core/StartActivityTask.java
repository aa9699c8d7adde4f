package com.tencent.tbs.ug.core;

import android.content.Context;
import android.content.Intent;

/** Task for starting an activity. */
final class StartActivityTask implements Runnable {
    final Context context;
    final Intent intent;

    /**
     * Constructs a new start-activity task.
     *
     * @param context the context to start from.
     * @param intent  the intent to be started.
     */
    StartActivityTask(final Context context, final Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    // Overrides Runnable
    @Override
    public void run() {
        // Failures such as no matching activity are only logged, so the caller gets no signal.
        try {
            this.context.startActivity(this.intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
