/*
 * On a click, fetches the task for the footer's ugKey from UgManager and asks UgFunctionManager to
 * install it, ignoring the result; the task is null when no presenter is kept for that key.
 */
package com.tencent.tbs.ug.core.channel;

import android.view.View;

import com.tencent.tbs.ug.core.framework.UgFunctionManager;
import com.tencent.tbs.ug.core.framework.UgManager;

/**
 * The stay bar's button: installs the downloaded app.
 */
class RestainButtonListener implements View.OnClickListener {
    final FileFooterView footerView;

    RestainButtonListener(FileFooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onClick(View v) {
        UgFunctionManager.getInstance().startInstall(UgManager.getInstance().getTask(footerView.ugKey));
    }
}
