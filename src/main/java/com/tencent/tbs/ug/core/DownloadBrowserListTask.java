/*
 * Runnable that opens the general-downloader browser list through the TbsServiceProxy singleton,
 * using the captured MIME type, intent, directory, origin id and icon map. It adds a title read
 * from the controller's alternateContext resources, a fixed download link, file name and the
 * channel and report codes. The constructor only stores its arguments, so nothing is read from the
 * controller until run.
 */
package com.tencent.tbs.ug.core;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.tencent.tbs.hercules.core.TbsServiceProxy;
import com.tencent.tbs.ug.R;

import java.io.File;
import java.util.Map;

/** Task that opens the browser list with the general downloader. */
class DownloadBrowserListTask implements Runnable {
    final DownloadInterceptJsApi controller;
    final String mimeType;
    final Intent intent;
    final File dir;
    final String fromDownloadId;
    final Map<String, Drawable> icons;

    /** Constructs a new download-browser-list task. */
    DownloadBrowserListTask(final DownloadInterceptJsApi controller, final String mimeType,
            final Intent intent, final File dir, String fromDownloadId, Map<String, Drawable> icons) {
        this.controller = controller;
        this.mimeType = mimeType;
        this.intent = intent;
        this.dir = dir;
        this.fromDownloadId = fromDownloadId;
        this.icons = icons;
    }

    @Override
    public void run() {
        // Both controller.context and controller.alternateContext are read here at run time, so
        // they must be non-null when the task runs, not when it is built.
        TbsServiceProxy.getInstance().openBrowserListWithGeneralDownloader(this.mimeType, this.controller.context,
                this.intent, this.dir,
                this.controller.alternateContext.getResources().getString(
                                R.string.x5_tbs_wechat_activity_picker_open_with_title),
                "https://downloads.example/d/directdown.jsp?channel_id=10828", "qqbrowser_10828.apk",
                UgReportCodes.MAIN_CHANNEL_CODE, UgReportCodes.REPORT_CODE_7, fromDownloadId, icons);
    }
}
