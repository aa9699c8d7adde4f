/*
 * Adapter for the full app list of AppPickerDialog2. Each row shows the package's icon from
 * iconMap and a checked or unchecked mark depending on whether the package equals selectedPkg, and
 * taps go to ListItemClickListener. Every getView call inflates a new row, so the convertView
 * argument is never reused.
 */
package com.tencent.tbs.ug.core.picker;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.tbs.ug.R;

class AppListAdapter2 extends BaseAdapter {
    final AppPickerDialog2 owner;

    AppListAdapter2(AppPickerDialog2 appPickerDialog2) {
        this.owner = appPickerDialog2;
    }

    @Override
    public int getCount() {
        // The row count comes from iconMap while getView looks rows up by index in appList, so
        // both must hold the same packages.
        return this.owner.iconMap.size();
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
        Drawable drawable = this.owner.iconMap.get(pkgName);
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
        checkedMark.setBackgroundResource((pkgName == null || !pkgName.equals(this.owner.selectedPkg)) ? R.drawable.x5_hw_picker_unchecked_mark : R.drawable.x5_hw_picker_checked_mark);
        itemView.setOnClickListener(new ListItemClickListener(this, i));
        // Once a pick is done, any row built or rebuilt later is dimmed as well.
        if (this.owner.pickDone) {
            itemView.setAlpha(0.2f);
        }
        return itemView;
    }
}
