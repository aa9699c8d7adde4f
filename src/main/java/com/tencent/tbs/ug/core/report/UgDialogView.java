/*
 * Creates a dialog with no title whose content is a new WebView with JavaScript enabled, exposed
 * through WebViewAdapter as an IWebView. setSize resizes the dialog's window.
 */
package com.tencent.tbs.ug.core.report;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.webkit.WebView;

import com.tencent.tbs.ug.core.framework.IWebView;
import com.tencent.tbs.ug.core.framework.UgDialog;
import com.tencent.tbs.ug.core.WebViewAdapter;

/**
 * A dialog holding the web view a UG page is shown in.
 */
public class UgDialogView extends Dialog implements UgDialog {
    private final String posId;
    private final IWebView webView;

    public UgDialogView(Context context, String posId) {
        super(context);
        this.posId = posId;
        WebView view = new WebView(context);
        view.getSettings().setJavaScriptEnabled(true);
        // The wrapper is made once, so getWebView returns the same IWebView every time.
        webView = WebViewAdapter.wrap(view);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
    }

    @Override
    public void setSize(int width, int height) {
        getWindow().setLayout(width, height);
    }

    @Override
    public IWebView getWebView() {
        return webView;
    }
}
