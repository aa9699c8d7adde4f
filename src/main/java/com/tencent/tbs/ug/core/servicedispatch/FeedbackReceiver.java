/*
 * A broadcast receiver that records an activation-feedback success together with the current
 * active count whenever any matching broadcast arrives, without looking at the intent's contents.
 */
package com.tencent.tbs.ug.core.servicedispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.tbs.hercules.core.HerculesAutoTest;

/**
 * Hears the browser app's feedback on a dispatched intent and records it as an activation outcome.
 */
class FeedbackReceiver extends BroadcastReceiver {
    final ServiceDispatcher owner;

    FeedbackReceiver(ServiceDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast counts as a success; the count is converted to text by string
        // concatenation before it is recorded.
        HerculesAutoTest.recordResult(HerculesAutoTest.ACTIVE_FEEDBACK_OK, "" + HerculesAutoTest.getActiveCount());
    }
}
