/*
 * Runs one host callback on a new thread. The action name is the callback's first argument, and
 * the text goes in a map under the key "text".
 */
package com.tencent.tbs.ug.core.menu;

import com.tencent.tbs.hercules.core.TbsServiceProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands a search of the selected text to the host, off the UI thread.
 */
class SearchThread extends Thread {
    final MenuItemClickListener listener;
    final String action;
    final String text;

    SearchThread(MenuItemClickListener listener, String action, String text) {
        this.listener = listener;
        this.action = action;
        this.text = text;
    }

    @Override
    public void run() {
        // Each run builds a new map that holds only the "text" entry.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("text", text);
        TbsServiceProxy.getInstance().onMiscCallback(action, params);
    }
}
