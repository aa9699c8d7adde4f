/*
 * Opens the full browser list through TbsServiceProxy, using the context, intent, package name and
 * icons held by its PickCallback. PickCallback posts it to the main looper when nothing was
 * picked.
 */
package com.tencent.tbs.ug.core.picker;

import com.tencent.tbs.hercules.core.TbsServiceProxy;

class OpenBrowserTask implements Runnable {
    final PickCallback callback;

    OpenBrowserTask(PickCallback pickCallback) {
        this.callback = pickCallback;
    }

    @Override
    public void run() {
        TbsServiceProxy.getInstance().openBrowserListWithQBDownloader("", this.callback.context, this.callback.intent, null, "选择浏览器打开", "", "", "", "", this.callback.pkgName, this.callback.iconMap, null);
    }
}
