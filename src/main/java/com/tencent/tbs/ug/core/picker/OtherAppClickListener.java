/*
 * Closes the big-icon dialog and reports null to its callback, meaning no package was picked.
 */
package com.tencent.tbs.ug.core.picker;

import android.view.View;

/**
 * The big-icon sheet's "other app": no pick, so the host's browser list opens instead.
 */
class OtherAppClickListener implements View.OnClickListener {
    final BigIconDialog dialog;

    OtherAppClickListener(BigIconDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first, so the callback runs with it already closed.
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onReceiveValue(null);
        }
    }
}
