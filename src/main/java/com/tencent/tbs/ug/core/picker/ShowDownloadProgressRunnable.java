/*
 * Switches BigIconDialog into its downloading state. It sets the other-app label to a status text
 * and makes it unclickable, replaces the open button with the progress layout, and starts the bar
 * and percent at zero.
 */
package com.tencent.tbs.ug.core.picker;

import android.view.View;

class ShowDownloadProgressRunnable implements Runnable {

    final BigIconDialog dialog;

    ShowDownloadProgressRunnable(BigIconDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.otherAppText.setText("打开工具QQ浏览器下载中");
        this.dialog.otherAppText.setClickable(false);
        this.dialog.openLayout.setVisibility(View.GONE);
        this.dialog.progressLayout.setVisibility(View.VISIBLE);
        this.dialog.progressBar.setTranslationX(0);
        this.dialog.progressText.setText("0%");
    }
}
