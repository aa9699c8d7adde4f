package com.tencent.tbs.ug.core;

import android.content.Intent;
import android.webkit.ValueCallback;

import com.tencent.tbs.ug.core.report.BaseIntentProvider;
import com.tencent.tbs.ug.core.framework.UgViewHolder;

/** ValueCallback intent provider. */
class ValueCallbackIntentProvider extends BaseIntentProvider {
    final TbsUg ug;
    final ValueCallback callback;
    final Intent intent;

    /**
     * Constructs an intent provider holding a value callback.
     *
     * @param ug the host instance.
     * @param callback the callback for receiving a UgViewHolder view.
     */
    ValueCallbackIntentProvider(final TbsUg ug, final ValueCallback callback, final Intent intent) {
        this.ug = ug;
        this.callback = callback;
        this.intent = intent;
    }

    // Overrides BaseIntentProvider
    @Override
    public Intent getIntent(final String packageName) {
        return this.intent;
    }

    // Overrides BaseIntentProvider
    @Override
    public UgViewHolder getViewHolder() {
        return new ViewCallbackHolder(this.callback);
    }
}
