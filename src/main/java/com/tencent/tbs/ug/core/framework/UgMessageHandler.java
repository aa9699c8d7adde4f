package com.tencent.tbs.ug.core.framework;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class UgMessageHandler extends Handler {
    final UgController presenter;

    UgMessageHandler(UgController presenter, Looper looper) {
        super(looper);
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
