package com.tencent.tbs.ug.core;

import android.content.Intent;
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
    final String userAgent;
    final String mimeType;
    final String cookie;
    final String forceDialogStyle;
    final String contentDisposition;
    final Intent intent;
    final File file;
    final String pkgName;
    final Map headers;

    /** Constructs a new download-QB task. */
    DownloadQBTask(final DownloadInterceptJsApi controller, final String url, final String userAgent,
            final String mimeType, final String cookie, final String forceDialogStyle,
            final String contentDisposition, final Intent intent, final File file, final String pkgName,
            Map headers) {
        this.controller = controller;
        this.url = url;
        this.userAgent = userAgent;
        this.mimeType = mimeType;
        this.cookie = cookie;
        this.forceDialogStyle = forceDialogStyle;
        this.contentDisposition = contentDisposition;
        this.intent = intent;
        this.file = file;
        this.pkgName = pkgName;
        this.headers = headers;
    }

    @Override
    public void run() {
        // The file name is guessed from url, user agent and MIME type; contentDisposition is not
        // used for the guess.
        String fileName = TbsServiceProxy.getInstance().guessFileName(this.url, this.userAgent, this.mimeType);
        final Bundle downloadParam = new Bundle();
        downloadParam.putString("PARAM_KEY_MIMETYPE", this.mimeType);
        downloadParam.putString("PARAM_KEY_COOKIE", this.cookie);
        downloadParam.putString("PARAM_KEY_FILENAME", fileName);
        // The dialog-style key is added only when a non-empty style was given, so receivers must
        // treat its absence as the default.
        if (!TextUtils.isEmpty(this.forceDialogStyle)) {
            downloadParam.putString("PARAM_KEY_FORCE_DIALOG_STYLE", this.forceDialogStyle);
        }

        // Unlike the general-downloader task, the first argument is contentDisposition rather than
        // the url, and the extra Bundle carries MIME type, cookie and guessed name.
        TbsServiceProxy.getInstance().openBrowserListWithQBDownloader(this.contentDisposition, this.controller.context,
                this.intent, this.file,
                this.controller.alternateContext.getResources().getString(
                                R.string.x5_tbs_wechat_activity_picker_open_with_title),
                "https://downloads.example/d/directdown.jsp?channel_id=10828", "qqbrowser_10828.apk",
                UgReportCodes.MAIN_CHANNEL_CODE, UgReportCodes.REPORT_CODE_7, this.pkgName, this.headers,
                downloadParam);
    }
}
