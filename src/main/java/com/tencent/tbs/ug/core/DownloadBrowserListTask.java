package com.tencent.tbs.ug.core;

import android.content.Intent;

import com.tencent.tbs.hercules.core.TbsServiceProxy;
import com.tencent.tbs.ug.R;

import java.io.File;
import java.util.Map;

/** Task that opens the browser list with the general downloader. */
class DownloadBrowserListTask implements Runnable {
    final DownloadInterceptJsApi controller;
    final String url;
    final Intent intent;
    final File file;
    final String cookie;
    final Map headers;

    /** Constructs a new download-browser-list task. */
    DownloadBrowserListTask(final DownloadInterceptJsApi controller, final String url,
            final Intent intent, final File file, String cookie, Map headers) {
        this.controller = controller;
        this.url = url;
        this.intent = intent;
        this.file = file;
        this.cookie = cookie;
        this.headers = headers;
    }

    @Override
    public void run() {
        // The controller's headers go in as the second argument, while the task's own headers go
        // in near the end; the two maps are separate and not merged here.
        TbsServiceProxy.getInstance().openBrowserListWithGeneralDownloader(this.url, this.controller.context,
                this.intent, this.file,
                this.controller.alternateContext.getResources().getString(
                                R.string.x5_tbs_wechat_activity_picker_open_with_title),
                "https://downloads.example/d/directdown.jsp?channel_id=10828", "qqbrowser_10828.apk",
                UgReportCodes.MAIN_CHANNEL_CODE, UgReportCodes.REPORT_CODE_7, cookie, headers);
    }
}
