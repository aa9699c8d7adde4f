package com.tencent.tbs.ug.core.framework;

import android.view.View;

class UgViewAttachListener implements View.OnAttachStateChangeListener {
    final UgPresenterImpl presenter;

    UgViewAttachListener(UgPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        presenter.currentView.loadUrl(presenter.config.getUrl());
        presenter.initBridge();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        presenter.detach();
        presenter.currentView.destroy();
    }
}
