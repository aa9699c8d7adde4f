/*
 * Tap handler for one grid cell. Unless a pick is already done, it makes that cell's package the
 * owner's selectedPkg, hides the hint view, and redraws the grid so the checked mark moves to the
 * new selection.
 */
package com.tencent.tbs.ug.core.picker;

import android.view.View;

class GridItemClickListener implements View.OnClickListener {
    final GridAdapter adapter;
    final int position;

    GridItemClickListener(GridAdapter gridAdapter, int i) {
        this.adapter = gridAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.owner.pickDone) {
            return;
        }
        this.adapter.owner.selectedPkg = this.adapter.owner.appList.get(this.position);
        this.adapter.owner.hintView.setVisibility(View.GONE);
        this.adapter.notifyDataSetChanged();
    }
}
