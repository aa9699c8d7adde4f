/*
 * Acts as the ActionMode a host activity fills with its own menu items after a long click. The
 * menu lives in a MenuConfig that setContext creates. showMenu lays those items out in a row of
 * clickable views built by LongClickMenuDialog.addItem and shows them in a white popup at the
 * given point. finish dismisses that popup, empties the menu and tells the activity the mode has
 * ended. setContext must run before any call that reads the menu or the context, since both fields
 * stay null until then.
 */
package com.tencent.tbs.ug.core.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * The action mode handed to the host activity on a long click, so the app can put its own items
 * into the menu.
 */
public class LongClickActionMode extends ActionMode {
    private final Object webView;
    private Context context;
    private MenuConfig menuConfig;
    private PopupWindow popupMenu;
    private CharSequence title;
    private CharSequence subtitle;
    private View customView;

    public LongClickActionMode(Object webView) {
        this.webView = webView;
    }

    public void setContext(Context context) {
        this.context = context;
        // Each call makes a new MenuConfig, so items added under an earlier context are dropped.
        menuConfig = new MenuConfig(context);
    }

    /** Shows the items the app put into the menu at the point; false when it put none. */
    boolean showMenu(MenuItemClickListener listener, Point point) {
        Menu menu = getMenu();
        // When the app added nothing, this returns false without making a popup, and getPopupMenu
        // keeps its earlier value.
        if (menu.size() == 0) {
            return false;
        }
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < menu.size(); i++) {
            // Each view carries the app item's own id as its actionId and the item's title as its
            // text.
            LongClickMenuDialog.addItem(row, listener, menu.getItem(i).getItemId(), String.valueOf(menu.getItem(i).getTitle()));
        }
        popupMenu = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupMenu.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The cast requires the context to be an Activity. The popup's top-left goes to the
        // point's x and y in the decor view's window.
        popupMenu.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, point.x, point.y);
        return true;
    }

    public MenuConfig getMenuConfig() {
        return menuConfig;
    }

    /** The popup of the app's items; null while none is shown. */
    public PopupWindow getPopupMenu() {
        return popupMenu;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    @Override
    public void setTitle(int resId) {
        this.title = context.getString(resId);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public void setSubtitle(int resId) {
        this.subtitle = context.getString(resId);
    }

    @Override
    public void setCustomView(View view) {
        this.customView = view;
    }

    @Override
    public void invalidate() {
    }

    @Override
    public void finish() {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
        // Clearing the menu makes the next showMenu return false until the app adds items again.
        menuConfig.menu.clear();
        // Only an Activity context is told that the mode has finished.
        if (context instanceof Activity) {
            ((Activity) context).onActionModeFinished(this);
        }
    }

    @Override
    public Menu getMenu() {
        return menuConfig.menu;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public CharSequence getSubtitle() {
        return subtitle;
    }

    @Override
    public View getCustomView() {
        return customView;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // Each call returns a new inflater bound to the context set last.
        return new MenuInflater(context);
    }
}
