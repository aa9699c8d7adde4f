package com.tencent.tbs.ug.core.framework;

import android.content.Context;

import com.tencent.tbs.ug.core.PackageUtils;
import com.tencent.tbs.ug.core.report.UgRouter;

class UgLaunchRunnable implements Runnable {
    final UgHost owner;
    final UgTask task;
    final UgConfig config;
    final Context context;
    final UgPresenter callback;

    UgLaunchRunnable(UgHost owner, UgTask task, UgConfig config, Context context, UgPresenter callback) {
        this.owner = owner;
        this.task = task;
        this.config = config;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.controller.report("005");
        // 这里判断是否是安装过的包名
        if (PackageUtils.isPackageInstalled(task.pkgName) && !config.shouldSkipInstall()) {
            UgRouter.getInstance().launch(context, task.intent, null);
        } else {
            owner.controller.report("014");
            callback.attach(context);
        }
    }
}
