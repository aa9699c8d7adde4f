/*
 * Cancel listener that calls BrowserPickerHelper.reportCancel with the dialog and package name it
 * was built with; it does nothing else to the dialog.
 */
package com.tencent.tbs.ug.core.picker;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    final DialogController dialog;
    final String pkgName;

    CancelListener(DialogController dialogController, String pkgName) {
        this.dialog = dialogController;
        this.pkgName = pkgName;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        BrowserPickerHelper.reportCancel(this.dialog, this.pkgName);
    }
}
