/*
 * Puts a host web view behind one contract: its view, URL loading and reading, destruction, and
 * JavaScript interfaces by name.
 */
package com.tencent.tbs.ug.core.framework;

import android.view.View;

/**
 * A web view the UG page is shown in, whichever kind the host has.
 */
public interface IWebView {
    View getView();

    void loadUrl(String url);

    void destroy();

    String getUrl();

    void addJsInterface(Object object, String name);

    void removeJsInterface(String name);
}
