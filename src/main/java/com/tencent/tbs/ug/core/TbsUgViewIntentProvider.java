package com.tencent.tbs.ug.core;

import android.content.Intent;

import com.tencent.tbs.ug.core.report.BaseIntentProvider;
import com.tencent.tbs.ug.core.framework.IWebView;

/** Intent provider with a wrapped WebView. */
class TbsUgViewIntentProvider extends BaseIntentProvider {
    final TbsUg ug;
    final Object webView;
    final Intent intent;

    /**
     * Constructs an intent provider with parameters.
     *
     * @param ug      the host instance.
     * @param webView the webView instance.
     * @param intent  the Intent.
     */
    TbsUgViewIntentProvider(final TbsUg ug, final Object webView, final Intent intent) {
        this.ug = ug;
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
        return WebViewAdapter.wrap(this.webView);
    }
}
