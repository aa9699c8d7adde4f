/*
 * On dialog dismissal, calls the presenter's detach to remove the bridge and cancel the task, then
 * destroys the web view. Detach runs first so the interface is removed while the view still
 * exists.
 */
package com.tencent.tbs.ug.core.framework;

import android.content.DialogInterface;

class UgDialogDismissListener implements DialogInterface.OnDismissListener {
    final UgPresenterImpl presenter;

    UgDialogDismissListener(UgPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        presenter.detach();
        presenter.currentView.destroy();
    }
}
