/*
 * Adapts UgSettingsProvider to a simpler base. Subclasses supply getIntent and may override
 * getWebView, getViewHolder and getStatusChangeListener, which buildIntent, createWebView,
 * createView and getStatusListener forward to. Icons are loaded through AppUtils for the given
 * intent, extra params start as an empty map, and no JS services are offered.
 */
package com.tencent.tbs.ug.core.report;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.tencent.tbs.ug.core.AppUtils;
import com.tencent.tbs.ug.core.framework.IWebView;
import com.tencent.tbs.ug.core.framework.UgJsService;
import com.tencent.tbs.ug.core.framework.UgSettingsProvider;
import com.tencent.tbs.ug.core.framework.UgStatusChangeListener;
import com.tencent.tbs.ug.core.framework.UgViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the providers a UG show is given: by default no web view, no view holder and no status
 * listener; subclasses give the intent and whichever of those they have.
 */
public abstract class BaseIntentProvider implements UgSettingsProvider {
    public abstract Intent getIntent(String packageName);

    public IWebView getWebView() {
        return null;
    }

    public UgViewHolder getViewHolder() {
        return null;
    }

    public UgStatusChangeListener getStatusChangeListener() {
        return null;
    }

    @Override
    public HashMap<String, Drawable> loadIcons(Intent intent) {
        return AppUtils.getAppIcons(intent, null);
    }

    @Override
    public Intent buildIntent(String packageName) {
        return getIntent(packageName);
    }

    @Override
    public UgViewHolder createView() {
        return getViewHolder();
    }

    @Override
    public IWebView createWebView() {
        return getWebView();
    }

    @Override
    public Map<String, String> getExtraParams() {
        // A new map is made on each call, so a caller can add entries without changing later
        // results.
        return new HashMap<String, String>();
    }

    @Override
    public List<UgJsService> getServices() {
        return null;
    }

    @Override
    public UgStatusChangeListener getStatusListener() {
        return getStatusChangeListener();
    }
}
