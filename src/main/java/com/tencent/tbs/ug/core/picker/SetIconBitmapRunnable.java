/*
 * Sets a bitmap loaded by RemoteBitmapLoader on the big-icon dialog's icon view; as a Runnable it
 * can be posted to the UI thread, which view changes need.
 */
package com.tencent.tbs.ug.core.picker;

import android.graphics.Bitmap;

/**
 * Shows a loaded icon in the big-icon sheet; a bitmap that could not be decoded is skipped.
 */
class SetIconBitmapRunnable implements Runnable {
    final RemoteBitmapLoader loader;
    final Bitmap bitmap;

    SetIconBitmapRunnable(RemoteBitmapLoader loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // A null bitmap leaves the current icon in place.
        if (bitmap != null) {
            loader.dialog.iconView.setImageBitmap(bitmap);
        }
    }
}
