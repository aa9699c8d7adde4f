/*
 * Puts AppPickerDialog2 into its downloading state: a status text, the open button hidden and the
 * progress layout shown.
 */
package com.tencent.tbs.ug.core.picker;

import android.view.View;

class ShowDownloadingRunnable implements Runnable {
    final AppPickerDialog2 dialog;

    ShowDownloadingRunnable(AppPickerDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.statusText.setText("下载中");
        this.dialog.openLayout.setVisibility(View.GONE);
        this.dialog.progressLayout.setVisibility(View.VISIBLE);
        // Resets the bar and the text so that an earlier run's translation does not carry over
        // into the new download.
        this.dialog.progressBar.setTranslationX(0);
        this.dialog.progressText.setText("0%");
    }
}
