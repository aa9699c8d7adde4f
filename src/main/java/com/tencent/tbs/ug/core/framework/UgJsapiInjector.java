/*
 * Exposes this object to page script under a fixed global name and dispatches nativeExec calls to
 * services looked up by name on each call. A service answers either by returning a string directly
 * or later through a UgJsCallback. The later path rebuilds a javascript: call to
 * callbackFromNative and posts it to the main thread. Services are added with registerService
 * after construction, and destroy removes the interface.
 */
package com.tencent.tbs.ug.core.framework;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UgJsapiInjector {
    private static final String logTag = "UgJsapiInjector";
    private static final String bridgeName = "tencent_ug_bridge";
    /**
     * Keyed by service name, so a later registration with the same name replaces the earlier one.
     */
    private Map<String, UgJsService> services = new HashMap<>();
    IWebView webView;
    private String posId;

    public UgJsapiInjector(String posId, IWebView webView) {
        this.posId = posId;
        this.webView = webView;
        try {
            // If registration throws, the failure is only logged. Page calls will then not reach
            // this object, although the Java side still works.
            webView.addJsInterface(this, bridgeName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when there is no web view. Otherwise it wraps data as {"data":...,"keep":...}
     * and quotes both the id and the serialised payload with JSONObject.quote. The quoting keeps
     * the script literal valid. Example: id cb1 and data {"a":1} give
     * callbackFromNative("cb1","{\"data\":{\"a\":1},\"keep\":true}").
     */
    final void sendCallback(String callbackId, JSONObject data, boolean keep) {
        if (webView == null) {
            return;
        }
        try {
            final JSONObject result = new JSONObject();
            result.put("data", data);
            result.put("keep", keep);
            String script = "javascript:tencent_ug_bridge.callbackFromNative(" + JSONObject.quote(callbackId) + "," + JSONObject.quote(result.toString()) + ");";
            // 在主线程执行ui操作
            new Handler(Looper.getMainLooper()).post(new UgJsEvalRunnable(this, script));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only removes the interface from the web view; the registered services stay in the map.
     */
    public void destroy() {
        try {
            webView.removeJsInterface(bridgeName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerService(UgJsService service) {
        // Null services and services with an empty name are skipped without error.
        if (service != null) {
            String serviceName = service.getServiceName();
            if (!TextUtils.isEmpty(serviceName)) {
                services.put(serviceName, service);
            }
        }
    }

    @JavascriptInterface
    public String nativeExec(String serviceName, String action, String callbackId, String args) {
        final String originUrl = webView != null ? webView.getUrl() : null;
        UgJsService service = services.get(serviceName);
        if (service == null) {
            return null;
        }
        JSONObject json = null;
        if (!TextUtils.isEmpty(args)) {
            try {
                json = new JSONObject(args);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return service.exec(action, new UgJsCallback(this, callbackId), json, originUrl, posId);
    }
}
