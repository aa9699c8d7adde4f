/*
 * Handles a tap on one app row of the picker. It records the row's package as the dialog's
 * selection and redraws the list so the checked state moves. It enables the always and once
 * buttons when that package is installed and disables them when it is not.
 */
package com.tencent.tbs.ug.core.picker;

import android.view.View;

import com.tencent.tbs.ug.core.AppUtils;

class AppItemClickListener
    implements View.OnClickListener
{
    final String pkg;
	final AppListAdapter adapter;

	AppItemClickListener(AppListAdapter adapter, String pkgName)
	{
		this.adapter = adapter;
		pkg = pkgName;
	}

	@Override
    public void onClick(View view)
	{
        adapter.dialog.selectedPackage = pkg;
		adapter.notifyDataSetChanged();

        if (AppUtils.isPackageInstalled(adapter.dialog.selectedPackage))
        {
            adapter.dialog.alwaysButton.setClickable(true);
            adapter.dialog.onceButton.setClickable(true);
        }
        else
        {
            adapter.dialog.alwaysButton.setClickable(false);
            adapter.dialog.onceButton.setClickable(false);
        }
	}
}
