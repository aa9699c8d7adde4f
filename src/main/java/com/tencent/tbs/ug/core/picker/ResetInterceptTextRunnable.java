/*
 * Restores the intercept dialog's tip and action texts for its current mode, then hides the tip
 * view.
 */
package com.tencent.tbs.ug.core.picker;

import android.view.View;

class ResetInterceptTextRunnable implements Runnable {
    final InterceptDialog dialog;

    ResetInterceptTextRunnable(InterceptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The modulo wraps mode into the array, so mode 4 with a three-entry array picks index 1.
        this.dialog.tipView.setText(InterceptDialog.watchTips[this.dialog.mode % InterceptDialog.watchTips.length]);
        this.dialog.actionView.setText(InterceptDialog.openTips[this.dialog.mode % InterceptDialog.openTips.length]);
        this.dialog.tipView.setVisibility(View.GONE);
    }
}
