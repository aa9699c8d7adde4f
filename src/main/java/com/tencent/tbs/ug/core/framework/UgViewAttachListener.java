/*
 * Ties a standalone web view's work to its window attachment. Attaching builds the bridge and
 * loads the URL. Detaching removes the bridge and cancels the task, then destroys the view.
 */
package com.tencent.tbs.ug.core.framework;

import android.view.View;

class UgViewAttachListener implements View.OnAttachStateChangeListener {
    final UgPresenterImpl presenter;

    UgViewAttachListener(UgPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        presenter.initBridge();
        presenter.currentView.loadUrl(presenter.config.getUrl());
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        presenter.detach();
        presenter.currentView.destroy();
    }
}
