/*
 * Adapts a bridge result to ValueCallback: each received JSONObject is sent to the page under the
 * stored callback id, with keep set to true.
 */
package com.tencent.tbs.ug.core.framework;

import android.webkit.ValueCallback;

import org.json.JSONObject;

class UgJsCallback implements ValueCallback {
    final UgJsapiInjector bridge;
    final String callbackId;

    UgJsCallback(UgJsapiInjector bridge, String callbackId) {
        this.bridge = bridge;
        this.callbackId = callbackId;
    }

    public void sendResult(JSONObject result) {
        bridge.sendCallback(callbackId, result, true);
    }

    @Override
    public void onReceiveValue(Object result) {
        // Any value that is not a JSONObject throws ClassCastException here.
        sendResult((JSONObject) result);
    }
}
