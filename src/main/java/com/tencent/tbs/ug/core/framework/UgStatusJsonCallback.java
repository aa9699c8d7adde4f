/*
 * Forwards task status changes to a page callback as a JSONObject. The object holds the task's
 * sizes, package name, and the previous and current status names.
 */
package com.tencent.tbs.ug.core.framework;

import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class UgStatusJsonCallback implements UgStatusChangeListener {
    final CoreJsapiExecutor owner;
    final ValueCallback callback;

    UgStatusJsonCallback(CoreJsapiExecutor owner, ValueCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onStatusChanged(UgTask.STATUS preStatus, UgTask task) {
        Map<String, Object> data = new HashMap<>();
        data.put("downloadedSize", task.downloadedSize);
        data.put("totalSize", task.totalSize);
        data.put("pkgName", task.packageName);
        data.put("preStatus", preStatus.name());
        data.put("status", task.status.name());
        data.toString();
        callback.onReceiveValue(new JSONObject(data));
    }
}
