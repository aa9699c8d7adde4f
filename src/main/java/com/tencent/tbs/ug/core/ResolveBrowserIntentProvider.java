/*
 * Intent provider that chooses between two prebuilt intents by the package name it is asked about.
 * It turns the stored web view object into an IWebView through the TbsServiceProxy singleton. It
 * also supplies a ResolverTaskImpl built around this provider as the status listener. All state is
 * fixed at construction.
 */
package com.tencent.tbs.ug.core;

import android.content.Intent;

import com.tencent.tbs.hercules.core.TbsServiceProxy;
import com.tencent.tbs.ug.core.report.BaseIntentProvider;
import com.tencent.tbs.ug.core.framework.IWebView;
import com.tencent.tbs.ug.core.framework.UgStatusChangeListener;

/** Intent provider which resolves browser when choosing. */
class ResolveBrowserIntentProvider extends BaseIntentProvider {
    final SoftCenterDownloader host;
    final Object webView;
    final Intent mttIntent;
    final Intent qqDownloaderIntent;
    /**
     * This field and the four below are not read by this class's own methods; ResolverTaskImpl
     * receives this whole instance.
     */
    final String url;
    final String mimeType;
    final String cookie;
    final String userAgent;
    final String contentDisposition;

    private static final String MTT_PKG = "com.tencent.mtt";
    private static final String DOWNLOADER_PKG = "com.tencent.android.qqdownloader";

    /**
     * Constructs a resolve-browser intent provider with parameters.
     *
     * @param host the host instance, i.e. SoftCenterDownloader.
     */
    ResolveBrowserIntentProvider(final SoftCenterDownloader host, final Object webView, final Intent mttIntent,
            final Intent qqDownloaderIntent, final String url, final String mimeType, final String cookie,
            final String userAgent, String contentDisposition) {
        this.host = host;
        this.webView = webView;
        this.mttIntent = mttIntent;
        this.qqDownloaderIntent = qqDownloaderIntent;
        this.url = url;
        this.mimeType = mimeType;
        this.cookie = cookie;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
    }

    // Overrides BaseIntentProvider
    @Override
    public Intent getIntent(final String packageName) {
        // Calling equals on the constant keeps a null packageName from throwing; null falls
        // through to the final null return.
        if (MTT_PKG.equals(packageName)) {
            return this.mttIntent;
        }

        if (DOWNLOADER_PKG.equals(packageName)) {
            return this.qqDownloaderIntent;
        }

        // Any other package, for example "com.example.app", gets no intent.
        return null;
    }

    // Overrides BaseIntentProvider
    @Override
    public IWebView getWebView() {
        // The conversion runs on every call; nothing is cached.
        return TbsServiceProxy.getInstance().convertUgWebView(this.webView);
    }

    // Overrides BaseIntentProvider
    @Override
    public UgStatusChangeListener getStatusChangeListener() {
        // A new listener object is built each time this is called.
        return new ResolverTaskImpl(this);
    }
}
