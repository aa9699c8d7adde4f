/*
 * Hides the InterceptDialog's progress view with GONE, so the view also stops taking layout space.
 */
package com.tencent.tbs.ug.core.picker;

import android.view.View;

class HideInterceptProgressRunnable implements Runnable {
    final InterceptDialog dialog;

    HideInterceptProgressRunnable(InterceptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.progressView.setVisibility(View.GONE);
    }
}
