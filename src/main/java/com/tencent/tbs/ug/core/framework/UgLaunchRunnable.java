/*
 * Makes the launch decision for a task and reports an event first. If the package is installed and
 * the config does not ask to skip that check, it opens the task's Intent through UgRouter.
 * Otherwise it reports another event and attaches the presenter to the context.
 */
package com.tencent.tbs.ug.core.framework;

import android.content.Context;

import com.tencent.tbs.ug.core.AppUtils;
import com.tencent.tbs.ug.core.report.UgRouter;

class UgLaunchRunnable implements Runnable {
    final UgManager owner;
    final UgTask task;
    final UgConfig config;
    final Context context;
    final UgPresenter callback;

    UgLaunchRunnable(UgManager owner, UgTask task, UgConfig config, Context context, UgPresenter callback) {
        this.owner = owner;
        this.task = task;
        this.config = config;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.reportEvent("005");
        // 这里判断是否是安装过的包名
        if (AppUtils.isPackageInstalled(task.packageName) && !config.shouldSkipInstall()) {
            UgRouter.getInstance().launch(context, task.intent, null);
        } else {
            owner.reportEvent("014");
            callback.attach(context);
        }
    }
}
