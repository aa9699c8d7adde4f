/*
 * Click handler that sends the picker's selected package to the dialog's callback as a confirm URI
 * without the always flag, and does nothing when no callback is set.
 */
package com.tencent.tbs.ug.core.picker;

import android.view.View;

class OnceClickListener implements View.OnClickListener {

    final AppPickerDialog dialog;

    OnceClickListener(AppPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View view) {
        if (dialog.callback != null) {
            dialog.callback.onReceiveValue("tbsug://ug?action=confirm&pkgName=" + dialog.selectedPackage);
        }
    }
}
