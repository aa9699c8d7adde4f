package com.tencent.tbs.ug.core.picker;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.tbs.ug.core.AppUtils;

/**
 * The list picker's rows: icon, name and check mark; the browser app's row also offers its
 * download while it is not installed, and is the row the dialog's progress updates.
 */
class AppListAdapter extends BaseAdapter {
    final AppPickerDialog dialog;

    AppListAdapter(AppPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return dialog.appEntries.size();
    }

    @Override
    public Object getItem(int position) {
        return dialog.appEntries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Pair<String, String> entry = dialog.appEntries.get(position);
        AppItemViewHolder holder = dialog.createItemHolder(parent);
        holder.logoView.setImageDrawable(dialog.appIcons.get(entry.first));
        holder.nameText.setText(entry.second);
        holder.checkedMark.setVisibility(entry.first.equals(dialog.selectedPackage) ? View.VISIBLE : View.GONE);
        boolean offerDownload = "com.tencent.mtt".equals(entry.first) && !AppUtils.isPackageInstalled(entry.first);
        holder.downloadLayout.setVisibility(offerDownload ? View.VISIBLE : View.GONE);
        if ("com.tencent.mtt".equals(entry.first)) {
            // Measuring the list makes rows that are never shown: the dialog's progress keeps to the
            // browser row on screen while there is one.
            if (dialog.defaultHolder == null || dialog.defaultHolder.itemView.getParent() != parent) {
                dialog.defaultHolder = holder;
            }
            holder.downloadLayout.setOnClickListener(new DefaultAppClickListener(this));
        }
        holder.itemView.setOnClickListener(new AppItemClickListener(this, entry.first));
        return holder.itemView;
    }
}
