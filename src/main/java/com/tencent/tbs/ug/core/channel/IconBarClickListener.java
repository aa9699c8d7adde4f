/*
 * On a click, asks the footer to show its list dialog for the bar's type, offset so that it is
 * centred on the frame's horizontal span.
 */
package com.tencent.tbs.ug.core.channel;

import android.view.View;
import android.widget.FrameLayout;

import com.tencent.tbs.ug.core.UgUtils;

/**
 * The side icon bar: opens its list popup centred on the bar.
 */
class IconBarClickListener implements View.OnClickListener {
    final FileFooterView footerView;
    final FrameLayout frame;
    final String type;

    IconBarClickListener(FileFooterView footerView, FrameLayout frame, String type) {
        this.footerView = footerView;
        this.frame = frame;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // Left and right are read at click time, so the offset follows the frame as it is laid out
        // then.
        footerView.showListDialog(UgUtils.getCenterOffset(frame.getLeft(), frame.getRight(), FileFooterView.TOOLBAR_HEIGHT), type);
    }
}
