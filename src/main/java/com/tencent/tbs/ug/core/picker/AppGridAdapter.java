/*
 * Builds the picker grid's cells from the dialog's package list, icon map and selected package.
 * Each cell gets an icon, a check mark and a click listener that knows the adapter and the cell's
 * position. When the icon map holds more than four entries, the fourth cell opens the rest of the
 * apps instead. The cell count is fixed at construction.
 */
package com.tencent.tbs.ug.core.picker;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.tencent.tbs.ug.R;

class AppGridAdapter extends BaseAdapter
{
    final AppPickerDialog2 owner;
    /**
     * Must not exceed the size of the dialog's package list, since getView looks that list up by
     * position.
     */
    final int count;
    final GridView grid;

    AppGridAdapter(AppPickerDialog2 dialog, int count, GridView grid)
    {
        this.owner = dialog;
        this.count = count;
        this.grid = grid;
    }

    @Override
    public int getCount()
    {
        return this.count;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        boolean checked = true;
        final String pkgName = (String)this.owner.pkgList.get(position);
        // Each call inflates a new cell, so its icon, mark and listener are set from scratch every
        // time.
        final View v = View.inflate(this.owner.getContext(), R.layout.x5_hw_picker_app_item, null);
        final ImageView icon = (ImageView)v.findViewById(R.id.app_logo);
        final View checkedMark = v.findViewById(R.id.checked_mark);
        // With more than four apps, the fourth cell becomes a "more" button
        if ((this.owner.logos.size() > 4) && (position == 3))
        {
            icon.setImageResource(R.drawable.x5_hw_picker_more);
            checkedMark.setVisibility(View.GONE);
            v.setOnClickListener(new MoreAppsClickListener(this));
        }
        else
        {
            Drawable appIcon = (Drawable)this.owner.logos.get(pkgName);
            if (appIcon != null)
            {
                icon.setImageDrawable(appIcon);
            }
            // A null name, or one not equal to the selection, gets the unchecked mark; a missing
            // icon leaves the layout's own image in place.
            if ((pkgName == null) || (!(pkgName.equals(this.owner.selectedPkg))))
            {
                checked = false;
            }
            int bgRes = checked ? R.drawable.x5_hw_picker_checked_mark : R.drawable.x5_hw_picker_unchecked_mark;
            checkedMark.setBackgroundResource(bgRes);
            v.setOnClickListener(new GridItemClickListener(this, position));
        }
        return v;
    }
}
