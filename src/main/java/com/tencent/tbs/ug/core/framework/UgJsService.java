/*
 * Named native service callable from page script; exec receives the action, parsed args, page URL
 * and position id.
 */
package com.tencent.tbs.ug.core.framework;

import android.webkit.ValueCallback;

import org.json.JSONObject;

public interface UgJsService {
    String getServiceName();

    String exec(String action, ValueCallback<JSONObject> resultCallback, JSONObject args, String originUrl, String posId);
}
