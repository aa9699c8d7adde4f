/*
 * Makes the whole measured area of a parent view pass its touches to one icon, by installing a
 * TouchDelegate on that parent.
 */
package com.tencent.tbs.ug.core.picker;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.ViewGroup;
import android.widget.ImageView;

class TouchAreaExpander implements Runnable {
    final ImageView icon;
    final AppPickerDialog2 owner;
    final ViewGroup parent;

    TouchAreaExpander(AppPickerDialog2 appPickerDialog2, ViewGroup viewGroup, ImageView imageView) {
        this.owner = appPickerDialog2;
        this.parent = viewGroup;
        this.icon = imageView;
    }

    @Override
    public void run() {
        ViewGroup viewGroup = this.parent;
        // Must run after the parent has been measured. Before that, getMeasuredWidth and
        // getMeasuredHeight are zero, so the delegate rectangle would be empty and catch no
        // touches.
        viewGroup.setTouchDelegate(new TouchDelegate(new Rect(0, 0, viewGroup.getMeasuredWidth(), this.parent.getMeasuredHeight()), this.icon));
    }
}
