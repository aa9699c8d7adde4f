/*
 * Holds a real Menu, taken from a PopupMenu anchored to a throwaway view, for the app to fill.
 * getItems hands out its items by id as MenuItemInfo proxies. Each proxy forwards every call to
 * the MenuItem method with the same name and parameter types, and turns getTitle's CharSequence
 * into a String.
 */
package com.tencent.tbs.ug.core.menu;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * The menu the app fills when the action mode starts, and its items by id.
 */
public class MenuConfig {
    final Menu menu;

    MenuConfig(Context context) {
        // The PopupMenu and its anchor view are discarded; only the Menu they produce is kept.
        menu = new PopupMenu(context, new View(context)).getMenu();
    }

    public Map<Integer, MenuItemInfo> getItems() {
        Map<Integer, MenuItemInfo> items = new HashMap<Integer, MenuItemInfo>();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            // Items that share an id overwrite one another, so the map keeps the last one.
            items.put(item.getItemId(), (MenuItemInfo) Proxy.newProxyInstance(MenuItemInfo.class.getClassLoader(),
                    new Class<?>[] {MenuItemInfo.class}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // Every MenuItemInfo method must exist on MenuItem with the same
                            // signature, or getMethod throws on that call.
                            Object result = MenuItem.class.getMethod(method.getName(), method.getParameterTypes()).invoke(item, args);
                            return "getTitle".equals(method.getName()) ? String.valueOf(result) : result;
                        }
                    }));
        }
        return items;
    }
}
