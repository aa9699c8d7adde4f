package com.tencent.tbs.ug.core;

import android.content.DialogInterface;
import android.os.Handler;

/** OnDismissListener for sending message. */
class DismissMessageListener implements DialogInterface.OnDismissListener {
    final TbsUg ug;
    final Handler handler;

    /**
     * Constructs an OnDismissListener for sending message.
     *
     * @param ug      the host instance.
     * @param handler where to send message.
     */
    DismissMessageListener(final TbsUg ug, final Handler handler) {
        this.ug = ug;
        this.handler = handler;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Sends message code 0 on every dismiss; the handler must treat 0 as the dismiss event.
        this.handler.obtainMessage(0).sendToTarget();
    }
}
