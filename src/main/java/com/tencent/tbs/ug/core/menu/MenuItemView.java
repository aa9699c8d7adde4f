/*
 * A centred, padded text row that carries the action id its click listener dispatches on.
 */
package com.tencent.tbs.ug.core.menu;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One item of the long-click menu; actionId says what it does (1 copy, 2 search, 8 cut, 16 paste,
 * 64 select, 256 search panel, 1024 open in browser).
 */
class MenuItemView extends TextView {
    final int actionId;

    MenuItemView(Context context, int actionId, String title) {
        super(context);
        this.actionId = actionId;
        setText(title);
        setGravity(Gravity.CENTER);
        // The padding is given in pixels, so it does not scale with screen density.
        setPadding(24, 16, 24, 16);
    }
}
