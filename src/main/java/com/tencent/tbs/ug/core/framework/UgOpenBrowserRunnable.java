/*
 * Hands the task's Intent and position id to a shared service proxy, which opens a browser list
 * with a downloader in the given context.
 */
package com.tencent.tbs.ug.core.framework;

import android.content.Context;

import com.tencent.tbs.hercules.core.TbsServiceProxy;

class UgOpenBrowserRunnable implements Runnable {
    final UgManager presenter;
    final Context context;
    final UgTask task;

    UgOpenBrowserRunnable(UgManager presenter, Context context, UgTask task) {
        this.presenter = presenter;
        this.context = context;
        this.task = task;
    }

    @Override
    public void run() {
        // Only the context, Intent and posId vary per call; every other argument is fixed.
        TbsServiceProxy.getInstance().openBrowserListWithQBDownloader("", context,
                task.intent, null, "打开", "", "", "", "",
                task.posId, null, null);
    }
}
