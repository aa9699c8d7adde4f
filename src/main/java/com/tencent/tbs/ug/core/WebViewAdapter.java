/*
 * Adapter that wraps either an IX5WebView or a platform WebView behind IWebView. The private
 * constructors set exactly one of the two fields, and only wrap calls them. Each interface method
 * forwards to the X5 view if present, otherwise to the platform WebView. With neither field set,
 * the methods do nothing or return null.
 */
package com.tencent.tbs.ug.core;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;

import com.tencent.smtt.export.internal.interfaces.IX5WebView;
import com.tencent.tbs.ug.core.framework.IWebView;

/** A simple wrapper over WebView or IX5WebView. */
public class WebViewAdapter implements IWebView {
    private WebView webView;
    private IX5WebView x5WebView;

    /** Constructs a new view adapter for WebView. */
    private WebViewAdapter(final WebView webView) {
        this.webView = webView;
    }

    /** Constructs a new view adapter for IX5WebView. */
    private WebViewAdapter(final IX5WebView webView) {
        this.x5WebView = webView;
    }

    /** Wraps the given Object as WebViewAdapter, or returns null. */
    public static WebViewAdapter wrap(final Object o) {
        try {
            // IX5WebView is checked first, so an object that is both kinds is wrapped as X5.
            if (o instanceof IX5WebView) {
                return new WebViewAdapter((IX5WebView) o);
            } else {
                if (o instanceof WebView) {
                    return new WebViewAdapter((WebView) o);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned for null, since instanceof is false for null, and for any object of another
        // type.
        return null;
    }

    // Overrides IWebView
    @Override
    public View getView() {
        if (this.x5WebView != null) {
            // For X5, the Android View comes from the X5 object's getView, not from the object
            // itself.
            return this.x5WebView.getView();
        }

        if (this.webView != null) {
            // The platform WebView is itself a View and is returned as is.
            return this.webView;
        }

        return null;
    }

    // Overrides IWebView
    @SuppressLint("JavascriptInterface")
    @Override
    public void addJsInterface(final Object object, final String name) {
        // If neither field is set the call is silently dropped, and the same holds for loadUrl,
        // destroy and removeJsInterface.
        if (this.x5WebView != null) {
            this.x5WebView.addJavascriptInterface(object, name);
        } else if (this.webView != null) {
            this.webView.addJavascriptInterface(object, name);
        }
    }

    // Overrides IWebView
    @Override
    public void loadUrl(final String url) {
        if (this.x5WebView != null) {
            this.x5WebView.loadUrl(url);
        } else if (this.webView != null) {
            this.webView.loadUrl(url);
        }
    }

    // Overrides IWebView
    @Override
    public void destroy() {
        if (this.x5WebView != null) {
            // The adapter keeps its reference after destroy, so later calls still reach the
            // destroyed view.
            this.x5WebView.destroy();
        } else if (this.webView != null) {
            this.webView.destroy();
        }
    }

    // Overrides IWebView
    @Override
    public void removeJsInterface(final String name) {
        if (this.x5WebView != null) {
            this.x5WebView.removeJavascriptInterface(name);
        } else if (this.webView != null) {
            this.webView.removeJavascriptInterface(name);
        }
    }

    // Overrides IWebView
    @Override
    public String getUrl() {
        // The URL comes from whichever view is wrapped; null if neither field is set.
        if (this.x5WebView != null) {
            return this.x5WebView.getUrl();
        }

        if (this.webView != null) {
            return this.webView.getUrl();
        }

        return null;
    }
}
