/*
 * Wraps an X5 web view behind the IWebView interface and creates it lazily, by reflection, the
 * first time getView is called. All other methods act on that instance and do nothing, with getUrl
 * returning null, until getView has succeeded, so callers must obtain the view first. A reflection
 * failure leaves the field null and makes getView return null; the next call tries again.
 */
package com.tencent.tbs.ug.core.report;

import android.content.Context;
import android.view.View;

import com.tencent.smtt.export.internal.interfaces.IX5WebView;
import com.tencent.tbs.ug.core.framework.IWebView;

import java.lang.reflect.Constructor;

public class X5WebViewHolder implements IWebView {
    private IX5WebView webView;
    private Context context;

    public X5WebViewHolder(Context context) {
        this.context = context;
    }

    @Override
    public View getView() {
        if (webView == null) {
            try {
                // The adapter class is loaded by name and built through its (Context, boolean)
                // constructor with false; any lookup or construction failure is caught below.
                Class<?> webViewClass = Class.forName("com.tencent.tbs.core.webkit.adapter.X5WebViewAdapter");
                Constructor<?> webViewConstructor = webViewClass.getConstructor(new Class<?>[]{Context.class,
                        boolean.class});
                webView = (IX5WebView) webViewConstructor.newInstance(new Object[]{context, false});
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            // The second setScrollBarStyle call overrides the first, so the view ends with
            // inside-overlay scroll bars.
            webView.getView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.getView().setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.getSettings().setJavaScriptEnabled(true);
        }

        return webView.getView();
    }

    @Override
    public void addJsInterface(Object object, String name) {
        // Interfaces can be added only after getView has created the view; before that, the call
        // is dropped.
        if (webView != null) {
            webView.addJavascriptInterface(object, name);
        }
    }

    @Override
    public void loadUrl(String url) {
        if (webView != null)
            webView.loadUrl(url);
    }

    @Override
    public void destroy() {
        if (webView != null)
            webView.destroy();
    }

    @Override
    public void removeJsInterface(String name) {
        if (webView != null)
            webView.removeJavascriptInterface(name);
    }

    @Override
    public String getUrl() {
        if (webView != null)
            return webView.getUrl();
        return null;
    }

    public IX5WebView getWebView() {
        return webView;
    }
}
