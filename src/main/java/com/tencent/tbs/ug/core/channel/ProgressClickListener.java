/*
 * On a click, looks up the footer's task and tries to pause it; only when pause gives a negative
 * result is the download started instead, so one bar toggles both ways.
 */
package com.tencent.tbs.ug.core.channel;

import android.view.View;

import com.tencent.tbs.ug.core.framework.UgFunctionManager;
import com.tencent.tbs.ug.core.framework.UgManager;
import com.tencent.tbs.ug.core.framework.UgTask;

/**
 * The download bar: pauses a running download, resumes a paused one.
 */
class ProgressClickListener implements View.OnClickListener {
    final FileFooterView footerView;

    ProgressClickListener(FileFooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onClick(View v) {
        UgTask task = UgManager.getInstance().getTask(footerView.ugKey);
        if (UgFunctionManager.getInstance().pauseDownload(task) < 0) {
            UgFunctionManager.getInstance().startDownload(task);
        }
    }
}
