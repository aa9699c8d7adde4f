package com.tencent.tbs.ug.core;

import android.content.Intent;

import com.tencent.tbs.ug.core.report.BaseIntentProvider;
import com.tencent.tbs.ug.core.framework.IWebView;

/** Intent provider with WebView converted. */
class ViewConvertingIntentProvider extends BaseIntentProvider {
    final DownloadInterceptor host;
    final Object webView;
    final Intent intent;

    /**
     * Construct a intent provider with parameters.
     *
     * @param host the DownloadInterceptor reference.
     * @param webView the WebView reference.
     */
    ViewConvertingIntentProvider(final DownloadInterceptor host, final Object webView,
            final Intent intent) {
        this.host = host;
        this.webView = webView;
        this.intent = intent;
    }

    // Overrides BaseIntentProvider
    @Override
    public Intent getIntent(final String packageName) {
        return this.intent;
    }

    // Overrides BaseIntentProvider
    @Override
    public IWebView getWebView() {
        // The stored Object is converted on every call, so each call may return a new IWebView
        // wrapper.
        return WebViewAdapter.wrap(this.webView);
    }
}
