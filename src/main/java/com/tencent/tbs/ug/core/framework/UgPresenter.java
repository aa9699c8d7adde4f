/*
 * Presenter contract: attach and detach bind it to a context, and it exposes the task, config,
 * settings, position and web view. The constants are the config's display types.
 */
package com.tencent.tbs.ug.core.framework;

import android.content.Context;

/**
 * Shows one position's UG page, as a dialog, a view or inside a web view.
 */
public interface UgPresenter {
    int DISPLAY_TYPE_DIALOG = 1;
    int DISPLAY_TYPE_VIEW = 2;
    int DISPLAY_TYPE_WEBVIEW = 3;

    UgTask getTask();

    void attach(Context context);

    UgSettingsProvider getPresentSettings();

    String getPosId();

    IWebView getView();

    Context getContext();

    void detach();

    UgConfig getConfig();
}
