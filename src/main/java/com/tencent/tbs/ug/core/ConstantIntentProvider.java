package com.tencent.tbs.ug.core;

import android.content.Intent;

import com.tencent.tbs.ug.core.report.BaseIntentProvider;

/** Constant intent provider. */
class ConstantIntentProvider extends BaseIntentProvider {
    final TbsUg ug;
    final Intent intent;

    /**
     * Constructs an intent provider holding a constant Intent.
     *
     * @param ug     the host instance.
     * @param intent the Intent.
     */
    ConstantIntentProvider(final TbsUg ug, final Intent intent) {
        this.ug = ug;
        this.intent = intent;
    }

    // Overrides BaseIntentProvider
    @Override
    public Intent getIntent(final String packageName) {
        return this.intent;
    }
}
