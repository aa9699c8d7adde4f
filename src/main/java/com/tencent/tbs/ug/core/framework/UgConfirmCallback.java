/*
 * Two-outcome callback passed to UgIntentLauncher.launch to report confirm or cancel.
 */
package com.tencent.tbs.ug.core.framework;

public interface UgConfirmCallback {
    void onConfirm();

    void onCancel();
}
