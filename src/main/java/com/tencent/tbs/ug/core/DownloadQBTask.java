/*
 * Runnable that opens the QB-downloader browser list through the TbsServiceProxy singleton. At run
 * time it asks the proxy to guess a file name from the URL, Content-Disposition and MIME type. It
 * packs the MIME type, cookie, name and optional dialog style into a Bundle keyed by
 * DownloadInterceptor's parameter names. It then passes that Bundle along with the list MIME type,
 * intent, directory, title, link, codes, origin id and icons.
 */
package com.tencent.tbs.ug.core;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tbs.hercules.core.TbsServiceProxy;
import com.tencent.tbs.ug.R;

import java.io.File;
import java.util.Map;

/** Task that opens the browser list with the QB downloader. */
class DownloadQBTask implements Runnable {
    final DownloadInterceptJsApi controller;
    final String url;
    final String contentDisposition;
    final String mimeType;
    final String cookie;
    final String forceDialogStyle;
    /**
     * Kept apart from mimeType: this one selects the list, while mimeType only travels inside the
     * Bundle.
     */
    final String listMimeType;
    final Intent intent;
    final File dir;
    final String fromDownloadId;
    final Map<String, Drawable> icons;

    /** Constructs a new download-QB task. */
    DownloadQBTask(final DownloadInterceptJsApi controller, final String url, final String contentDisposition,
            final String mimeType, final String cookie, final String forceDialogStyle,
            final String listMimeType, final Intent intent, final File dir, final String fromDownloadId,
            Map<String, Drawable> icons) {
        this.controller = controller;
        this.url = url;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
        this.cookie = cookie;
        this.forceDialogStyle = forceDialogStyle;
        this.listMimeType = listMimeType;
        this.intent = intent;
        this.dir = dir;
        this.fromDownloadId = fromDownloadId;
        this.icons = icons;
    }

    @Override
    public void run() {
        // The guess happens on each run, so a changed URL or header would not be seen unless a new
        // task is built.
        String fileName = TbsServiceProxy.getInstance().guessFileName(this.url, this.contentDisposition, this.mimeType);
        // The Bundle is built per run and handed over; the task keeps no reference to it
        // afterwards.
        final Bundle downloadParam = new Bundle();
        downloadParam.putString(DownloadInterceptor.paramKeyMimeType, this.mimeType);
        downloadParam.putString(DownloadInterceptor.paramKeyCookie, this.cookie);
        downloadParam.putString(DownloadInterceptor.paramKeyFileName, fileName);
        // For a null or empty style the key is left out of the Bundle entirely rather than stored
        // empty, so the receiver sees no key.
        if (!TextUtils.isEmpty(this.forceDialogStyle)) {
            // Only this key is conditional; cookie and file name are put even when null.
            downloadParam.putString(DownloadInterceptor.paramKeyForceDialogStyle, this.forceDialogStyle);
        }

        // As for the general downloader, the first argument is the MIME type; the extra Bundle
        // carries MIME type, cookie and guessed name.
        TbsServiceProxy.getInstance().openBrowserListWithQBDownloader(this.listMimeType, this.controller.context,
                this.intent, this.dir,
                this.controller.alternateContext.getResources().getString(
                                R.string.x5_tbs_wechat_activity_picker_open_with_title),
                "https://downloads.example/d/directdown.jsp?channel_id=10828", "qqbrowser_10828.apk",
                UgReportCodes.MAIN_CHANNEL_CODE, UgReportCodes.REPORT_CODE_7, this.fromDownloadId, this.icons,
                downloadParam);
    }
}
