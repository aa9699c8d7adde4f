/*
 * Plain holder for the views of one app row, so that row's logo, texts, progress, checked-mark and
 * download views are looked up once and then reused.
 */
package com.tencent.tbs.ug.core.picker;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class AppItemViewHolder {
    FrameLayout downloadLayout;
    ImageView logoView;
    TextView nameText;
    TextView progressText;
    View checkedMark;
    View progressBar;
    TextView tipText;
    View itemView;
}
