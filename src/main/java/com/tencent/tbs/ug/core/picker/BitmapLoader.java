/*
 * Downloads one image with an HTTP GET on whatever thread runs it. On a 200 response it decodes
 * the stream and posts a BitmapApplyTask to the owner's uiHandler, so the bitmap is applied on
 * that handler's thread. Any other status, or any exception, ends the task silently with nothing
 * posted.
 */
package com.tencent.tbs.ug.core.picker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class BitmapLoader implements Runnable {
    final String url;
    final RemoteIconLoader owner;

    BitmapLoader(RemoteIconLoader loader, String url) {
        owner = loader;
        this.url = url;
    }

    @Override
    public void run() {
        InputStream input = null;

        try {
            URL u = new URL(url);
            HttpURLConnection con = (HttpURLConnection) u.openConnection();
            con.setRequestMethod("GET");
            // Connect and read are each capped at 10 seconds, so a server that stops responding
            // ends the task through the catch instead of blocking the thread indefinitely.
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            int code = con.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                input = con.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                owner.uiHandler.post(new BitmapApplyTask(this, bitmap));
            }
            con.disconnect();
        } catch (Throwable e) {
        } finally {
            // The stream is closed in finally so it is released even when decoding or posting
            // throws.
            if (input != null)
                try {
                    input.close();
                } catch (Throwable e) {
                }
        }
    }
}
