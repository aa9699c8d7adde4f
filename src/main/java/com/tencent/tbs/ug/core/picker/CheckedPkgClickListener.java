/*
 * Confirms the dialog's pick: with a callback set, it marks the dialog as picked and hands the
 * selected package to the callback, first dimming the grid's cells when that package is the
 * browser.
 */
package com.tencent.tbs.ug.core.picker;

import android.view.View;
import android.widget.GridView;

import com.tencent.tbs.ug.R;

class CheckedPkgClickListener
        implements View.OnClickListener
{
    final AppPickerDialog2 owner;

    CheckedPkgClickListener(AppPickerDialog2 dialog)
    {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view)
    {
        if (this.owner.callback != null)
        {
            this.owner.picked = true;
            if ("com.tencent.mtt".equals(this.owner.selectedPkg))
            {
                GridView checkedPkgView;
                // Only the grid that matches the dialog's layout mode is dimmed.
                if (this.owner.oneLine)
                {
                    checkedPkgView = ((GridView)this.owner.rootView.findViewById(R.id.one_line));
                }
                else
                {
                    checkedPkgView = ((GridView)this.owner.rootView.findViewById(R.id.multi_line));
                }
                // The loop runs to the adapter's item count, but getChildAt only holds attached
                // cells, so the missing ones come back null and are skipped.
                int i = 0;
                int j = checkedPkgView.getCount();
                while (i < j)
                {
                    if (checkedPkgView.getChildAt(i) != null)
                    {
                        checkedPkgView.getChildAt(i).setAlpha(0.2F);
                    }
                    i += 1;
                }
            }
            this.owner.callback.onReceiveValue(this.owner.selectedPkg);
        }
    }
}
