/*
 * Adapter for the compact grid of AppPickerDialog2. It shows the fixed number of cells given at
 * construction rather than one cell per entry in appList. Each cell shows its package icon and a
 * checked or unchecked mark against selectedPkg and sends taps to GridItemClickListener. The one
 * exception is the more entry, whose taps go to MoreItemClickListener.
 */
package com.tencent.tbs.ug.core.picker;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.tencent.tbs.ug.R;

class GridAdapter extends BaseAdapter {
    /**
     * Number of cells shown. getView reads appList by index below this value, so it must not
     * exceed the size of appList.
     */
    final int count;
    final GridView grid;
    final AppPickerDialog2 owner;

    GridAdapter(AppPickerDialog2 appPickerDialog2, int i, GridView gridView) {
        this.owner = appPickerDialog2;
        this.count = i;
        this.grid = gridView;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        String pkgName = this.owner.appList.get(i);
        View itemView = View.inflate(this.owner.getContext(), R.layout.x5_hw_picker_app_item, null);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.app_logo);
        View checkedMark = itemView.findViewById(R.id.checked_mark);
        // with more than four apps the fourth cell becomes a "more" entry
        if (this.owner.iconMap.size() > 4 && i == 3) {
            // For example, with six icons and a count of 4, positions 0 to 2 show apps and
            // position 3 shows the more icon with its check mark hidden.
            imageView.setImageResource(R.drawable.x5_hw_picker_more);
            checkedMark.setVisibility(View.GONE);
            itemView.setOnClickListener(new MoreItemClickListener(this));
        } else {
            Drawable drawable = this.owner.iconMap.get(pkgName);
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            }
            // equals is called on pkgName, so a null selectedPkg simply leaves every cell
            // unchecked, and a null pkgName is always unchecked.
            checkedMark.setBackgroundResource((pkgName == null || !pkgName.equals(this.owner.selectedPkg)) ? R.drawable.x5_hw_picker_unchecked_mark : R.drawable.x5_hw_picker_checked_mark);
            itemView.setOnClickListener(new GridItemClickListener(this, i));
        }
        return itemView;
    }
}
