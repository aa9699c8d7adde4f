/*
 * Common surface that a dialog such as BigIconDialog exposes, so callers can show or dismiss it,
 * attach listeners and a result callback, and drive its downloading, progress and done states
 * without knowing the concrete class.
 */
package com.tencent.tbs.ug.core.picker;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.ValueCallback;

public interface DialogController {
    void show();
    void dismiss();
    Context getContext();
    void create();
    void setOnCancelListener(DialogInterface.OnCancelListener listener);
    void showDownloading();

    void updateProgress(int progress);

    void setCallback(ValueCallback<String> callback);

    void showDone();

    void resetLabels();

    void setOnShowListener(DialogInterface.OnShowListener onShowListener);
}
