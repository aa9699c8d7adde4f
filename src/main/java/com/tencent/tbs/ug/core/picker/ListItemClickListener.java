/*
 * Tap handler for an AppListAdapter2 row that works like the grid handler. While no pick is done
 * it selects that row's package, hides the hint and redraws the list, so only the selected row
 * shows a checked mark.
 */
package com.tencent.tbs.ug.core.picker;

import android.view.View;

class ListItemClickListener implements View.OnClickListener {
    final AppListAdapter2 adapter;
    final int position;

    ListItemClickListener(AppListAdapter2 appListAdapter2, int i) {
        this.adapter = appListAdapter2;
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
