// Stand-in for the host's own web view interface (the members the plug-in calls).
package com.tencent.smtt.export.internal.interfaces;

import android.view.View;

public interface IX5WebView {
    View getView();

    void addJavascriptInterface(Object object, String name);

    void removeJavascriptInterface(String name);

    void loadUrl(String url);

    void destroy();

    String getUrl();

    void setHorizontalScrollBarEnabled(boolean enabled);

    void setVerticalScrollBarEnabled(boolean enabled);

    IX5WebSettings getSettings();
}
