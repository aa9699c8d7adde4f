/*
 * Swaps the default row's download controls for the checked mark.
 */
package com.tencent.tbs.ug.core.picker;

import android.view.View;

class ShowCheckedMarkRunnable implements Runnable  {
    final AppPickerDialog dialog;

    ShowCheckedMarkRunnable(AppPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Does nothing while the dialog has no default row holder.
        if (dialog.defaultHolder != null) {
            dialog.defaultHolder.downloadLayout.setVisibility(View.GONE);
            dialog.defaultHolder.checkedMark.setVisibility(View.VISIBLE);
        }
    }
}
