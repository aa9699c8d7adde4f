/*
 * Click handler that sends the picker's selected package to the dialog's callback as a confirm URI
 * with always=true, and does nothing when no callback is set.
 */
package com.tencent.tbs.ug.core.picker;

import android.view.View;

class AlwaysClickListener implements android.view.View.OnClickListener {

    final AppPickerDialog dialog;

    AlwaysClickListener(AppPickerDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(android.view.View view) {
        if (dialog.callback != null) {
            dialog.callback.onReceiveValue("tbsug://ug?action=confirm&always=true&pkgName=" + dialog.selectedPackage);
        }
    }
}
