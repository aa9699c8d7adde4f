/*
 * Receives a loaded UgConfig asynchronously, reports events along the way, and resolves an Intent
 * through the settings provider. It then packs the display parameters into a Message for the
 * UgManager handler, so the presenter is built on that handler's thread. A null config or an
 * unresolvable Intent ends the flow quietly.
 */
package com.tencent.tbs.ug.core.framework;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.webkit.ValueCallback;

class UgConfigCallback implements ValueCallback {
    final UgManager presenter;
    final String posId;
    final UgSettingsProvider presentSettings;
    final Context context;

    UgConfigCallback(UgManager presenter, String posId, UgSettingsProvider presentSettings, Context context) {
        this.presenter = presenter;
        this.posId = posId;
        this.presentSettings = presentSettings;
        this.context = context;
    }

    public void onConfigLoaded(UgConfig config) {
        // This event is reported on every callback, including a null config, before any check.
        presenter.reportEvent("012");
        if (config == null) {
            return;
        }
        presenter.reportEvent("002");
        Intent intent = presentSettings.buildIntent(config.getIntentAction());
        // A null Intent stops here, after the second event but before the third.
        if (intent == null) {
            return;
        }
        presenter.reportEvent("003");
        // What 0 is the only code sent; UgMessageHandler reads obj as UgShowParams without
        // checking what.
        Message message = presenter.handler.obtainMessage(0);
        UgShowParams params = new UgShowParams();
        params.context = context;
        params.posId = posId;
        params.presentSettings = presentSettings;
        params.config = config;
        params.intent = presentSettings.buildIntent(config.getIntentAction());
        message.obj = params;
        message.sendToTarget();
    }

    @Override
    public void onReceiveValue(Object value) {
        onConfigLoaded((UgConfig) value);
    }
}
