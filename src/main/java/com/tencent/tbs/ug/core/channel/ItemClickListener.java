/*
 * Handles a click on one item of the icon row: it highlights the item for 300ms, then either opens
 * the footer's list popup over the item or copies the item's texts into the footer, updates the
 * task intent, shows the upgrade dialog and reports the click.
 */
package com.tencent.tbs.ug.core.channel;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.tbs.ug.core.UgUtils;
import com.tencent.tbs.ug.core.framework.UgManager;

class ItemClickListener implements View.OnClickListener {
	private final FileFooterView footerView;
	final boolean isMidItem;
	final String action;
	final String pageName;
	final String fileName;
	final String buttonText;
	final int itemIndex;
	final int functionKey;
	final LinearLayout layout;

	/**
	 * The fields take the constructor parameters under different names: isVertical becomes
	 * isMidItem, direction becomes action, downloadingText becomes pageName, tipText becomes
	 * fileName and desc becomes buttonText.
	 */
	ItemClickListener(FileFooterView fileFooterView, 
			LinearLayout ll, boolean isVertical, String direction, final String downloadingText, final String tipText, String desc, final int direct_menu_function_key, final int finalIndex) {
		footerView = fileFooterView;
		layout = ll;
		this.isMidItem = isVertical;
		action = direction;
		pageName = downloadingText;
		fileName = tipText;
		buttonText = desc;
		functionKey = direct_menu_function_key;
		itemIndex = finalIndex;
	}

	@Override
	public void onClick(View v) {
		layout.setBackgroundColor(Color.parseColor("#efefef"));
		
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new ItemHighlightReset(this), 300);
		
		// The list popup opens only for an item flagged with the vertical bar when the direction
		// is "mid"; that path skips the dialog and the report.
		if (isMidItem && "mid".equals(action)) {
			int center = UgUtils.getCenterOffset(layout.getLeft(),
					layout.getRight(), FileFooterView.TOOLBAR_HEIGHT);
			footerView.showListDialog(center, action);
			return;
		}
		// These writes feed the footer's later progress, restain and download tip texts.
		footerView.downloadingText = pageName;
		footerView.tipText = fileName;
		footerView.featureName = buttonText.trim();
		
		try {
			// A function key of 0 removes the extra, so a key set by an earlier click does not
			// carry over; any failure is ignored, and the dialog is still shown.
			if(functionKey != 0){
				UgManager.getInstance().getTask(footerView.ugKey).intent.putExtra("direct_menu_function_key", functionKey);
			}else{
				UgManager.getInstance().getTask(footerView.ugKey).intent.removeExtra("direct_menu_function_key");
			}
		} catch (Exception e) {
		}
		
		footerView.showUpgradeDialog();

		footerView.reportAction("APP_CLICK_DOWNLOAD", "button2"+itemIndex+"_click");
	}
}
