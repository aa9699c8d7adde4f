/*
 * Hides the stay bar and shows the icon button bar in one click, so the two bars swap places;
 * nothing else changes.
 */
package com.tencent.tbs.ug.core.channel;

import android.view.View;

/**
 * The stay bar's close icon: hides the bar and brings the buttons back.
 */
class RestainCloseListener implements View.OnClickListener {
    final FileFooterView footerView;

    RestainCloseListener(FileFooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onClick(View v) {
        footerView.views.restainBar.setVisibility(View.GONE);
        footerView.views.iconButtonBar.setVisibility(View.VISIBLE);
    }
}
