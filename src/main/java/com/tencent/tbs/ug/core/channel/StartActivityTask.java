/*
 * Runnable posted by OpenerProxy that starts the activity and sends onSuccess only if
 * startActivity did not throw; an exception such as ActivityNotFoundException is printed and
 * swallowed, and the listener gets no further call.
 */
package com.tencent.tbs.ug.core.channel;

import android.content.Context;
import android.content.Intent;

import com.tencent.tbs.ug.core.framework.OpenListener;

class StartActivityTask implements Runnable
{
    final OpenerProxy opener;

    final Context context;

    final Intent intent;

    final OpenListener listener;

    StartActivityTask(OpenerProxy openerProxy, Context context, Intent intent, OpenListener listener)
    {
        this.opener = openerProxy;
        this.context = context;
        this.intent = intent;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        try {
            this.context.startActivity(this.intent);
            if (this.listener != null) {
                this.listener.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
