/*
 * Downloads an image with an HTTP GET on whatever thread runs it. It then hands the decoded bitmap
 * to the UI thread by posting SetIconBitmapRunnable on the dialog's icon view.
 */
package com.tencent.tbs.ug.core.picker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class RemoteBitmapLoader implements Runnable {

    final BigIconDialog dialog;

    final String url;

    RemoteBitmapLoader(BigIconDialog dialog, String url) {
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public void run() {
        InputStream input = null;
        try {
            // A malformed URL, a network failure or a stalled read lands in the empty catch and
            // leaves the icon as it was.
            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            conn.setRequestMethod("GET");
            // Ten-second connect and read limits stop a slow server from holding the background
            // task indefinitely.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            int code = conn.getResponseCode();
            // Only a 200 response is decoded; any other status leaves the icon as it was.
            if (code == HttpURLConnection.HTTP_OK) {
                input = conn.getInputStream();
                final Bitmap bitmap = BitmapFactory.decodeStream(input);
                this.dialog.iconView.post(new SetIconBitmapRunnable(this, bitmap));
            }
        } catch (Throwable tr) {
        } finally {
            // The stream is closed whether or not decoding succeeded, and any error from close is
            // ignored.
            try {
                if (input != null) {
                    input.close();
                }
            } catch (Throwable tr) {
            }
        }
    }
}
