package com.tencent.tbs.ug.core.framework;

import android.webkit.ValueCallback;

/**
 * ug结果回调监听器
 */
public interface UgResultListener {
    /**
     * @param ugId
     * @param callback 回调Ug状态和Ug信息
     */
    public boolean handleResult(final String ugId, final ValueCallback<UgTaskConfig> callback);
}
