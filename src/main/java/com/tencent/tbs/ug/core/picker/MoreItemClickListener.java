/*
 * Swaps the picker from its one-line grid to the multi-line grid when the "more" cell is tapped.
 */
package com.tencent.tbs.ug.core.picker;

import android.view.View;

import com.tencent.tbs.ug.R;

/**
 * The "more" cell: replaces the one-line grid with the grid of all apps.
 */
class MoreItemClickListener implements View.OnClickListener {
    final GridAdapter adapter;

    MoreItemClickListener(GridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        AppPickerDialog2 owner = this.adapter.owner;
        // Once pickDone is set, the grid no longer switches.
        if (owner.pickDone) {
            return;
        }
        // oneLine records the switch on the dialog; nothing here sets it back to true.
        owner.oneLine = false;
        this.adapter.grid.setVisibility(View.GONE);
        owner.gridContainer.findViewById(R.id.multi_line).setVisibility(View.VISIBLE);
    }
}
