/*
 * Sets the given ItemClickListener's layout background to transparent when run; it keeps no state
 * besides that listener.
 */
package com.tencent.tbs.ug.core.channel;

import android.graphics.Color;

/**
 * Clears a clicked button's highlight.
 */
class ItemHighlightReset implements Runnable {
    final ItemClickListener listener;

    ItemHighlightReset(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.layout.setBackgroundColor(Color.TRANSPARENT);
    }
}
