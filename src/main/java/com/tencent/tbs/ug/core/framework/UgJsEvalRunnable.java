/*
 * Evaluates a prebuilt javascript: URL on the bridge's web view. sendCallback posts it to the main
 * looper, so the web view is touched on the UI thread.
 */
package com.tencent.tbs.ug.core.framework;

class UgJsEvalRunnable implements Runnable {
    final UgJsapiInjector bridge;
    final String script;

    UgJsEvalRunnable(UgJsapiInjector bridge, String script) {
        this.bridge = bridge;
        this.script = script;
    }

    @Override
    public void run() {
        this.bridge.webView.loadUrl(script);
    }
}
