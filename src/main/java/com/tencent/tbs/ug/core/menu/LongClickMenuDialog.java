/*
 * Builds the long-click dialog: a vertical column of MenuItemView rows that all share one
 * MenuItemClickListener holding this dialog. Which rows appear depends on the hit-test type and on
 * whether selecting is allowed. setPopPoint moves the window's top-left to the touch point.
 * dismissMenu first ends any visible action mode through LongClickMenuManager, then closes the
 * dialog. setText, showSearch and resolveUrl serve the listener's search and open-in-browser
 * actions, using text that was either given or read from the web view's selection.
 */
package com.tencent.tbs.ug.core.menu;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.util.Patterns;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.tencent.tbs.hercules.core.TbsServiceProxy;

/**
 * The long-click menu at the pop point: a column of items for the hit type (one row would squeeze
 * the last of them out of the dialog's width), each handled by
 * MenuItemClickListener.
 */
public class LongClickMenuDialog extends Dialog {
    final LongClickMenuManager menuManager = LongClickMenuManager.getInstance();
    final Object webView;
    final Context context;
    final MenuItemClickListener listener = new MenuItemClickListener(this);
    int actionType;
    String pluginPath;
    Context pluginContext;
    private String searchText;

    public LongClickMenuDialog(Context context, Object webView, int hitTestType, Context themeContext, boolean selectable) {
        // A theme context, when given, styles the dialog. startActivity and the selection lookup
        // still use the plain context and web view.
        super(themeContext != null ? themeContext : context);
        this.context = context;
        this.webView = webView;
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // Hit type HIT_TEST_TYPE_9 gets cut, copy and paste. Every other type gets copy, search,
        // search panel and open in browser.
        if (hitTestType == LongClickMenuManager.HIT_TEST_TYPE_9) {
            addItem(row, listener, 8, "剪切");
            addItem(row, listener, 1, "复制");
            addItem(row, listener, 16, "粘贴");
        } else {
            addItem(row, listener, 1, "复制");
            addItem(row, listener, 2, "搜索");
            addItem(row, listener, 256, "搜一搜");
            addItem(row, listener, 1024, "用浏览器打开");
        }
        // When selecting is allowed, the select row comes last, after either set.
        if (selectable) {
            addItem(row, listener, 64, "选择");
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(row);
    }

    static void addItem(LinearLayout row, MenuItemClickListener listener, int actionId, String title) {
        // The view is built on the row's context, so the row's theme applies to it.
        MenuItemView item = new MenuItemView(row.getContext(), actionId, title);
        item.setOnClickListener(listener);
        row.addView(item);
    }

    public void setPopPoint(Point point) {
        if (point == null) {
            return;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // With top-left gravity, x and y count from the top-left corner rather than from the
        // centre.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = point.x;
        params.y = point.y;
        getWindow().setAttributes(params);
    }

    void dismissMenu() {
        if (menuManager.isMenuVisible()) {
            menuManager.getActionModeCallback().finish();
        }
        dismiss();
    }

    /** Keeps the text for the search panel; shows the panel at once when asked. */
    void setText(String text, boolean showPanel) {
        searchText = text;
        if (showPanel) {
            showSearch();
        }
    }

    /** Opens the system's web search for the selected text. */
    void showSearch() {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY,
                searchText != null ? searchText : TbsServiceProxy.getInstance().getSelectionText(webView));
        // NEW_TASK lets the start succeed when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /** The selected text as a URL when it is one; null otherwise. */
    String resolveUrl(String text) {
        // The whole trimmed text must match Patterns.WEB_URL. Null text or a partial match gives
        // null.
        if (text == null || !Patterns.WEB_URL.matcher(text.trim()).matches()) {
            return null;
        }
        String url = text.trim();
        return url.contains("://") ? url : "http://" + url;
    }
}
