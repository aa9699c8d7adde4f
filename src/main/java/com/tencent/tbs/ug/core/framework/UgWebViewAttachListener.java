/*
 * For provider-supplied web views, whose bridge and page were already set up in attach, only
 * detachment does anything. It removes the bridge and cancels the task but does not destroy the
 * view.
 */
package com.tencent.tbs.ug.core.framework;

import android.view.View;

class UgWebViewAttachListener implements View.OnAttachStateChangeListener {
    final UgPresenterImpl presenter;

    UgWebViewAttachListener(UgPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        presenter.detach();
    }
}
