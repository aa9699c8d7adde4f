/*
 * ValueCallback that receives a detection result string and compares it with the original URL. It
 * records the match in the downloader's softCenterState and writes one of two codes into the
 * shared one-element reportCode array. It then calls tryDownload with all stored request fields.
 * If tryDownload returns anything other than 0 on either branch, it falls back to opening a fixed
 * redirect page with openQBRedirect.
 */
package com.tencent.tbs.ug.core;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.ValueCallback;

/** Callback for detect-softcenter task. */
class SoftCenterDetectCallback implements ValueCallback {
    final SoftCenterDownloader downloader;
    final String url;
    /**
     * A one-element array so the code chosen here is visible to any other holder of the same array
     * after the callback runs.
     */
    final String[] reportCode;
    final Context context;
    final Context appContext;
    final String userAgent;
    final String cookie;
    final String mimeType;
    final String contentDisposition;
    final String pkgName;
    final Object webView;

    /** Constructs a new callback for detect-softcenter task. */
    SoftCenterDetectCallback(final SoftCenterDownloader downloader, final String url,
            final String[] reportCode, final Context context, final Context appContext, final String userAgent,
            final String cookie, final String mimeType, final String contentDisposition,
            final String pkgName,
            final Object webView) {
        this.downloader = downloader;
        this.url = url;
        this.reportCode = reportCode;
        this.context = context;
        this.appContext = appContext;
        this.userAgent = userAgent;
        this.cookie = cookie;
        this.mimeType = mimeType;
        this.contentDisposition = contentDisposition;
        this.pkgName = pkgName;
        this.webView = webView;
    }

    /** Handles the detection result; opens the redirect page unless the download call returns 0. */
    public void onSoftCenterDetected(final String result) {
        // TextUtils.equals is null-safe: a null result with a non-null url takes the else branch,
        // and both null counts as a match.
        if (TextUtils.equals(result, this.url)) {
            this.downloader.softCenterState.set(true);

            this.reportCode[0] = "10093";
            // The code is read back from reportCode[0], so tryDownload always gets the code just
            // written above.
            if (this.downloader.tryDownload(this.context, this.appContext, this.userAgent, this.cookie, this.mimeType,
                    this.contentDisposition, this.pkgName, reportCode[0], this.webView, this.url) == 0) {
                // A return value of 0 ends handling here; any other value, such as 1 or -1, falls
                // through to the redirect.
                return;
            }
        } else {
            this.downloader.softCenterState.set(false);

            this.reportCode[0] = "10092";
            if (this.downloader.tryDownload(this.context, this.appContext, this.userAgent, this.cookie, this.mimeType,
                    this.contentDisposition, this.pkgName, reportCode[0], this.webView, this.url) == 0) {
                return;
            }
        }

        // Reached only after a non-zero tryDownload result on either branch.
        this.downloader.openQBRedirect(this.context, this.appContext,
                "https://res.example/res_mtt/m_download_qb/redirect.html", this.webView);
    }

    // Overrides ValueCallback
    @Override
    public void onReceiveValue(final Object value) {
        // A value that is not a String or null throws ClassCastException here.
        this.onSoftCenterDetected((String) value);
    }
}
