/*
 * Builds a white ListView wired to one object that acts as both adapter and click listener. It
 * wraps the list in a focusable PopupWindow sized by the config, and shows it over the activity's
 * decor view at the config's gravity and offset.
 */
package com.tencent.tbs.ug.core.framework;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A list in a popup over the activity; the listener gives the rows and hears the picked one.
 */
public class ListPopup implements UgPopup {
    private final Context context;
    private final PopupWindow window;
    private final PopupConfig config;

    public <T extends ListAdapter & AdapterView.OnItemClickListener> ListPopup(Context context, T listener, PopupConfig config) {
        this.context = context;
        this.config = config;
        ListView list = new ListView(context);
        list.setAdapter(listener);
        list.setOnItemClickListener(listener);
        list.setBackgroundColor(Color.WHITE);
        // The final true makes the window focusable, so it takes touches and key presses while
        // shown.
        window = new PopupWindow(list, config.width, config.height, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    @Override
    public void show() {
        // The context must be an Activity, because its window's decor view anchors the popup; any
        // other context fails the cast.
        window.showAtLocation(((Activity) context).getWindow().getDecorView(), config.gravity, config.x, config.y);
    }

    @Override
    public void dismiss() {
        window.dismiss();
    }
}
