/*
 * Plain holder of the footer's bar views and their text and icon children, read and toggled by the
 * click listeners.
 */
package com.tencent.tbs.ug.core.channel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The footer's bars and the texts it changes.
 */
class FooterViews {
    View upperTipBar;
    View iconButtonBar;
    View progressBar;
    View restainBar;
    View lowerTipBar;
    TextView upperTipText;
    TextView lowerTipText;
    TextView progressText;
    TextView restainText;
    ImageView closeIcon;
}
