/*
 * Click handler that sends a confirm URI naming one fixed package to the callback of the adapter's
 * dialog, and skips the call when no callback is set.
 */
package com.tencent.tbs.ug.core.picker;

import android.view.View;

class DefaultAppClickListener implements View.OnClickListener {

    final AppListAdapter adapter;

    DefaultAppClickListener(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.dialog.callback != null) {
            this.adapter.dialog.callback.onReceiveValue("tbsug://ug?action=confirm&pkgName=com.tencent.mtt");
        }
    }
}
