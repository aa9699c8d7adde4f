/*
 * Puts AppPickerDialog2 into its finished state: a done status text, the open button shown again
 * and the progress layout hidden.
 */
package com.tencent.tbs.ug.core.picker;

import android.view.View;

class ShowDownloadedRunnable implements Runnable {
    final AppPickerDialog2 dialog;

    ShowDownloadedRunnable(AppPickerDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.statusText.setText("已下载");
        this.dialog.openLayout.setVisibility(View.VISIBLE);
        this.dialog.progressLayout.setVisibility(View.GONE);
    }
}
