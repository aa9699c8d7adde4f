/*
 * Marks the intercept dialog as downloading: the action text becomes a status label and the
 * progress view is shown, starting from zero translation.
 */
package com.tencent.tbs.ug.core.picker;

import android.view.View;

class ShowInterceptDownloadingRunnable implements Runnable {
    final InterceptDialog dialog;

    ShowInterceptDownloadingRunnable(InterceptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.actionView.setText("下载中");
        this.dialog.progressView.setTranslationX(0);
        this.dialog.progressView.setVisibility(View.VISIBLE);
    }
}
