/*
 * Reads the selection of one web view through TbsServiceProxy on every call, so each answer
 * follows the live selection rather than a snapshot.
 */
package com.tencent.tbs.ug.core.menu;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.tbs.hercules.core.TbsServiceProxy;

import java.util.Map;

/**
 * Handed to the host for one web view; answers what is selected there.
 */
public class MenuSelectListener {
    final Context context;
    final Object webView;
    final LongClickMenuManager manager;
    final Map<String, Object> args;

    public MenuSelectListener(Context context, Object webView, LongClickMenuManager manager, Map<String, Object> args) {
        this.context = context;
        this.webView = webView;
        this.manager = manager;
        this.args = args;
    }

    public boolean hasSelection() {
        // A null selection and an empty one both count as no selection.
        return !TextUtils.isEmpty(TbsServiceProxy.getInstance().getSelectionText(webView));
    }

    public Object getSelectedContent() {
        return TbsServiceProxy.getInstance().getSelectionText(webView);
    }
}
