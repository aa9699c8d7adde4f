/*
 * Replaces the default row's progress text with a fixed install label.
 */
package com.tencent.tbs.ug.core.picker;

class ShowInstallTextRunnable implements Runnable {

    final AppPickerDialog dialog;

    ShowInstallTextRunnable(AppPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.defaultHolder.progressText.setText("安装");
    }
}
