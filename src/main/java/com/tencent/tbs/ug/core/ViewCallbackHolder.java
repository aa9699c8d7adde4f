package com.tencent.tbs.ug.core;

import android.view.View;
import android.webkit.ValueCallback;

import com.tencent.tbs.ug.core.framework.UgViewHolder;

/** Holder for receiving a view. */
class ViewCallbackHolder implements UgViewHolder {
    ValueCallback<View> callback;

    /**
     * Constructs a new ViewCallbackHolder.
     *
     * @param callback the callback for receiving a view.
     */
    public ViewCallbackHolder(final ValueCallback<View> callback) {
        this.callback = callback;
    }

    // Overrides UgViewHolder
    @Override
    public void setView(final View view) {
        // A null callback is allowed; the view is then dropped.
        if (this.callback != null) {
            this.callback.onReceiveValue(view);
        }
    }
}
