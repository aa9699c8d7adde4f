package com.tencent.tbs.ug.core.picker;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.tbs.ug.R;

/**
 * List adapter with one row per logo, so pkgList must hold at least as many entries as logos.
 */
class AppListAdapter extends BaseAdapter
{
  final AppPickerDialog2 owner;

  AppListAdapter(AppPickerDialog2 dialog)
  {
    this.owner = dialog;
  }

  @Override
  public int getCount()
  {
    return this.owner.logos.size();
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
    // Every call inflates a new view and ignores convertView.
    String pkgName = (String)this.owner.pkgList.get(position);
    final View v = View.inflate(this.owner.getContext(), R.layout.x5_hw_picker_app_item, null);
    ImageView icon = (ImageView)v.findViewById(R.id.app_logo);
    View checkedMark = v.findViewById(R.id.checked_mark);
    Drawable appIcon = (Drawable)this.owner.logos.get(pkgName);
    if (appIcon != null)
    {
      icon.setImageDrawable(appIcon);
    }
    // Only the row for the currently selected package gets the checked background.
    int bgRes = (pkgName != null) && (pkgName.equals(this.owner.selectedPkg))
        ? R.drawable.x5_hw_picker_checked_mark : R.drawable.x5_hw_picker_unchecked_mark;
    checkedMark.setBackgroundResource(bgRes);
    v.setOnClickListener(new ListItemClickListener(this, position));
    // Items are dimmed once a choice has been made
    if (this.owner.picked)
    {
      v.setAlpha(0.2F);
    }
    return v;
  }
}
