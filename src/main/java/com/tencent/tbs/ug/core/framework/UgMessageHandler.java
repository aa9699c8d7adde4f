/*
 * Handler on a caller-supplied looper that turns each UgShowParams message into a new presenter
 * entry from UgManager. It then runs the launch decision synchronously on that looper's thread.
 */
package com.tencent.tbs.ug.core.framework;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class UgMessageHandler extends Handler {
    final UgManager presenter;

    UgMessageHandler(UgManager presenter, Looper looper) {
        super(looper);
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message is cast to UgShowParams regardless of what; any other obj throws
        // ClassCastException.
        UgShowParams params = (UgShowParams) msg.obj;
        UgPresenterImpl ugPresenter = presenter.newEntry(params.posId, params.config, params.intent, params.presentSettings);
        new UgLaunchRunnable(presenter, ugPresenter.getTask(), params.config, params.context, ugPresenter).run();
    }
}
