/*
 * Contract for fetching a UgConfig by path, with the result delivered through a ValueCallback.
 */
package com.tencent.tbs.ug.core.framework;

import android.webkit.ValueCallback;

public interface UgConfigQuery {
    boolean queryConfig(String path, ValueCallback<UgConfig> resultCallback);
}
