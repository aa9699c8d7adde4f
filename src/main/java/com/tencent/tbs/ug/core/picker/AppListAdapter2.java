package com.tencent.tbs.ug.core.picker;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.tbs.ug.R;

/**
 * List form of the picker, with one row per entry in iconMap.
 */
class AppListAdapter2 extends BaseAdapter {
    final AppPickerDialog2 owner;

    AppListAdapter2(AppPickerDialog2 appPickerDialog2) {
        this.owner = appPickerDialog2;
    }

    @Override
    public int getCount() {
        // The count comes from iconMap while rows read appList, so appList must hold at least as
        // many entries as iconMap.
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
        String str = (String) this.owner.appList.get(i);
        // A new view is inflated on every call; convertView is never reused.
        View viewInflate = View.inflate(this.owner.getContext(), R.layout.x5_hw_picker_app_item, null);
        ImageView imageView = (ImageView) viewInflate.findViewById(R.id.app_logo);
        View viewFindViewById = viewInflate.findViewById(R.id.checked_mark);
        Drawable drawable = (Drawable) this.owner.iconMap.get(str);
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
        viewFindViewById.setBackgroundResource((str == null || !str.equals(this.owner.selectedPkg)) ? R.drawable.x5_hw_picker_unchecked_mark : R.drawable.x5_hw_picker_checked_mark);
        viewInflate.setOnClickListener(new ListItemClickListener(this, i));
        // After a pick is confirmed every row is drawn dimmed, matching the grid dimming in
        // AppClickListener.
        if (this.owner.pickDone) {
            viewInflate.setAlpha(0.2f);
        }
        return viewInflate;
    }
}
