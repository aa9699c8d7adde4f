// Stand-in for the host's own web view, which the plug-in creates by reflection; here it is Android's
// WebView behind the host's interface.
package com.tencent.tbs.core.webkit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.tencent.smtt.export.internal.interfaces.IX5WebSettings;
import com.tencent.smtt.export.internal.interfaces.IX5WebView;

public class X5WebViewAdapter implements IX5WebView {
    private final WebView webView;

    public X5WebViewAdapter(Context context, boolean privateBrowsing) {
        webView = new WebView(context);
    }

    @Override
    public View getView() {
        return webView;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    @Override
    public void removeJavascriptInterface(String name) {
        webView.removeJavascriptInterface(name);
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void destroy() {
        webView.destroy();
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        webView.setHorizontalScrollBarEnabled(enabled);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        webView.setVerticalScrollBarEnabled(enabled);
    }

    @Override
    public IX5WebSettings getSettings() {
        return new IX5WebSettings() {
            @Override
            public void setJavaScriptEnabled(boolean enabled) {
                webView.getSettings().setJavaScriptEnabled(enabled);
            }
        };
    }
}
