/*
 * Passes the provider's open start and open success events on to an OpenListener, doing nothing
 * when the listener is null.
 */
package com.tencent.tbs.ug.core.channel;

import com.tencent.tbs.common.ugInterface.IOpenCallback;
import com.tencent.tbs.ug.core.framework.OpenListener;

class OpenCallbackAdapter implements IOpenCallback
{
    final OpenerProxy opener;

    final OpenListener listener;

    OpenCallbackAdapter(OpenerProxy openerProxy, OpenListener listener)
    {
        this.opener = openerProxy;
        this.listener = listener;
    }

    public void onOpenStart()
    {
        if (this.listener != null) {
            this.listener.onStart();
        }
    }

    public void onOpenSuccess()
    {
        if (this.listener != null) {
            this.listener.onSuccess();
        }
    }
}
