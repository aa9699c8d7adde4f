// Stand-in for the host shell's plug-in interface: what the host calls on the plug-in it loads.
package com.tencent.tbs.tbsshell.partner.hercules;

import android.content.Context;

import java.util.Map;

/**
 * Declares only abstract methods with no defaults, so any implementer must define every one.
 */
public interface ITbsHercules {
    void init(ITbsHerculesService realService);

    String getCrashExtraInfo();

    void setParamsFromCallerActiver(Map<String, Object> params);

    void onWindowFocusChanged(Map<String, Object> config);

    void onPageFinish(Object webView, String url);

    boolean handleBrowserListDialog(Map<String, Object> config);

    Map<String, String> detect_lcm(Context context);

    boolean invoke_clm(Object judgedText, Context judgeContext, Map<String, Object> callback);

    boolean search(String url, Object historyItem, Context webViewContext);

    void rp(Map<String, Object> futureParams);

    Object invokeMiscMethod(String action, Map<String, Object> request);
}
