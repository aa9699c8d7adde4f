/*
 * Adds nothing to IconBarClickListener, so a tap on the icon opens the same list dialog as the
 * bar.
 */
package com.tencent.tbs.ug.core.channel;

import android.widget.FrameLayout;

/**
 * The side bar's icon: does what a tap on the rest of the bar does.
 */
class IconClickListener extends IconBarClickListener {
    IconClickListener(FileFooterView footerView, FrameLayout frame, String type) {
        super(footerView, frame, type);
    }
}
