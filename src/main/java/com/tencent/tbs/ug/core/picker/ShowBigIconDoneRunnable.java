/*
 * Returns the big-icon dialog from its progress state: the open layout shows, the progress layout
 * hides, and the other-app text gets its label back and takes taps again.
 */
package com.tencent.tbs.ug.core.picker;

import android.view.View;

/**
 * The big-icon sheet's done state: the open button is back and "other app" can be tapped again.
 */
class ShowBigIconDoneRunnable implements Runnable {
    final BigIconDialog dialog;

    ShowBigIconDoneRunnable(BigIconDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.openLayout.setVisibility(View.VISIBLE);
        dialog.progressLayout.setVisibility(View.GONE);
        dialog.otherAppText.setText("其他应用");
        dialog.otherAppText.setClickable(true);
    }
}
