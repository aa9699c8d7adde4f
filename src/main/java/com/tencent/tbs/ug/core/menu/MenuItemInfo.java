/*
 * Exposes a menu item whose getTitle is narrowed to String, which is the form the MenuConfig
 * proxies return.
 */
package com.tencent.tbs.ug.core.menu;

import android.view.MenuItem;

/**
 * An item of the app's action-mode menu; its title is the name of the app method it calls.
 */
public interface MenuItemInfo extends MenuItem {
    @Override
    String getTitle();
}
