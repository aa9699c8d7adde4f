/*
 * Caller-supplied hooks for one entry. UgPresenterImpl uses them for views and JS services, and
 * UgConfigCallback uses them to resolve the Intent.
 */
package com.tencent.tbs.ug.core.framework;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface UgSettingsProvider {
    HashMap<String, Drawable> loadIcons(Intent packageFile);

    Intent buildIntent(String intentUrl);

    UgViewHolder createView();

    IWebView createWebView();

    Map<String, String> getExtraParams();

    List<UgJsService> getServices();

    UgStatusChangeListener getStatusListener();
}
