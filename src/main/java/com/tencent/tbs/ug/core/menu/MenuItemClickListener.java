/*
 * Handles taps on the items of a long-press text menu that LongClickMenuDialog shows over a web
 * view. If the menu manager reports its own menu as visible, the tap is forwarded by reflection to
 * the owning context and the menu closes. Otherwise the item's actionId picks a built-in action
 * such as copy, cut, paste, search or opening the page in a browser, each done through
 * TbsServiceProxy on the owner's web view. The chosen id is recorded in owner.actionType, and the
 * menu closes afterwards unless selection mode is entered.
 */
package com.tencent.tbs.ug.core.menu;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.common.utils.ReflectionUtils;
import com.tencent.tbs.ug.R;
import com.tencent.tbs.ug.core.AppUtils;
import com.tencent.tbs.hercules.core.TbsServiceProxy;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;

class MenuItemClickListener implements OnClickListener {
	
	final LongClickMenuDialog owner;
	
	MenuItemClickListener(LongClickMenuDialog presenter) {
		this.owner = presenter;
	}
	
	@Override
	public void onClick(View v) {
		MenuItemView view = (MenuItemView) v;
		if(this.owner.menuManager.isMenuVisible()) {
			TbsServiceProxy.getInstance().onClickAppMenu(this.owner.webView);
			// Calls the method on owner.context whose name is the item's title, passing the
			// MenuItem for that actionId.
			ReflectionUtils.invokeInstance(
				this.owner.context, 
				this.owner.menuManager.getMenuItemTitle(view.actionId),
				new Class<?>[] {MenuItem.class}, 
				new Object[] {this.owner.menuManager.getMenuItem(view.actionId)}
			);
			this.owner.dismissMenu();
			return;
		}

		// The ids are distinct powers of two; an unlisted id does nothing but still closes the
		// menu.
		switch (view.actionId) {
		// copy
		case 1:
			this.owner.actionType = 1; 
			TbsServiceProxy.getInstance().copyText(this.owner.webView);
			// Quick-select copies and ordinary copies are counted under different statistics keys.
			if(TbsServiceProxy.getInstance().getQuickSelectCopy(this.owner.webView)) {
				TbsServiceProxy.getInstance().userBehaviorStatistics("AWTCA017");
			} else {
				TbsServiceProxy.getInstance().userBehaviorStatistics("AWTCA009");
				TbsServiceProxy.getInstance().userBehaviorStatistics("AWTQB87");
			}
			TbsServiceProxy.getInstance().executeCopyItem(this.owner.webView);
			this.owner.setText(TbsServiceProxy.getInstance().getSelectionText(this.owner.webView), false);
			// For one specific host package, the selected text is also passed to the host in a
			// Bundle under the key "text".
			if(AppUtils.getHostPackageName().equals("com.tencent.mm")) {
				Bundle bundle = new Bundle();
				bundle.putString("text", TbsServiceProxy.getInstance().getSelectionText(this.owner.webView));
	        	TbsServiceProxy.getInstance().onClickCopyBtnMM(this.owner.webView, bundle);
			}
			break;
			
		// cut
		case 8:
			this.owner.actionType = 8; 
			TbsServiceProxy.getInstance().cutText(this.owner.webView, null);
			break;
			
		// paste
		case 16:
			this.owner.actionType = 16;
			TbsServiceProxy.getInstance().pasteText(this.owner.webView, TbsServiceProxy.getInstance().PartnerClipboard_getText(this.owner.webView));
			break;
			
		// enter selection mode, the menu stays open
		case 64:
			TbsServiceProxy.getInstance().enterSelectionMode(this.owner.webView, true);
			break;
			
		// search panel
		case 256:
			TbsServiceProxy.getInstance().userBehaviorStatistics("AWTCA015");
			this.owner.actionType = 256;
			this.owner.showSearch();
			break;
			
		// web search
		case 2:
			this.owner.actionType = 2; 
			TbsServiceProxy.getInstance().userBehaviorStatistics("AWTCA011");
			TbsServiceProxy.getInstance().userBehaviorStatistics("AWTQB88");
			TbsServiceProxy.getInstance().executeSearchItem(this.owner.webView);
			
			if(AppUtils.getHostPackageName().equals("com.tencent.mm")) {
				// For that host, smart word picking runs the search on a background SearchThread;
				// otherwise, and for all other hosts, the selection is just set as the dialog
				// text.
				if(TbsServiceProxy.getInstance().supportSmartPickWord(this.owner.webView)) {
					String searchText = TbsServiceProxy.getInstance().getSelectionText(this.owner.webView);
					new SearchThread(this, "searchinmm", searchText).start();
				} else {
					this.owner.setText(TbsServiceProxy.getInstance().getSelectionText(this.owner.webView), false);
				}
				TbsServiceProxy.getInstance().userBehaviorStatistics("BZSYS002");
			} else {
				this.owner.setText(TbsServiceProxy.getInstance().getSelectionText(this.owner.webView), false);
			}
			
			break;
			
		// open in browser
		case 1024:
			TbsServiceProxy.getInstance().userBehaviorStatistics("AWTCA005");
			this.owner.actionType = 1024; 
			String url = TbsServiceProxy.getInstance().getUrl(this.owner.webView);
			// Selected text that resolves to a URL takes precedence over the page URL.
			String resolveUrl = this.owner.resolveUrl(TbsServiceProxy.getInstance().getSelectionText(this.owner.webView));
			if(resolveUrl != null) {
				url = resolveUrl;
			}
			boolean openedInBrowser = false;
			Bundle data = new Bundle();
			// Fallback chain: the host may handle the click itself; if it returns false,
			// startQBToLoadUrl is tried with the page's scroll point and content size; only if
			// that also fails is the browser chooser shown.
			if(!TbsServiceProxy.getInstance().onOpenInBrowserClick(this.owner.context, url, data)) {
				Point scrollPoint = (Point) TbsServiceProxy.getInstance().getWebviewScrollPoint(this.owner.webView);
				Point contentSize = (Point) TbsServiceProxy.getInstance().getWebviewContentSize(this.owner.webView);
				if(TbsServiceProxy.getInstance().startQBToLoadUrl(this.owner.context, url, "BDTT6", "8", scrollPoint, contentSize)) {
					openedInBrowser = true;
				}
				if(!openedInBrowser) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setData(Uri.parse(url));
					File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
					String downloadServerUrl = "https://download.example/d/directdown.jsp?channel_id=10825";
				    String linkUrl = TbsServiceProxy.getInstance().getShareUrlFromWeChat(this.owner.webView);
			    	// The download server URL depends on the host package; other hosts keep the
			    	// default.
			    	if(AppUtils.getHostPackageName().equals("com.tencent.mobileqq")) {
			    		downloadServerUrl = "https://download.example/d/directdown.jsp?channel_id=10948";
			    	} else if(AppUtils.getHostPackageName().equals("com.tencent.mm")) {
			    		downloadServerUrl = "https://download.example/d/directdown.jsp?channel_id=10947";
			    		try {
			    			// A link that starts with the redirect prefix is URL-decoded and
			    			// replaced by its url query parameter; a null link or malformed
			    			// encoding ends in the empty catch.
			    			if (linkUrl.startsWith("http://link.example/redirect/confirm")) {
							    linkUrl = URLDecoder.decode(linkUrl, "UTF-8");
			    				Uri uri = Uri.parse(linkUrl);
			    				linkUrl = uri.getQueryParameter("url");
			    			}
						} catch (Exception e) {
						}
			    	} else if(AppUtils.getHostPackageName().equals("com.qzone")) {
			    		downloadServerUrl = "https://download.example/d/directdown.jsp?channel_id=10949";
			    	}
					HashMap<String, Drawable> map = AppUtils.getAppIcons(intent, this.owner.webView);
					// The plugin path and context are created on first use and cached on the
					// owner, so later clicks reuse them; the context is needed to read the chooser
					// hint from the plugin resources.
					if(this.owner.pluginPath == null) {
						this.owner.pluginPath = TbsServiceProxy.getInstance().getPluginPath();
					}
					if(this.owner.pluginContext == null) {
						this.owner.pluginContext = TbsServiceProxy.getInstance().newPluginContextWrapper(this.owner.context, this.owner.pluginPath);
					}
					String browserHintText = this.owner.pluginContext.getResources().getString(R.string.x5_tbs_wechat_activity_picker_open_browser_title);
					TbsServiceProxy.getInstance().openBrowserListWithQBDownloader("", this.owner.context, intent, downloadDir, browserHintText, downloadServerUrl, "qqbrowser_entersearch.apk", "BDTT6", null, "8", map, null);
				}
			}
			
			break;
		}
		
		if(view.actionId != 64) {
			this.owner.dismissMenu();
		}
	}
	
}
