/*
 * Show listener that calls BrowserPickerHelper.reportShow with the dialog and package name
 * captured when BrowserPickerHelper.show attached it.
 */
package com.tencent.tbs.ug.core.picker;

import android.content.DialogInterface;

final class ShowListener implements DialogInterface.OnShowListener {
    final DialogController dialog;
    final String pkgName;

    ShowListener(DialogController dialogController, String pkgName) {
        this.dialog = dialogController;
        this.pkgName = pkgName;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        BrowserPickerHelper.reportShow(this.dialog, this.pkgName);
    }
}
