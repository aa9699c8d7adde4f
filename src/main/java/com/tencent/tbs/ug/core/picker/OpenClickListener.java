/*
 * Reports a fixed package name to the big-icon dialog's callback when "open" is tapped, and leaves
 * the dialog showing.
 */
package com.tencent.tbs.ug.core.picker;

import android.view.View;

/**
 * The big-icon sheet's "open": picks the browser app the sheet offers.
 */
class OpenClickListener implements View.OnClickListener {
    final BigIconDialog dialog;

    OpenClickListener(BigIconDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // With no callback set, the tap does nothing.
        if (dialog.callback != null) {
            dialog.callback.onReceiveValue("com.tencent.mtt");
        }
    }
}
