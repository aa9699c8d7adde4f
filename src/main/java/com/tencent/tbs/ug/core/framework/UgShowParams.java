/*
 * Mutable bundle carried in a Message from UgConfigCallback to UgMessageHandler; every field is
 * set before sending.
 */
package com.tencent.tbs.ug.core.framework;

import android.content.Context;
import android.content.Intent;

class UgShowParams {
    Context context;
    String posId;
    UgSettingsProvider presentSettings;
    UgConfig config;
    Intent intent;

    UgShowParams() {
    }
}
