/*
 * Launches an Intent in a context and reports the outcome through UgConfirmCallback.
 */
package com.tencent.tbs.ug.core.framework;

import android.content.Context;
import android.content.Intent;

public interface UgIntentLauncher {
    void launch(Context context, Intent intent, UgConfirmCallback callback);
}
