/*
 * Shows an image as the stretched background of an otherwise empty page. The constructor turns off
 * scrollbars and zoom and makes the view transparent, so only the image is visible.
 */
package com.tencent.tbs.ug.core.tbsenv;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class GifView extends WebView {
    private static final String TAG = "GifView";

    public GifView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        WebSettings settings = getSettings();
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(false);
        setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void setOverScrollMode(int overScrollMode) {
        // Any throwable from the platform call is logged at debug level and swallowed, so callers
        // of this setter never see an exception.
        try {
            super.setOverScrollMode(overScrollMode);
        } catch (Throwable e) {
            Log.d(TAG, "setOverScrollMode: ", e);
        }
    }

    public void loadGif(String src) {
        // The src text is placed directly inside the CSS url() of the body style, and
        // background-size 100% 100% stretches the image to the body's width and height whatever
        // its aspect ratio.
        loadData(
                "<body style=\"background-image: url(" + src + ");background-size:100% 100%;\" >",
                "text/html; charset=UTF-8", null);
    }
}
