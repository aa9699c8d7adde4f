/*
 * Finishes a pick on the owning AppPickerDialog2 when clicked. It marks the pick done, counts the
 * selected package, dims the grid cells if that package is the one hard-coded package, and passes
 * it to the callback; with no callback set the click does nothing.
 */
package com.tencent.tbs.ug.core.picker;

import android.view.View;
import android.widget.GridView;

import com.tencent.tbs.ug.R;

class AppClickListener implements View.OnClickListener {
    final AppPickerDialog2 owner;

    AppClickListener(AppPickerDialog2 appPickerDialog2) {
        this.owner = appPickerDialog2;
    }

    @Override
    public void onClick(View view) {
        // With no callback, pickDone stays false, so the grid and list click listeners keep
        // changing the selection.
        if (this.owner.callback != null) {
            this.owner.pickDone = true;
            this.owner.countPick(this.owner.selectedPkg);
            if ("com.tencent.mtt".equals(this.owner.selectedPkg)) {
                // The oneLine flag chooses which grid is dimmed. getCount counts adapter items but
                // getChildAt only covers attached child views, so the loop skips indexes that have
                // no child.
                GridView gridView = (GridView) (this.owner.oneLine ? this.owner.gridContainer.findViewById(R.id.one_line) : this.owner.gridContainer.findViewById(R.id.multi_line));
                int count = gridView.getCount();
                for (int i = 0; i < count; i++) {
                    if (gridView.getChildAt(i) != null) {
                        gridView.getChildAt(i).setAlpha(0.2f);
                    }
                }
            }
            this.owner.callback.onReceiveValue(this.owner.selectedPkg);
        }
    }
}
