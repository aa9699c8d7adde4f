/*
 * Starts an intent as a new task through one shared instance. The callback hears onConfirm when
 * the start call returns, or onCancel when it throws; a null callback is skipped.
 */
package com.tencent.tbs.ug.core.report;

import android.content.Context;
import android.content.Intent;

import com.tencent.tbs.ug.core.framework.UgConfirmCallback;
import com.tencent.tbs.ug.core.framework.UgIntentLauncher;

/**
 * Starts a UG target's intent; the callback hears whether it could be started.
 */
public class UgRouter implements UgIntentLauncher {
    private static final UgRouter instance = new UgRouter();

    public static UgRouter getInstance() {
        return instance;
    }

    @Override
    public void launch(Context context, Intent intent, UgConfirmCallback callback) {
        try {
            // The flag is added to a copy, so the caller's intent is left unchanged. NEW_TASK lets
            // a context that is not an Activity start it.
            context.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            if (callback != null) {
                callback.onConfirm();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onCancel();
            }
        }
    }
}
