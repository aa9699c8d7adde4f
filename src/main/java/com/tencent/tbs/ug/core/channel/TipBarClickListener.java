/*
 * Each tap shows the footer's upgrade dialog and then reports an APP_CLICK_DOWNLOAD action with
 * the infobar_click source.
 */
package com.tencent.tbs.ug.core.channel;

import android.view.View;

/**
 * A tip bar: opens the install dialog, as a button does.
 */
class TipBarClickListener implements View.OnClickListener {
    final FileFooterView footerView;

    TipBarClickListener(FileFooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onClick(View v) {
        footerView.showUpgradeDialog();
        footerView.reportAction("APP_CLICK_DOWNLOAD", "infobar_click");
    }
}
