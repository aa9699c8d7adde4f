/*
 * Contract an embedding host fulfils to give the core its UI pieces, settings, package intents and
 * icons, JS API executors and extra string parameters.
 */
package com.tencent.tbs.ug.core.framework;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Host接口
 */
public interface UgHost {

    UgUiComponent getUiComponent();
    Intent getIntentByPackage(String packageName);
    HashMap<String, Drawable> getAppIcons(Intent localIntent);
    UgSettings getSettings();
    UgComponent getHostView();

    List<JsapiExecutor> getExecutors();

    // 获取额外信息
    public Map<String, String> getExtraInfo();
}
