/*
 * Subclasses the intercept dialog with a callback that fires on the dialog's action. The callback
 * looks up the position's current task, tries up to three steps on it in order, and then
 * dismisses. The exit and only-area views dismiss directly, and every other click goes to the
 * parent.
 */
package com.tencent.tbs.ug.core.channel;

import android.content.Context;
import android.view.View;
import android.webkit.ValueCallback;

import com.tencent.tbs.ug.R;
import com.tencent.tbs.ug.core.framework.UgFunctionManager;
import com.tencent.tbs.ug.core.framework.UgManager;
import com.tencent.tbs.ug.core.framework.UgTask;
import com.tencent.tbs.ug.core.picker.InterceptDialog;

/**
 * The install dialog for a position's task: its action opens the installed app, installs the
 * downloaded one, or else starts the download.
 */
class UpgradeDialog extends InterceptDialog {
    UpgradeDialog(Context context, final String ugKey) {
        super(context, 0);
        setCallback(new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String pkgName) {
                UgTask task = UgManager.getInstance().getTask(ugKey);
                UgFunctionManager functions = UgFunctionManager.getInstance();
                // Short-circuit order: install runs only when open gives a negative result, and
                // download only when both do, so an installed app is opened rather than fetched
                // again.
                if (functions.openTask(task) < 0 && functions.startInstall(task) < 0) {
                    functions.startDownload(task);
                }
                dismiss();
            }
        });
    }

    /** Closes without the play-intercept dialog's close statistics. */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.v_exit || v.getId() == R.id.fl_only) {
            dismiss();
        } else {
            super.onClick(v);
        }
    }
}
