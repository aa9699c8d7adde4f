package com.tencent.tbs.ug.core;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Facts about apps, URLs and the host app.
 */
public class AppUtils {
    /** The host part of a URL; null for no URL or none in it. */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Uri.parse(url).getHost();
    }
}
