/*
 * Turns the numbered entries under fileFooter/getNewUser/verticleBar/data in the position's config
 * into list rows. When a row is clicked, its restainText and trimmed desc go to the footer view.
 * The config is fetched once in the constructor from the position's entry, so the rows reflect
 * that config for the adapter's whole life.
 */
package com.tencent.tbs.ug.core.channel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.tbs.ug.core.framework.UgConfig;
import com.tencent.tbs.ug.core.framework.UgManager;

/**
 * The rows of the side bar's list popup (the features in the position's "verticleBar" config); a
 * picked row gives its texts to the footer, which opens the install dialog.
 */
class DialogItemListener extends BaseAdapter implements AdapterView.OnItemClickListener {
    final Context context;
    final String ugKey;
    final String type;
    final FileFooterView footerView;
    private final UgConfig config;

    DialogItemListener(Context context, String ugKey, String type, FileFooterView footerView) {
        this.context = context;
        this.ugKey = ugKey;
        this.type = type;
        this.footerView = footerView;
        // getEntry may build and keep a new entry for the position when none is held yet.
        this.config = UgManager.getInstance().getEntry(ugKey).getConfig();
    }

    private String item(int position, String key) {
        return config.getString("fileFooter", "getNewUser", "verticleBar", "data", "#" + position, key);
    }

    @Override
    public int getCount() {
        int count = 0;
        // Counts up from #0 until the first index without a desc, so a gap ends the list: with
        // desc at #0, #1 and #3 the count is 2.
        while (item(count, "desc") != null) {
            count++;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return item(position, "desc");
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView is built for every row; convertView is not reused.
        TextView text = new TextView(context);
        text.setText(item(position, "desc"));
        text.setPadding(24, 24, 24, 24);
        return text;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        footerView.updateTexts(item(position, "restainText"), item(position, "desc").trim());
    }
}
