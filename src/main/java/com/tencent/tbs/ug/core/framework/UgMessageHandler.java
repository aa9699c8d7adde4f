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
        UgShowParams params = (UgShowParams) msg.obj;
        UgTask task = new UgTask();
        task.posId = params.posId;
        task.packageName = params.config.getIntentAction();
        task.url = params.config.getString("downloadUrl");
        task.intent = params.intent;
        UgPresenterImpl ugPresenter = new UgPresenterImpl(params.posId, params.config, task, params.presentSettings);
        presenter.addPresenter(ugPresenter);
        UgStatusChangeListener statusListener = params.presentSettings.getStatusListener();
        if (statusListener != null) {
            UgFunctionManager.getInstance().registerListener(params.posId, "settings", statusListener);
        }
        new UgLaunchRunnable(presenter, task, params.config, params.context, ugPresenter).run();
    }
}
