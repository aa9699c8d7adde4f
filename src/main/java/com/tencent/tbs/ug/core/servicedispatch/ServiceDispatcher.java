/*
 * Keeps a context, and on register subscribes a ServiceDispatchReceiver bound to this dispatcher
 * to the query broadcast action.
 */
package com.tencent.tbs.ug.core.servicedispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Answers the browser app's ServiceDispatch queries: the intent it asks for is read from its
 * provider and started through its ServiceDispatchActivity, and its feedback is heard once the
 * first query is answered.
 */
public class ServiceDispatcher {
    final Context context;
    BroadcastReceiver feedbackReceiver;

    public ServiceDispatcher(Context context) {
        this.context = context;
    }

    public void register() {
        // Registering on the application context ties the receiver to the process rather than to
        // the component that supplied the context. Each call adds another receiver, so register is
        // meant to be called once.
        context.getApplicationContext().registerReceiver(new ServiceDispatchReceiver(this),
                new IntentFilter("com.tencent.mtt.ServiceDispatch.query"));
    }
}
