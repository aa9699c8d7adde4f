/*
 * Dialog hosting an IWebView; UgPresenterImpl takes its web view and sets both listeners before
 * calling show.
 */
package com.tencent.tbs.ug.core.framework;

import android.content.DialogInterface;

public interface UgDialog {
    void setSize(int width, int height);

    void setOnDismissListener(DialogInterface.OnDismissListener dismissListener);

    void setOnShowListener(DialogInterface.OnShowListener showListener);

    IWebView getWebView();

    void show();
}
