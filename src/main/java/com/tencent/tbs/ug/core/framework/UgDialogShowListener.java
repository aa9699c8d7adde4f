/*
 * Once the dialog is shown, builds and registers the JS bridge on the presenter's web view, and
 * only then loads the configured URL. This way the bridge object is in place before the page
 * starts running.
 */
package com.tencent.tbs.ug.core.framework;

import android.content.DialogInterface;

class UgDialogShowListener implements DialogInterface.OnShowListener {
    final UgPresenterImpl presenter;

    UgDialogShowListener(UgPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        presenter.initBridge();
        presenter.currentView.loadUrl(presenter.config.getUrl());
    }
}
